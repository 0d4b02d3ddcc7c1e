/*
 * Downloads a zipped content bundle, unpacks it into one of two alternating folders under the
 * app's files directory, and records in the prefs file where the content now lives and which
 * version it is. downloadContent starts a background task whose result reaches the caller's
 * handler on the main thread; the get...Path methods then resolve bundle files against the saved
 * folder. deleteUnusedDownloadDir removes the folder not in use, which frees it as the next
 * download target.
 */
package com.zalratia.StandardsApp.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class UpdateHelper {

    private final static boolean DEBUG = false;
    private final static String TAG = "UpdateHelper";

    public interface UpdateHelperResponseHandler {
        void onSuccess(String contentPath);
        void onFailure();
    }

    /**
     * Root folder for the zip and both download slots, inside the app's private files directory.
     */
    private File getFilesPath(Context context) {
        return new File(context.getFilesDir(), "UpdateHelper");
    }

    private String getContentDir(Context context) {

        Log.d(TAG, "welp #2");
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        Log.d(TAG, "welp #3");
        return prefs.getString("CONTENT_DOWNLOADED_PATH_KEY", null);
    }

    /**
     * Appends filename directly to the saved path, which ends in a slash, and returns it only if
     * that file exists. Returns null when no content has been downloaded, the file is missing or
     * reading fails. Synchronized on this helper instance.
     */
    private synchronized String getPathForFilename(Context context, String filename) {

        Log.d(TAG, "welp #1: " + filename);

        try {
            String contentDir = getContentDir(context);

            Log.d(TAG, "welp #4: " + contentDir);

            if (contentDir != null) {

                String fullPath = contentDir + filename;
                if (new File(fullPath).exists()) {

                    Log.d(TAG, "file exists: " + fullPath);
                    return fullPath;
                } else {
                    Log.d(TAG, "file does not exist: " + fullPath);
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "get filename path", e);
        }

        return null;
    }

    public String getStandardsPath(Context context) {
        return getPathForFilename(context, "standards.json");
    }

    public String getResourcesPath(Context context) {
        return getPathForFilename(context, "resources.json");
    }

    public String getObjectiveStylesPath(Context context) {
        return getPathForFilename(context, "objective_styles.json");
    }

    public String getRelatedStandardsPath(Context context) {
        return getPathForFilename(context, "related_standards.json");
    }

    public String getCCStandardsPath(Context context) {
        return getPathForFilename(context, "cc_standards.json");
    }

    /**
     * Deletes the slot not recorded as in use: with downloaded1 in use, downloaded2 is removed,
     * and the reverse. Does nothing when no slot is recorded.
     */
    public void deleteUnusedDownloadDir(Context context) {

        Log.d(TAG, "deleteUnusedDownloadDir");
        final String SELECTED_DOWNLOADED_DIR = "downloaded";
        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String downloadFolderValue = prefs.getString("CONTENT_DOWNLOADED_DIR_IN_USE_KEY", "");

        if (downloadFolderValue != null && !downloadFolderValue.equals("")) {
            File filesPath = getFilesPath(context);

            if (downloadFolderValue.equals(SELECTED_DOWNLOADED_DIR + "1")) {
                String fullPath = filesPath.getAbsolutePath() + "/" + SELECTED_DOWNLOADED_DIR + "2/";
                File file = new File(fullPath);

                if (file.exists()) {
                    deleteRecursive(file);
                }

            } else if (downloadFolderValue.equals(SELECTED_DOWNLOADED_DIR + "2")) {
                String fullPath = filesPath.getAbsolutePath() + "/" + SELECTED_DOWNLOADED_DIR + "1/";
                File file = new File(fullPath);

                if (file.exists()) {
                    deleteRecursive(file);
                }
            }
        }
    }

    /**
     * Children are removed before the folder itself because File.delete fails on a non-empty
     * directory; only the top-level result is returned.
     */
    private boolean deleteRecursive(File fileOrDirectory) {

        if (fileOrDirectory.isDirectory()) {
            File[] fileList = fileOrDirectory.listFiles();

            for (File file : fileList) {
                deleteRecursive(file);
            }

        }

        return fileOrDirectory.delete();
    }

    /**
     * Compares with the version saved after the last successful download; a null newVersion counts
     * as different.
     */
    public boolean isVersionDiffThanDownloadedVersion(Context context, String newVersion) {

        SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
        String versionKey = prefs.getString("CONTENT_DOWNLOADED_VERSION_KEY", "");

        if (versionKey.equals(newVersion)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Returns at once; the outcome arrives later through responseHandler.
     */
    public void downloadContent(Context context, String version, String downloadUrl, UpdateHelperResponseHandler responseHandler) {

        new DownloadContentZipTask(context, responseHandler, version).execute(downloadUrl);
    }

    /**
     * doInBackground downloads and unpacks off the main thread, and onPostExecute, on the main
     * thread, calls onSuccess with the content path or onFailure when that path is null.
     */
    private class DownloadContentZipTask extends AsyncTask<String, Void, String> {

        private UpdateHelperResponseHandler responseHandler;
        private Context context;
        private String version;

        public DownloadContentZipTask(Context context, UpdateHelperResponseHandler responseHandler, String version) {
            this.context = context;
            this.responseHandler = responseHandler;
            this.version = version;
        }

        @Override
        protected String doInBackground(String... elements) {
            String path = null;

            if (elements.length > 0) {
                path = downloadNewVersion(elements[0]);
            }

            Log.d(TAG, "done with BG task, returning: " + path);
            return path;
        }

        @Override
        protected void onPostExecute(String path) {

            if (path != null) {
                responseHandler.onSuccess(path);
            } else {
                responseHandler.onFailure();
            }
        }

        /**
         * Streams the zip to download.zip in 1 KB chunks, unpacks it, deletes the zip and saves
         * the new state. If any step up to the unzip throws, the exception is logged and null is
         * returned with no preferences saved, since finalUnzippedDir is set only after unzip
         * returns.
         */
        private String downloadNewVersion(String downloadUrlString) {


            String finalUnzippedDir = null;
            InputStream input = null;
            OutputStream output = null;

            try {
                URL downloadUrl = new URL(EndpointHelper.resolve(downloadUrlString));

                downloadUrl.openConnection().connect();

                //write file
                input = new BufferedInputStream(downloadUrl.openStream());
                File filesPath = getFilesPath(context);
                filesPath.mkdirs();

                String downloadFilename = "download.zip";
                File downloadFile = new File(filesPath, downloadFilename);
                output = new FileOutputStream(downloadFile);

                byte data[] = new byte[1024];
                int count;
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();

                String zipFileFullPath = downloadFile.getAbsolutePath();
                String tempDir1Key = filesPath.getAbsolutePath() + "/downloaded1/";
                String tempDir2Key = filesPath.getAbsolutePath() + "/downloaded2/";
                // True means downloaded1 does not exist, so it becomes the target; otherwise
                // downloaded2 is used. For example, with downloaded2 in use,
                // deleteUnusedDownloadDir has removed downloaded1, so this download goes to
                // downloaded1 and leaves downloaded2 untouched.
                boolean write1InUse = !new File(tempDir1Key).exists();

                String writeDir = null;

                if (write1InUse) {
                    //write to tempDir1Key
                    writeDir = tempDir1Key;

                } else {
                    //write to tempDir2Key
                    writeDir = tempDir2Key;
                }

                ZipHelper zipHelper = new ZipHelper(zipFileFullPath, writeDir);
                zipHelper.unzip();
                downloadFile.delete();

                // The archive is expected to hold a top-level standards_resources folder; this
                // path, with its trailing slash, is what getPathForFilename appends file names to.
                finalUnzippedDir = writeDir + "standards_resources/";
                Log.d(TAG, "final path about to be saved!: " + finalUnzippedDir);

                SharedPreferences prefs = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();

                // save values
                editor.putString("CONTENT_DOWNLOADED_PATH_KEY", finalUnzippedDir);
                // Flags the content as changed and records the version that
                // isVersionDiffThanDownloadedVersion compares against.
                editor.putBoolean("CONTENT_DOWNLOADED_CHANGED_KEY", true);
                editor.putString("CONTENT_DOWNLOADED_VERSION_KEY", version);

                if (write1InUse) {
                    editor.putString("CONTENT_DOWNLOADED_DIR_IN_USE_KEY", "downloaded1");
                } else {
                    editor.putString("CONTENT_DOWNLOADED_DIR_IN_USE_KEY", "downloaded2");
                }

                // commit writes synchronously, so the new path is saved before onPostExecute
                // reports success.
                editor.commit();
            } catch (Exception e) {
                Log.e(TAG, "content download failed", e);
            } finally {
                // Closing again after a normal run has no effect on streams already closed; this
                // covers the paths where an exception skipped the closes above.
                try {
                    if (output != null) output.close();
                    if (input != null) input.close();
                } catch (IOException e) {}
            }

            return finalUnzippedDir;
        }
    }
}
