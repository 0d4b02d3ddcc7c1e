/*
 * The DynamoDB mapper fills instances of this class from rows of the recommended_items table; each
 * getter's annotation names the column it maps. CommonCoreApp receives these objects as a list,
 * and RecommendedItemHelper saves them as RecommendedItem objects in Realm. Every value here,
 * including the dates and colours, is held as text.
 */
package com.zalratia.StandardsApp.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * A recommended item in the remote table. Dates are text in the form yyyy-MM-dd HH:mm:ss, and appGroups lists the app groups it is for, comma separated.
 */
@DynamoDBTable(tableName = "recommended_items")
public class AWSRecommendedItem {
    private String id;
    private String title;
    private String url;
    private String startDate;
    private String endDate;
    private String appGroups;
    private String learnMoreButtonColor;
    private String learnMoreTextColor;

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

    @DynamoDBAttribute(attributeName = "item_title")
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @DynamoDBAttribute(attributeName = "item_url")
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * RecommendedItem keeps the start and end dates as Date objects, so these strings have to be
     * parsed in the stated format when they are copied; for example, "2016-01-31 08:00:00".
     */
    @DynamoDBAttribute(attributeName = "item_start_date")
    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    @DynamoDBAttribute(attributeName = "item_end_date")
    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    /**
     * Same comma-separated form as AWSApp.groups, so matching an item to an app means comparing
     * the entries of the two lists.
     */
    @DynamoDBAttribute(attributeName = "app_groups")
    public String getAppGroups() {
        return appGroups;
    }

    public void setAppGroups(String appGroups) {
        this.appGroups = appGroups;
    }

    /**
     * Copied as is into RecommendedItem's colour fields of the same names.
     */
    @DynamoDBAttribute(attributeName = "learn_more_button_color")
    public String getLearnMoreButtonColor() {
        return learnMoreButtonColor;
    }

    public void setLearnMoreButtonColor(String learnMoreButtonColor) {
        this.learnMoreButtonColor = learnMoreButtonColor;
    }

    @DynamoDBAttribute(attributeName = "learn_more_text_color")
    public String getLearnMoreTextColor() {
        return learnMoreTextColor;
    }

    public void setLearnMoreTextColor(String learnMoreTextColor) {
        this.learnMoreTextColor = learnMoreTextColor;
    }
}
