/*
 * Lists the groups and objectives of the grade passed in the intent, with search over that grade's
 * objectives, and routes a tapped objective. An objective with a link opens DocActivity by uuid
 * and title; any other objective opens DetailContentActivity along with the grade and its full
 * list of objectives. The list is filled from the grade extra alone, while the standard is looked
 * up by index and, if it is missing, parsed in the background. onStart follows the same breadcrumb
 * rule as the other list screens, popping itself while more backs are desired.
 */
package com.zalratia.StandardsApp.app;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.app.fragment.ObjectivesFragment;
import com.zalratia.StandardsApp.helper.AnalyticsHelper;
import com.zalratia.StandardsApp.helper.BreadcrumbHelper;
import com.zalratia.StandardsApp.helper.DataHelper;
import com.zalratia.StandardsApp.model.Grade;
import com.zalratia.StandardsApp.model.Objective;
import com.zalratia.StandardsApp.model.Standard;

import java.util.ArrayList;

public class ObjectivesActivity extends AppFragmentActivity implements AdapterView.OnItemClickListener {
    private static final String TAG = "ObjectivesActivity";
    private static final boolean DEBUG = false;

    ObjectivesFragment objectivesFragment = null;

    private int standardIndex;
    private Standard standard;
    private Grade grade;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_objectives);

        Bundle extras = getIntent().getExtras();

        if (extras != null) {
            grade = (Grade) extras.get("grade");
            // Defaults to 0 when the key is absent.
            standardIndex = extras.getInt("standardIndex");
            standard = DataHelper.getStandardAtIndex(standardIndex);
        }

        // The fragment below does not wait for this task, since it reads only from grade.
        if (standard == null) {
            new ParseStandardsTask().execute(null, null, null);
        }

        objectivesFragment = (ObjectivesFragment) getSupportFragmentManager().findFragmentById(R.id.objectivesFragment);

        // Without a grade extra the fragment keeps its defaults and no click listener is set.
        if (grade != null) {
            objectivesFragment.setTitle(grade.getName());
            objectivesFragment.setListItems(grade.getGroupsAndObjectives());
            objectivesFragment.setListOnItemClickListener(this);
            objectivesFragment.setAllSearchObjectives(grade.getObjectives());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Counts one back and closes while a breadcrumb jump still needs more; only a screen that
        // stays records a grade view.
        if (BreadcrumbHelper.getDesiredBacks() > BreadcrumbHelper.getCurBacks()) {
            BreadcrumbHelper.setCurBacks(BreadcrumbHelper.getCurBacks() + 1);
            super.onBackPressed();
        } else {
            AnalyticsHelper.trackGradeView(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public void onItemClick(AdapterView<?> listView, View itemView, int position, long itemId) {
        // Positions are offset by one from list indices; rows that are not Objective, such as
        // groups, do nothing when tapped.
        Object object = objectivesFragment.getListItem(position - 1);

        if (object instanceof Objective) {
            Objective objective = (Objective)object;

            // A non-null link sends the objective to the document viewer, which then builds a
            // session from the uuid.
            if (objective.getLink() != null) {
                Intent intent = new Intent(this, DocActivity.class);
                intent.putExtra("uuid", objective.getUuid());
                intent.putExtra("title", objective.getName());

                startActivity(intent);
            } else {
                Intent intent = new Intent(this, DetailContentActivity.class);
                intent.putExtra("standardIndex", standardIndex);
                intent.putExtra("grade", grade);
                intent.putExtra("detailItem", objective);
                // The cast succeeds only if getObjectives really returns an ArrayList; otherwise
                // it throws at runtime.
                intent.putExtra("detailItems", (ArrayList) grade.getObjectives());

                startActivity(intent);
            }
        }
    }

    private class ParseStandardsTask extends AsyncTask<Void, Void, Void> {
        protected Void doInBackground(Void... v) {
            DataHelper.parseStandards(getApplicationContext());
            DataHelper.parseObjectiveStyles(getApplicationContext());

            return null;
        }

        protected void onPostExecute(Void v) {
            standard = DataHelper.getStandardAtIndex(standardIndex);
        }
    }
}
