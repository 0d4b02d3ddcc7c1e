/*
 * The DynamoDB mapper fills instances of this class from rows of the app_content table. Each
 * getter's annotation names the column it maps, and the mapper sets values through the matching
 * setters.
 */
package com.zalratia.StandardsApp.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * A content release of an app: its version and the address of its zip.
 */
@DynamoDBTable(tableName = "app_content")
public class AWSAppContent {
    private String id;
    private String appName;
    private String version;
    private String url;

    /**
     * The hash key is the value a keyed load uses.
     */
    @DynamoDBHashKey(attributeName = "id")
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @DynamoDBAttribute(attributeName = "app_name")
    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * Both the version and the url are stored as text.
     */
    @DynamoDBAttribute(attributeName = "content_version")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @DynamoDBAttribute(attributeName = "content_url")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
