/*
 * Lists the children of a resource item, or of the resource itself when no item is given, and
 * routes a tapped child. A child with a link opens DocActivity, by uuid when it has a non-empty
 * one and by the link as a url otherwise, unless the device is offline. A child with no link and
 * no children opens DetailContentActivity. A child that has children reopens this activity one
 * level down. onStart pops itself during a breadcrumb jump, the same as the other list screens.
 */
package com.zalratia.StandardsApp.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.app.fragment.ResourceItemsFragment;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;
import com.zalratia.StandardsApp.helper.BreadcrumbHelper;
import com.zalratia.StandardsApp.helper.NetworkHelper;
import com.zalratia.StandardsApp.model.Resource;
import com.zalratia.StandardsApp.model.ResourceItem;

import java.util.ArrayList;

public class ResourceItemsActivity extends AppFragmentActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "ResourceItemsActivity";
    private static final boolean DEBUG = false;

    /**
     * resource is the root passed to every level below, and resourceItem, when present, is the
     * level being shown.
     */
    private Resource resource = null;
    private ResourceItem resourceItem = null;

    private ResourceItemsFragment resourceItemsFragment = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_resource_items);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("resource")) {
                resource = (Resource) extras.get("resource");
            }

            if (extras.containsKey("resourceItem")) {
                resourceItem = (ResourceItem) extras.get("resourceItem");
            }
        }

        resourceItemsFragment = (ResourceItemsFragment)getSupportFragmentManager().findFragmentById(R.id.resourceItemsFragment);

        if (resourceItem != null) {
            // Requires the resource extra whenever a resourceItem is given, since its icon comes
            // from the resource.
            resourceItemsFragment.setListIconImageResource(resource.getIconResource(resourceItem));
            resourceItemsFragment.setTitle(resourceItem.getName());
            resourceItemsFragment.setListItems((ArrayList)resourceItem.getItems());
        } else if (resource != null) {
            resourceItemsFragment.setListIconImageResource(resource.getIconResource());
            resourceItemsFragment.setTitle(resource.getName());
            resourceItemsFragment.setListItems((ArrayList)resource.getItems());
        }

        // Set even when neither extra was given, in which case the list stays empty.
        resourceItemsFragment.setListOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();

        if (BreadcrumbHelper.getDesiredBacks() > BreadcrumbHelper.getCurBacks()) {
            BreadcrumbHelper.setCurBacks(BreadcrumbHelper.getCurBacks() + 1);
            super.onBackPressed();
        } else {
            AnalyticsHelper.trackResourcesSubjectView(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onItemClick(AdapterView<?> listView, View itemView, int position, long itemId) {
        // Unlike the grade and objective lists, the position is used directly with no offset.
        ResourceItem resourceItem = (ResourceItem) resourceItemsFragment.getListItem(position);

        if (resourceItem.getLink() != null) {
            // When offline, only an alert is shown and no screen opens.
            if (NetworkHelper.isOffline(this)) {
                NetworkHelper.displayOfflineAlert(this);
            } else {
                Intent intent = new Intent(this, DocActivity.class);
                // A null or empty uuid falls back to the link, which DocActivity then loads
                // directly as a url.
                if (resourceItem.getUuid() != null && resourceItem.getUuid().length() > 0) {
                    intent.putExtra("uuid", resourceItem.getUuid());
                } else {
                    intent.putExtra("url", resourceItem.getLink());
                }
                intent.putExtra("title", resourceItem.getName());
                startActivity(intent);
            }
        } else if (resourceItem.getItems().size() == 0) {
            Intent intent = new Intent(this, DetailContentActivity.class);
            intent.putExtra("resource", resource);
            // this.resourceItem is the current level and may be null, while the local resourceItem
            // is the tapped child.
            intent.putExtra("resourceItem", this.resourceItem);
            intent.putExtra("detailItem", resourceItem);
            startActivity(intent);
        } else {
            // Opening this same activity with the tapped child as the new level lets the tree be
            // walked to any depth.
            Intent intent = new Intent(this, ResourceItemsActivity.class);
            intent.putExtra("resource", resource);
            intent.putExtra("resourceItem", resourceItem);
            startActivity(intent);
        }
    }
}
