#!/usr/bin/env bash
# Stand-in for DynamoDB, which is an outside server: runs dynalite (from the npm registry, pinned in
# stubs/package.json), a DynamoDB server that keeps its tables in memory, on a loopback port while
# the given command runs with DYNAMO_ENDPOINT pointing at it, and stops it afterwards.
# Usage: stubs/with-dynalite.sh mvn -B test        (DYNALITE_PORT sets the port, 4567 by default)
set -eu
here=$(cd "$(dirname "$0")" && pwd)
port=${DYNALITE_PORT:-4567}
[ -x "$here/node_modules/.bin/dynalite" ] || npm --prefix "$here" ci --no-audit --no-fund
"$here/node_modules/.bin/dynalite" --host 127.0.0.1 --port "$port" --createTableMs 0 &
pid=$!
trap 'kill $pid' EXIT
for _ in $(seq 100); do
  (: > "/dev/tcp/127.0.0.1/$port") 2>/dev/null && break
  kill -0 $pid || exit 1
  sleep 0.1
done
DYNAMO_ENDPOINT="http://127.0.0.1:$port" "$@"
