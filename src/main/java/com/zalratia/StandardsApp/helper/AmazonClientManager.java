package com.zalratia.StandardsApp.helper;

import com.amazonaws.auth.AnonymousAWSCredentials;
import com.amazonaws.auth.CognitoCredentialsProvider;
import com.amazonaws.regions.Region;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.cognitoidentity.AmazonCognitoIdentityClient;
import com.amazonaws.services.dynamodbv2.AmazonDynamoDBClient;

/**
 * Builds the DynamoDB client lazily on first use and reuses it afterwards.
 */
public class AmazonClientManager {
	private AmazonDynamoDBClient ddb = null;
    private static final String LOG_TAG = "AmazonClientManager";

    public AmazonClientManager() {
    }

    /**
     * Never returns null after the first call, because validateCredentials builds the client if
     * needed.
     */
    public AmazonDynamoDBClient ddb() {
        validateCredentials();
        return ddb;
    }

    public void validateCredentials() {
        if (ddb == null) {
            initClients();
        }
    }

    private void initClients() {
        // The Cognito client is made here so that its endpoint follows EndpointHelper's setting.
        AmazonCognitoIdentityClient cognitoClient = new AmazonCognitoIdentityClient(new AnonymousAWSCredentials());
        cognitoClient.setRegion(Region.getRegion(Regions.US_EAST_1));
        cognitoClient.setEndpoint(EndpointHelper.resolve("https://cognito-identity.us-east-1.amazonaws.com"));
        CognitoCredentialsProvider credentialsProvider = new CognitoCredentialsProvider(
                null, "YOUR_COGNITO_IDENTITY_POOL_ID", null, null, cognitoClient, null);

        // Cognito credentials are used in lieu of BasicAWSCredentials
        // so there is no need for an access key and secret key
        ddb = new AmazonDynamoDBClient(credentialsProvider);
        // The client region matches the credentials provider region.
        ddb.setRegion(Region.getRegion(Regions.US_EAST_1));
        ddb.setEndpoint(EndpointHelper.resolve("https://dynamodb.us-east-1.amazonaws.com"));
    }

}
