/*
 * A Realm copy of a remote recommended item. Unlike AWSRecommendedItem, its dates are Date
 * objects, and it adds a viewed flag that exists only on the device. CommonCoreApp passes the id
 * as the recItemId extra when it opens an unviewed item.
 */
package com.zalratia.StandardsApp.model;

import io.realm.RealmObject;

import java.util.Date;

/**
 * A recommended item kept in Realm, copied from the remote recommended items table.
 */
public class RecommendedItem extends RealmObject {
    /**
     * The value CommonCoreApp sends as recItemId.
     */
    private String id;
    private String title;
    private String url;
    private Date startDate;
    /**
     * Realm requires that setters on a stored object be called inside a write transaction.
     */
    private Date endDate;
    /**
     * A new object starts as false, the Java default, so every newly saved item counts as unviewed
     * until it is marked.
     */
    private boolean viewed;
    private String learnMoreButtonColor;
    private String learnMoreTextColor;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public boolean isViewed() {
        return viewed;
    }

    public void setViewed(boolean viewed) {
        this.viewed = viewed;
    }

    public String getLearnMoreButtonColor() {
        return learnMoreButtonColor;
    }

    public void setLearnMoreButtonColor(String learnMoreButtonColor) {
        this.learnMoreButtonColor = learnMoreButtonColor;
    }

    public String getLearnMoreTextColor() {
        return learnMoreTextColor;
    }

    public void setLearnMoreTextColor(String learnMoreTextColor) {
        this.learnMoreTextColor = learnMoreTextColor;
    }
}
