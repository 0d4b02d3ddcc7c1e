/*
 * Lists the grades of one standard, chosen by its index, with search across that standard's
 * objectives, and opens ObjectivesActivity for a tapped grade. When DataHelper has no standard at
 * that index yet, ParseStandardsTask parses standards and objective styles in the background and
 * then fills the fragment. onStart takes part in breadcrumb navigation: while fewer backs have
 * been taken than desired, it counts one and goes back instead of recording a view.
 */
package com.zalratia.StandardsApp.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.app.fragment.ItemsWithSearchFragment;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;
import com.zalratia.StandardsApp.helper.BreadcrumbHelper;
import com.zalratia.StandardsApp.helper.DataHelper;
import com.zalratia.StandardsApp.model.Grade;
import com.zalratia.StandardsApp.model.Standard;

public class GradesActivity extends AppFragmentActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "GradesActivity";
    private static final boolean DEBUG = false;

    ItemsWithSearchFragment listItemsFragment = null;

    private int standardIndex;
    private Standard standard;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_grades);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is missing, so a missing index selects the first
            // standard.
            standardIndex = extras.getInt("standardIndex");
            standard = DataHelper.getStandardAtIndex(standardIndex);
        }

        listItemsFragment = (ItemsWithSearchFragment) getSupportFragmentManager().findFragmentById(R.id.listItemsFragment);

        if (standard != null) {
            updateFragment();
        } else {
            // The fragment stays empty until onPostExecute runs updateFragment after parsing.
            new ParseStandardsTask().execute(null, null, null);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Each activity on the back stack that starts during a breadcrumb jump adds one to the
        // count and pops itself; for example, with two desired backs and none taken, this screen
        // counts one and closes.
        if (BreadcrumbHelper.getDesiredBacks() > BreadcrumbHelper.getCurBacks()) {
            BreadcrumbHelper.setCurBacks(BreadcrumbHelper.getCurBacks() + 1);
            super.onBackPressed();
        } else {
            AnalyticsHelper.trackStandardView(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onItemClick(AdapterView<?> listView, View itemView, int position, long itemId) {
        // List positions are one ahead of the item indices, so position 1 gives grade 0.
        Grade grade = (Grade) listItemsFragment.getListItem(position - 1);

        Intent intent = new Intent(this, ObjectivesActivity.class);
        // The index is passed on rather than the standard, and the next screen looks the standard
        // up itself.
        intent.putExtra("standardIndex", standardIndex);
        intent.putExtra("grade", grade);

        startActivity(intent);
    }

    /**
     * Needs standard to be non-null; it is called only after a lookup has succeeded or parsing has
     * finished.
     */
    private void updateFragment() {
        listItemsFragment.setListIconImageResource(standard.getIconResource());
        listItemsFragment.setTitle(standard.getName());
        listItemsFragment.setListItems(standard.getGrades());
        listItemsFragment.setListOnItemClickListener(this);
        listItemsFragment.setAllSearchObjectives(standard.getObjectives());
    }

    private class ParseStandardsTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... v) {
            DataHelper.parseStandards(getApplicationContext());
            DataHelper.parseObjectiveStyles(getApplicationContext());

            return null;
        }

        protected void onPostExecute(Void v) {
            standard = DataHelper.getStandardAtIndex(standardIndex);
            updateFragment();
        }
    }
}
