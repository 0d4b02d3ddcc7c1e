/*
 * The DynamoDB mapper fills instances of this class from rows of the app_versions table, one field
 * per column named on its getter. Every column is stored as text, including the status and the
 * creation time. Java names differ from the column names, such as version for version_version.
 */
package com.zalratia.StandardsApp.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * One released version of an app; status 1 enables the site, 2 mastery, 3 both.
 */
@DynamoDBTable(tableName = "app_versions")
public class AWSAppVersion {
    private String id;
    private String appName;
    private String appGroupName;
    private String version;
    private String os;
    private String status;
    private String created;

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
     * Same column name as AWSApp's hash key, app_group_name.
     */
    @DynamoDBAttribute(attributeName = "app_group_name")
    public String getAppGroupName() {
        return appGroupName;
    }

    public void setAppGroupName(String appGroupName) {
        this.appGroupName = appGroupName;
    }

    @DynamoDBAttribute(attributeName = "version_version")
    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @DynamoDBAttribute(attributeName = "version_os")
    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    /**
     * A String, so the status codes arrive as the text "1", "2" or "3", not as numbers.
     */
    @DynamoDBAttribute(attributeName = "version_status")
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Text, not a Date; any ordering or comparison needs parsing first.
     */
    @DynamoDBAttribute(attributeName = "created")
    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
