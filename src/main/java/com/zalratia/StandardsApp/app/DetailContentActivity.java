/*
 * Reads the chosen item and its list of pages from the intent extras and hands both to the
 * DetailContentFragment declared in the layout. When a resource item arrives without a list, the
 * pages are taken from the parent item, or else from the resource.
 */
package com.zalratia.StandardsApp.app;

import android.os.Bundle;
import android.view.Window;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.app.fragment.DetailContentFragment;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;
import com.zalratia.StandardsApp.model.DetailItem;
import com.zalratia.StandardsApp.model.Resource;
import com.zalratia.StandardsApp.model.ResourceItem;

import java.util.ArrayList;

/**
 * Phone detail screen: pages through detailItems, starting at detailItem.
 */
public class DetailContentActivity extends AppFragmentActivity {

    /**
     * Kept so that onStart can tell resource pages from objective pages.
     */
    private DetailItem detailItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Android requires window features to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_detail_content);

        Bundle extras = getIntent().getExtras();
        detailItem = (DetailItem) extras.get("detailItem");
        ArrayList<DetailItem> detailItems = (ArrayList<DetailItem>) extras.get("detailItems");

        // A leaf resource item comes without its pages: they are the items of its parent level.
        if (detailItems == null && detailItem instanceof ResourceItem) {
            ResourceItem parentItem = (ResourceItem) extras.get("resourceItem");
            Resource resource = (Resource) extras.get("resource");
            // The parent item wins over the resource; if neither extra is present, detailItems
            // stays null and the fragment receives null.
            if (parentItem != null) {
                detailItems = new ArrayList<DetailItem>(parentItem.getItems());
            } else if (resource != null) {
                detailItems = new ArrayList<DetailItem>(resource.getItems());
            }
        }

        // The fragment comes from the layout, so it can be found only after setContentView.
        DetailContentFragment detailContentFragment = (DetailContentFragment) getSupportFragmentManager().findFragmentById(R.id.detailContentFragment);
        detailContentFragment.updateContent(detailItem, detailItems);
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Objective pages report themselves as they are shown; resource pages are reported here.
        if (detailItem instanceof ResourceItem) {
            AnalyticsHelper.trackResourcesDetailView(this);
        }
    }
}
