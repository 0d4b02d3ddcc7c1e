package com.zalratia.StandardsApp.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * An app's record in the remote apps table: its key is the app group name, and groups lists the recommended-item groups it shows, comma separated.
 */
@DynamoDBTable(tableName = "apps")
public class AWSApp {
    private String appGroupName;
    private String groups;

    @DynamoDBHashKey(attributeName = "app_group_name")
    public String getAppGroupName() {
        return appGroupName;
    }

    public void setAppGroupName(String appGroupName) {
        this.appGroupName = appGroupName;
    }

    @DynamoDBAttribute(attributeName = "app_groups")
    public String getGroups() {
        return groups;
    }

    public void setGroups(String groups) {
        this.groups = groups;
    }
}
