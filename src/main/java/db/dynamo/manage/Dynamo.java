package db.dynamo.manage;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSStaticCredentialsProvider;
import com.amazonaws.client.builder.AwsClientBuilder.EndpointConfiguration;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDB;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClientBuilder;
import com.amazonaws.services.dynamodbv2.model.AttributeDefinition;
import com.amazonaws.services.dynamodbv2.model.BillingMode;
import com.amazonaws.services.dynamodbv2.model.CreateTableRequest;
import com.amazonaws.services.dynamodbv2.model.KeySchemaElement;
import com.amazonaws.services.dynamodbv2.model.KeyType;
import com.amazonaws.services.dynamodbv2.model.ScalarAttributeType;
import com.amazonaws.services.dynamodbv2.util.TableUtils;

import db.annotation.DynamoEntity;

import identity.Token;

/**
 * Table names, the DynamoDB client and the tables' schema. The endpoint comes from the
 * DYNAMO_ENDPOINT setting (signed for the AWS_REGION setting, us-east-1 when unset); without it the
 * client talks to AWS as the SDK does by default.
 */
public class Dynamo {

    private static final String ENDPOINT_SETTING = "DYNAMO_ENDPOINT";

    public static String getFinalTableName(Class<?> entityClass) {
        return entityClass.getAnnotation(DynamoEntity.class).tableName();
    }

    public static AmazonDynamoDB newClient(AWSCredentials credentials) {
        AmazonDynamoDBClientBuilder builder = AmazonDynamoDBClientBuilder.standard()
                .withCredentials(new AWSStaticCredentialsProvider(credentials));
        String endpoint = System.getenv(ENDPOINT_SETTING);
        if (endpoint != null && !endpoint.isEmpty()) {
            String region = System.getenv().getOrDefault("AWS_REGION", "us-east-1");
            builder.withEndpointConfiguration(new EndpointConfiguration(endpoint, region));
        }
        return builder.build();
    }

    /**
     * Creates the entity's table, keyed by the string attribute "ID", unless it exists, and waits
     * until it is active.
     */
    public static void createTable(Class<?> entityClass, Token token) throws InterruptedException {
        String tableName = getFinalTableName(entityClass);
        CreateTableRequest request = new CreateTableRequest()
                .withTableName(tableName)
                .withKeySchema(new KeySchemaElement("ID", KeyType.HASH))
                .withAttributeDefinitions(new AttributeDefinition("ID", ScalarAttributeType.S))
                .withBillingMode(BillingMode.PAY_PER_REQUEST);
        TableUtils.createTableIfNotExists(token.getDynamoClient(), request);
        TableUtils.waitUntilActive(token.getDynamoClient(), tableName);
    }
}
