/*
 * Shows one titled document in a WebView, picked from intent extras: a detail item's or
 * objective's description rendered into a bundled HTML page, a plain url, or a viewer session
 * created through CrocoDocHelper from a uuid. onCreate reads the extras, setupUI finds the views
 * and sets a default client, then updateUI takes the first source present in the order item,
 * objective, url, and otherwise the session path when no ccStandardName is given. With
 * ccStandardName set, FindCCStandardTask looks the item up by name in the background and then runs
 * updateUI again. progressDialog is shown before most loads and dismissed when a page finishes or
 * the session fails.
 */
package com.zalratia.StandardsApp.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.zalratia.StandardsApp.R;
import com.zalratia.StandardsApp.helper.CrocoDocHelper;
import com.zalratia.StandardsApp.helper.DataHelper;
import com.zalratia.StandardsApp.helper.FontHelper;
import com.zalratia.StandardsApp.model.DetailItem;
import com.zalratia.StandardsApp.model.Objective;

/**
 * JavaScript is turned on for the content view so that contentLoaded can call the bundled page's
 * updateTextile function.
 */
@SuppressLint("SetJavaScriptEnabled")
public class DocActivity extends AppFragmentActivity {
    private static final String TAG = "DocActivity";
    private static final boolean DEBUG = false;

    /**
     * Extras that select the content; uuid is used only when item, objective, url and
     * ccStandardName are all null.
     */
    private String uuid = null;
    private String title = null;
    private Objective objective = null;
    private String ccStandardName = null;
    private DetailItem item = null;
    private String url = null;

    private TextView heading;
    private WebView content;
    private View closeButton;

    /**
     * Created in onCreate for a standard lookup, or in updateUI for url and session loads; item
     * and objective loads create none, so it may still be null when they finish.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window feature must be requested before setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_doc);

        ccStandardName = null;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            objective = null;

            if (extras.containsKey("uuid")) {
                uuid = extras.getString("uuid");
            }

            if (extras.containsKey("title")) {
                title = extras.getString("title");
            }

            if (extras.containsKey("url")) {
                url = extras.getString("url");
            }

            if (extras.containsKey("objective")) {
                objective = (Objective) extras.get("objective");
            }

            if (extras.containsKey("detailItem")) {
                item = (DetailItem) extras.get("detailItem");
            }

            if (extras.containsKey("ccStandardName")) {
                ccStandardName = extras.getString("ccStandardName");
            }
        }

        // setupUI has to run first because updateUI writes into heading and content.
        setupUI();
        updateUI();

        // With only ccStandardName given, updateUI above takes no branch, so the dialog and lookup
        // start here and the task calls updateUI again once item is known.
        if (ccStandardName != null) {
            progressDialog = ProgressDialog.show(this, "", "Loading...", true);
            new FindCCStandardTask().execute(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void setupUI() {
        heading = (TextView) findViewById(R.id.heading);
        heading.setTypeface(FontHelper.getDocTitleTypeface(this));

        content = (WebView)findViewById(R.id.content);

        content.getSettings().setJavaScriptEnabled(true);

        // Default client that only dismisses the dialog; the item, objective and url branches
        // replace it, so it stays in place only for the session viewer page.
        content.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (progressDialog.isShowing() && progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });

        closeButton = findViewById(R.id.closeButton);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                closeClicked();
            }
        });
    }

    private void updateUI() {
        if (item != null) {
            heading.setText(item.getName());

            content.getSettings().setJavaScriptEnabled(true);
            content.loadUrl("file:///android_asset/data/details.html");

            content.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    contentLoaded(view);
                }
            });
        } else if (objective != null) {
            heading.setText(objective.getName());

            content.getSettings().setJavaScriptEnabled(true);
            content.loadUrl("file:///android_asset/data/details.html");

            content.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    contentLoaded(view);
                }
            });
        } else if (url != null) {
            heading.setText(title);
            progressDialog = ProgressDialog.show(this, "", "Loading...", true);

            content.getSettings().setJavaScriptEnabled(true);
            content.loadUrl(url);

            content.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    contentLoaded(view);
                }
            });
        } else if (ccStandardName == null) {
            heading.setText(title);
            progressDialog = ProgressDialog.show(this, "", "Loading...", true);

            // First step is to create a doc session
            CrocoDocHelper.createSession(uuid, new CrocoDocHelper.CrocoDocHelperSessionResponseHandler() {
                public void onSuccess(String sessionId) {
                    // When this page finishes, the default client from setupUI closes the dialog.
                    content.loadUrl(CrocoDocHelper.getViewDocUrl(sessionId));
                }

                public void onFailure(String msg) {
                    if (progressDialog.isShowing() && progressDialog != null) {
                        progressDialog.dismiss();
                    }

                    displayDocError(msg);
                }
            });
        }
    }

    /**
     * Backslashes, newlines, carriage returns and single quotes are escaped so the description fits
     * inside a single-quoted JavaScript string. For example, a line break followed by it's becomes
     * \n followed by it\'s. The item call passes an extra empty second argument. If both item and
     * objective are set, both calls run.
     */
    private void contentLoaded(WebView view) {
        String objectiveContent;

        if (item != null) {
            objectiveContent = item.getDescription().replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("'", "\\'");

            view.loadUrl("javascript:updateTextile('" + objectiveContent + "', '')");
        }

        if (objective != null) {
            objectiveContent = objective.getDescription().replace("\\", "\\\\").replace("\n", "\\n").replace("\r", "\\r").replace("'", "\\'");

            view.loadUrl("javascript:updateTextile('" + objectiveContent + "')");
        }

        // The null check matters because item and objective loads can finish without any dialog
        // having been created.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void displayDocError(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    private void closeClicked() {
        finish();
    }

    /**
     * doInBackground sets item on a worker thread; onPostExecute runs on the UI thread, where
     * updateUI now takes the item branch if a match was found.
     */
    private class FindCCStandardTask extends AsyncTask<Context, Void, Void> {
        protected Void doInBackground(Context... contexts) {
            item = DataHelper.getCCObjectiveByName(ccStandardName, contexts[0]);

            return null;
        }

        protected void onPostExecute(Void v) {
            // With no item found, updateUI takes no branch, so the dialog is closed here.
            if (item == null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            updateUI();
        }
    }
}
