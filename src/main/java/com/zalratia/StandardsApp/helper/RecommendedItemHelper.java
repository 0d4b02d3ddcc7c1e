/*
 * Keeps the locally stored recommended items in step with a list received as AWSRecommendedItem
 * objects and tracks which of them the user has seen. saveAWSRecommendedItems deletes local items
 * missing from that list and creates or updates the rest through populateWithAWSRecommendedItem,
 * keeping each existing item's viewed flag. deleteExpiredRecommendedItems drops items past their
 * end date, getRecentUnviewedItem picks one current unviewed item, and updateViewedItems marks
 * every item seen. The two methods that take a Realm use the caller's instance and leave it open;
 * the other two open and close their own.
 */
package com.zalratia.StandardsApp.helper;

import android.content.Context;
import android.util.Log;

import com.zalratia.StandardsApp.model.AWSRecommendedItem;
import com.zalratia.StandardsApp.model.RecommendedItem;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecommendedItemHelper {
    private final static boolean DEBUG = false;
    private final static String TAG = "RecommendedItemHelper";

    public RecommendedItemHelper() { }

    /**
     * Runs as one transaction: ids are compared ignoring case, a local item with no match is
     * deleted, a matched one is overwritten field by field, and a remote item with no local match
     * creates a new row. Exceptions are logged rather than thrown, and the Realm is closed in
     * every case. With an empty list every local item is deleted and nothing is added.
     */
    public void saveAWSRecommendedItems(Context context, ArrayList<AWSRecommendedItem> awsRecItems) {

        Realm realm = null;

        try {
            realm = Realm.getInstance(context);

            RealmQuery<RecommendedItem> query = realm.where(RecommendedItem.class);
            RealmResults<RecommendedItem> recItemsResults = query.findAll();

            // Deletions are gathered here and applied after the scan, so the results being
            // iterated are not changed mid-loop.
            ArrayList<RecommendedItem> recItemsToDelete = new ArrayList<RecommendedItem>();
            Log.d(TAG, "saveAWSRecommendedItems: num items: " + recItemsResults.size());

            realm.beginTransaction();

            for (RecommendedItem recLocalItem : recItemsResults) {

                boolean existsInAWS = false;

                for (AWSRecommendedItem awsItem : awsRecItems) {
                    if (recLocalItem.getId().equalsIgnoreCase(awsItem.getId())) {
                        existsInAWS = true;
                        break;
                    }
                }

                if (!existsInAWS) {
                    Log.d(TAG, "^ saveAWSRecommendedItems: deleting this item: " + recLocalItem.getId());
                    recItemsToDelete.add(recLocalItem);
                }
            }

            for (RecommendedItem deleteItem : recItemsToDelete) {
                deleteItem.removeFromRealm();
            }

            if (awsRecItems.size() > 0) {

                Log.d(TAG, "saveAWSRecommendedItems: num aws items: " + awsRecItems.size());

                for (AWSRecommendedItem awsRecItem : awsRecItems) {

                    //look for dup!
                    boolean dupFound = false;
                    // Stays false for new items. For example, a stored item a1 with viewed true
                    // matched by remote A1 is repopulated, which clears viewed, then gets true
                    // back below; its id now takes the remote casing A1.
                    boolean viewed = false;
                    RecommendedItem dupItem = null;
                    for (RecommendedItem recLocalItem : recItemsResults) {

                        if (recLocalItem.getId().equalsIgnoreCase(awsRecItem.getId())) {
                            viewed = recLocalItem.isViewed();
                            Log.d(TAG, "saveAWSRecommendedItems: this item exists: " + recLocalItem.getId() + ", viewed = " + viewed + ", end: " + recLocalItem.getEndDate());
                            dupFound = true;
                            dupItem = recLocalItem;
                            break;
                        }
                    }

                    RecommendedItem recLocalItem = null;

                    if (!dupFound) {
                        recLocalItem = realm.createObject(RecommendedItem.class);
                    } else {
                        recLocalItem = dupItem;
                    }

                    populateWithAWSRecommendedItem(recLocalItem, awsRecItem);
                    recLocalItem.setViewed(viewed);
                }
            }

            realm.commitTransaction();

            RealmQuery<RecommendedItem> recQuery = realm.where(RecommendedItem.class);
            Log.d(TAG, "saveAWSRecommendedItems: num rec items (saved locally): " + recQuery.findAll().size());
        }
        catch (Exception e) {
            Log.e(TAG, "saveAWSRecommendedItems: saveAWSRecommended Items exception", e);
        }

        finally {

            if (realm != null) {
                realm.close();
            }
        }
    }

    /**
     * Copies each field from the remote item, parsing dates as year-month-day hour:minute:second
     * in the device's default time zone. Any failure, such as a date in another format, is logged,
     * and the fields after the failing one keep their previous values. Missing colors are stored
     * as empty strings. Must run inside a write transaction because it sets fields on a Realm
     * object.
     */
    public void populateWithAWSRecommendedItem(RecommendedItem recLocalItem, AWSRecommendedItem awsItem) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            recLocalItem.setId(awsItem.getId());
            recLocalItem.setTitle(awsItem.getTitle());
            recLocalItem.setUrl(awsItem.getUrl());
            recLocalItem.setStartDate(sdf.parse(awsItem.getStartDate()));
            recLocalItem.setEndDate(sdf.parse(awsItem.getEndDate()));
            // viewed is reset here, so a caller that needs the old flag has to set it again
            // afterwards.
            recLocalItem.setViewed(false);

            if (awsItem.getLearnMoreButtonColor() == null) {
                recLocalItem.setLearnMoreButtonColor("");
            } else {
                recLocalItem.setLearnMoreButtonColor(awsItem.getLearnMoreButtonColor());
            }

            if (awsItem.getLearnMoreTextColor() == null) {
                recLocalItem.setLearnMoreTextColor("");
            } else {
                recLocalItem.setLearnMoreTextColor(awsItem.getLearnMoreTextColor());
            }

        } catch (Exception e) {
            Log.e(TAG, "rec item failure: ", e);
        }
    }

    /**
     * An item is expired once the current time is strictly after its end date. Expired items are
     * collected first and removed in one transaction, which is opened only when there is at least
     * one.
     */
    public void deleteExpiredRecommendedItems(Context context) {

        Realm realm = null;
        Log.d(TAG, "deleteExpiredRecItems");

        try {

            realm = Realm.getInstance(context);
            RealmQuery<RecommendedItem> recQuery = realm.where(RecommendedItem.class);
            RealmResults<RecommendedItem> recItems = recQuery.findAll();

            ArrayList<RecommendedItem> expiredItems = new ArrayList<>();

            for (int i = 0; i < recItems.size(); i++) {
                RecommendedItem item = recItems.get(i);

                if (new Date().after(item.getEndDate())) {
                    Log.d(TAG, "this item is expired: " + item);
                    expiredItems.add(item);
                }
            }

            if (expiredItems.size() > 0) {
                realm.beginTransaction();
                Log.d(TAG, "deleting num items: " + expiredItems.size());

                for (RecommendedItem expiredItem : expiredItems) {
                    expiredItem.removeFromRealm();
                }

                realm.commitTransaction();
            }

        } catch (Exception e) {
            Log.e(TAG, "deleteExpiredRecItems exception", e);
        }
        finally {
            Log.d(TAG, "deleteExpiredRecItems END_1");

            if (realm != null) {
                realm.close();
                Log.d(TAG, "deleteExpiredRecItems END_2");
            } else {
                Log.d(TAG, "deleteExpiredRecItems END_2");
            }
        }
    }

    /**
     * Walks the unviewed items in result order and overwrites the pick with each one whose end
     * date has not passed, so the last such item wins; returns null if none qualifies. The item
     * belongs to the caller's Realm and is usable only while it stays open.
     */
    public RecommendedItem getRecentUnviewedItem(Context context, Realm realm) {

        RecommendedItem recentItem = null;
        RealmQuery<RecommendedItem> recQuery = realm.where(RecommendedItem.class);
        recQuery.equalTo("viewed", false);

        RealmResults<RecommendedItem> recentItems = recQuery.findAll();

        for (int i = 0; i < recentItems.size(); i++) {
            RecommendedItem item = recentItems.get(i);

            if (new Date().before(item.getEndDate())
                || new Date().equals(item.getEndDate())) {
                recentItem = item;
            }
        }

        Log.d(TAG, "getRecentUnviewedItem, item = " + recentItem);

        if (recentItem != null) {
            Log.d(TAG, "^ viewed = " + recentItem.isViewed());
        }

        return recentItem;
    }

    /**
     * Sets viewed on every stored item, expired or not, in one transaction on the caller's Realm,
     * which is left open; exceptions are logged, not rethrown.
     */
    public void updateViewedItems(Context context, Realm realm) {
        Log.d(TAG, "updateViewedItems");

        try {

            RealmQuery<RecommendedItem> recQuery = realm.where(RecommendedItem.class);
            RealmResults<RecommendedItem> recItems = recQuery.findAll();

            realm.beginTransaction();

            for (int i = 0; i < recItems.size(); i++) {
                RecommendedItem item = recItems.get(i);

                item.setViewed(true);
                Log.d(TAG, "just set this rec item to viewed!");
            }

            realm.commitTransaction();
        } catch (Exception e) {
            Log.e(TAG, "updateViewedItems exception", e);
        }

        Log.d(TAG, "updateViewedItems_2");
    }
}
