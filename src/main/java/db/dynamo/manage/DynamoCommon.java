package db.dynamo.manage;

import com.amazonaws.services.dynamodbv2.model.AttributeAction;
import com.amazonaws.services.dynamodbv2.model.AttributeValue;
import com.amazonaws.services.dynamodbv2.model.AttributeValueUpdate;
import com.amazonaws.services.dynamodbv2.model.BatchGetItemResult;
import com.amazonaws.services.dynamodbv2.model.ConditionalCheckFailedException;
import com.amazonaws.services.dynamodbv2.model.DeleteRequest;
import com.amazonaws.services.dynamodbv2.model.ExpectedAttributeValue;
import com.amazonaws.services.dynamodbv2.model.KeysAndAttributes;
import com.amazonaws.services.dynamodbv2.model.ReturnValue;
import com.amazonaws.services.dynamodbv2.model.ScanRequest;
import com.amazonaws.services.dynamodbv2.model.ScanResult;
import com.amazonaws.services.dynamodbv2.model.UpdateItemRequest;
import com.amazonaws.services.dynamodbv2.model.WriteRequest;

import identity.Token;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The item calls the entities make, each signed with the caller's token.
 */
public class DynamoCommon {

    public static final String SCAN_RESULT_KEY = "SCAN_RESULT_KEY";
    public static final String SCAN_LAST_EVALUATED_KEY = "SCAN_LAST_EVALUATED_KEY";

    public static void putItem(String tableName, Map<String, AttributeValue> item, Token token) {
        token.getDynamoClient().putItem(tableName, item);
    }

    /**
     * Returns null when no item has the key.
     */
    public static Map<String, AttributeValue> fetchItem(String tableName, Map<String, AttributeValue> key, Token token) {
        return token.getDynamoClient().getItem(tableName, key).getItem();
    }

    /**
     * Every table asked for is in the answer, with an empty list when none of its keys was found.
     * Unprocessed keys are asked for again until none are left.
     */
    public static Map<String, List<Map<String, AttributeValue>>> batchGet(Map<String, List<Map<String, AttributeValue>>> keysByTable, Token token) {
        Map<String, List<Map<String, AttributeValue>>> itemsByTable = new HashMap<>();
        Map<String, KeysAndAttributes> pending = new HashMap<>();
        for (Map.Entry<String, List<Map<String, AttributeValue>>> eachTable : keysByTable.entrySet()) {
            itemsByTable.put(eachTable.getKey(), new ArrayList<>());
            pending.put(eachTable.getKey(), new KeysAndAttributes().withKeys(eachTable.getValue()));
        }
        while (pending != null && !pending.isEmpty()) {
            BatchGetItemResult result = token.getDynamoClient().batchGetItem(pending);
            result.getResponses().forEach((tableName, items) -> itemsByTable.get(tableName).addAll(items));
            pending = result.getUnprocessedKeys();
        }
        return itemsByTable;
    }

    /**
     * Puts each attribute and returns all the item's attributes after the update, or null, creating
     * nothing, when no item has the key.
     */
    public static Map<String, AttributeValue> updateMultipleAttributes(String tableName, Map<String, AttributeValue> key, Map<String, AttributeValue> newAttributes, Token token) {
        return updateSetAttributes(tableName, key, newAttributes, AttributeAction.PUT, token);
    }

    /**
     * As updateMultipleAttributes, with the given action: ADD or DELETE the values of a set.
     */
    public static Map<String, AttributeValue> updateSetAttributes(String tableName, Map<String, AttributeValue> key, Map<String, AttributeValue> newAttributes, AttributeAction action, Token token) {
        Map<String, AttributeValueUpdate> updates = new HashMap<>();
        newAttributes.forEach((name, value) -> updates.put(name, new AttributeValueUpdate(value, action)));
        // The key must already be stored with the same value, so that an update never creates an item.
        Map<String, ExpectedAttributeValue> expected = new HashMap<>();
        key.forEach((name, value) -> expected.put(name, new ExpectedAttributeValue(value)));
        UpdateItemRequest request = new UpdateItemRequest(tableName, key, updates, ReturnValue.ALL_NEW).withExpected(expected);
        try {
            return token.getDynamoClient().updateItem(request).getAttributes();
        } catch (ConditionalCheckFailedException e) {
            return null;
        }
    }

    /**
     * Deletes the items with these keys, asking again for the unprocessed ones.
     */
    public static void batchDelete(String tableName, List<Map<String, AttributeValue>> keys, Token token) {
        List<WriteRequest> deletes = new ArrayList<>();
        for (Map<String, AttributeValue> eachKey : keys) {
            deletes.add(new WriteRequest(new DeleteRequest(eachKey)));
        }
        Map<String, List<WriteRequest>> pending = new HashMap<>();
        pending.put(tableName, deletes);
        while (pending != null && !pending.isEmpty()) {
            pending = token.getDynamoClient().batchWriteItem(pending).getUnprocessedItems();
        }
    }

    /**
     * Reads one page of at most limit items, starting after exclusiveStartKey (null for the first
     * page). SCAN_LAST_EVALUATED_KEY holds the key to start the next page at, and is empty on the
     * last page.
     */
    public static Map<String, List<Map<String, AttributeValue>>> scanTable(String tableName, List<String> attributeNames, int limit, Map<String, AttributeValue> exclusiveStartKey, Token token) {
        ScanRequest request = new ScanRequest(tableName)
                .withAttributesToGet(attributeNames)
                .withLimit(limit)
                .withExclusiveStartKey(exclusiveStartKey);
        ScanResult result = token.getDynamoClient().scan(request);
        Map<String, List<Map<String, AttributeValue>>> page = new HashMap<>();
        page.put(SCAN_RESULT_KEY, result.getItems());
        Map<String, AttributeValue> lastEvaluatedKey = result.getLastEvaluatedKey();
        page.put(SCAN_LAST_EVALUATED_KEY, lastEvaluatedKey == null || lastEvaluatedKey.isEmpty() ? new ArrayList<>() : List.of(lastEvaluatedKey));
        return page;
    }
}
