/*
 * Hosts a WebView that loads a remote standards page under the default header, titled "Mastery".
 * onViewCreated finds the header views and enables JavaScript, plugins and DOM storage. It then
 * installs a WebChromeClient that swaps the page for a full-screen custom view and back, and loads
 * the page. The chrome client's two callbacks share fullscreenView and relativeLayout:
 * onShowCustomView hides the header and WebView and adds the custom view to relativeLayout, while
 * onHideCustomView removes that view and shows the others again, so a hide needs a prior show.
 */
package com.zalratia.StandardsApp.app.fragment;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalratia.StandardsApp.R;

public class WebwrapperFragment extends DefaultHeaderFragment {

    private static final String TAG = "WebWrapperFragment";
    private static final boolean DEBUG = false;

    private WebView webView;
    private RelativeLayout relativeLayout = null;
    /**
     * The custom view added by onShowCustomView, kept so onHideCustomView can remove that same
     * view.
     */
    private View fullscreenView = null;

    private ImageView logoView = null;
    private ImageView backButton = null;
    private TextView heading = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_webwrapper, container, false);
    }

    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @SuppressWarnings("deprecation")
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logoView = (ImageView) view.findViewById(R.id.logo);
        backButton = (ImageView) view.findViewById(R.id.backButton);
        heading = (TextView) view.findViewById(R.id.heading);

        this.webView = (WebView) view.findViewById(R.id.webview);

        initDefaultHeader();
        this.setTitle("Mastery");

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);

        webSettings.setAllowUniversalAccessFromFileURLs(true);

        webSettings.setDomStorageEnabled(true);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // findViewById gives null for any id the layout lacks, so each header view is
                // checked before use.
                if (logoView != null) {
                    logoView.setVisibility(View.GONE);
                }

                if (backButton != null) {
                    backButton.setVisibility(View.GONE);
                }

                if (heading != null) {
                    heading.setVisibility(View.GONE);
                }

                webView.setVisibility(View.GONE);

                // relativeLayout is read when this callback runs, so it relies on the lookup at
                // the end of onViewCreated having happened by then.
                relativeLayout.addView(view, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

                view.setVisibility(View.VISIBLE);
                fullscreenView = view;
            }

            @Override
            public void onHideCustomView() {
                relativeLayout.removeView(fullscreenView);

                if (logoView != null) {
                    logoView.setVisibility(View.VISIBLE);
                }

                if (backButton != null) {
                    backButton.setVisibility(View.VISIBLE);
                }

                if (heading != null) {
                    heading.setVisibility(View.VISIBLE);
                }

                webView.setVisibility(View.VISIBLE);

            }
        });

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
           // chromium, enable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }else{
            // older android version, disable hardware acceleration
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        // An empty WebViewClient makes links open inside this WebView instead of being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient() {

        });

        // The query asks for platform android and app il, the lowercased "IL".
        String url = "https://www.vendor.example/in-app-messaging/standards/index.html?platform="
                + "android" + "&app=" + "IL".toLowerCase();

        webView.loadUrl(url);

        this.relativeLayout = (RelativeLayout) getView().findViewById(
                R.id.relativeLayout);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pauses the WebView's processing when its view is torn down, after the superclass has
        // done its own teardown.
        webView.onPause();
    }

}
