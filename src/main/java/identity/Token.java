package identity;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDB;

import db.dynamo.manage.Dynamo;

/**
 * The identity a caller makes its DynamoDB calls with. Its credentials sign every call, through
 * one client that is made on first use and kept for the token's life.
 */
public class Token {

    private final AWSCredentials credentials;
    private AmazonDynamoDB dynamoClient;

    public Token(AWSCredentials credentials) {
        this.credentials = credentials;
    }

    public synchronized AmazonDynamoDB getDynamoClient() {
        if (dynamoClient == null) {
            dynamoClient = Dynamo.newClient(credentials);
        }
        return dynamoClient;
    }
}
