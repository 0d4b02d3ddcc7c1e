/*
 * Checks for a connected network and shows a one-button dialog explaining that the content needs
 * one.
 */
package com.zalratia.StandardsApp.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkHelper {

    /**
     * Offline means no active network, or one that is not connected.
     */
    public static boolean isOffline(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // When no network is active, getActiveNetworkInfo returns null, which counts as offline
        // here.
        return networkInfo == null || !networkInfo.isConnected();
    }

    public static void displayOfflineAlert(Context context) {
        AlertDialog.Builder alert = new AlertDialog.Builder(context);
        alert.setTitle("No Internet Connection");
        alert.setMessage("This content needs an internet connection. Please try again when you are online.");
        // A null listener means OK just dismisses the dialog.
        alert.setPositiveButton("OK", null);
        alert.create().show();
    }
}
