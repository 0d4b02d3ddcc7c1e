package com.zalratia.StandardsApp.app;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import io.realm.Realm;

/**
 * Base of every screen: starts the application's remote checks, holds the screen's Realm from
 * onCreate to onDestroy and tells the application which screen is visible, so downloaded content
 * can be shown on it.
 */
public class AppFragmentActivity extends FragmentActivity {

    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        realm = Realm.getInstance(this);
        ((CommonCoreApp) getApplication()).checkRemoteTables();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((CommonCoreApp) getApplication()).setVisibleActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ((CommonCoreApp) getApplication()).setVisibleActivity(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        realm.close();
    }

    public Realm getRealm() {
        return realm;
    }

    /**
     * Called when the standards or resources have been read again, as after a content update.
     * Screens that show that data override it to refresh their lists.
     */
    protected void handleContentUpdated() {
    }
}
