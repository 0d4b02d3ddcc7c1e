/*
 * Loads several JSON lists from disk into static fields and answers lookups against them. Each
 * parse method asks UpdateHelper for a custom file path and, when that is null, opens the bundled
 * asset under getDataDir() instead. The parse methods must run before the getters and lookups that
 * read those fields. getRelatedSimpleObjective and getObjectiveWithName iterate their lists
 * directly, so a null list makes them throw NullPointerException. getCCObjectiveByName keeps no
 * state and re-reads its own file on every call.
 */
package com.zalratia.StandardsApp.helper;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.zalratia.StandardsApp.model.Grade;
import com.zalratia.StandardsApp.model.Objective;
import com.zalratia.StandardsApp.model.ObjectiveStyle;
import com.zalratia.StandardsApp.model.RelatedStandard;
import com.zalratia.StandardsApp.model.Resource;
import com.zalratia.StandardsApp.model.SimpleObjective;
import com.zalratia.StandardsApp.model.Standard;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class DataHelper {

    private static final String TAG = "DataHelper";
    /**
     * Stays null until parseStandards reads a file, and keeps its previous value when that read
     * fails with an IOException.
     */
    private static List<Standard> standards;
    private static ArrayList<Resource> resources;
    private static ArrayList<RelatedStandard> relatedStandards;
    private static ArrayList<ObjectiveStyle> objectiveStyles;

    public static List<Standard> getStandards() {
        return standards;
    }

    public static Standard getStandardAtIndex(int position) {
        // Only the upper bound is checked. With three standards, position 2 returns the third and
        // position 3 returns null, while a negative position still reaches standards.get.
        if (standards != null && position < standards.size()) {
            return standards.get(position);
        }
        else {
            return null;
        }
    }

    public static ArrayList<Resource> getResources() { return resources; }

    public static SimpleObjective getRelatedSimpleObjective(int currentId) {
        // Returns the first SimpleObjective whose id matches, scanning related standards in file
        // order, or null if none matches; relatedStandards must already be set by
        // parseRelatedStandards.
        for (RelatedStandard relatedStandard : relatedStandards) {
            for (SimpleObjective simpleObjective : relatedStandard.getObjectives()) {
                if (simpleObjective.getId() == currentId) {
                    return simpleObjective;
                }
            }
        }
        return null;
    }

    public static ArrayList<ObjectiveStyle> getObjectiveStyles() {
        return objectiveStyles;
    }

    public static void parseStandards(Context context) {
        Log.d(TAG, "parseStandards A BEGIN");
        UpdateHelper uh = new UpdateHelper();
        Log.d(TAG, "pareStandards B Begin");

        // A null path means no custom file is available, which selects the bundled asset below.
        String mCustStandardsPath = uh.getStandardsPath(context);
        Log.d(TAG, "parseStandards - cust path = " + mCustStandardsPath);
        try {
            InputStream file;
            if (mCustStandardsPath == null) {
                // Despite its extension, this asset is read as JSON text by Gson below.
                file = context.getAssets().open(getDataDir() + "/standards.mp3");
            }
            else {
                file = new FileInputStream(mCustStandardsPath);
            }

            InputStreamReader reader = new InputStreamReader(file);
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // Standard objects rather than untyped maps.
            Type type = new TypeToken<List<Standard>>() {}.getType();
            standards = gson.fromJson(reader, type);
            reader.close();

        } catch (IOException e) {
            // Only the stack trace is printed, and the standards field is left as it was.
            e.printStackTrace();
        }

        Log.d(TAG, "parseStandards A END");
    }

    public static void parseResources(Context context) {
        UpdateHelper uh = new UpdateHelper();
        String custResourcesPath = uh.getResourcesPath(context);

        InputStream file;
        try {
            // Get the input stream for the file
            if (custResourcesPath == null) {
                file = context.getAssets().open(getDataDir() + "/resources.json");
            }
            else {
                file = new FileInputStream(custResourcesPath);
            }

            // Parse the file
            InputStreamReader reader = new InputStreamReader(file);
            Gson gson = new Gson();
            Type type = new TypeToken<List<Resource>>() {}.getType();
            resources = gson.fromJson(reader, type);
            reader.close();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void parseObjectiveStyles(Context context) {
        InputStream file;
        UpdateHelper uh = new UpdateHelper();
        String custObjectiveStylesPath = uh.getObjectiveStylesPath(context);

        // An IOException here is swallowed without logging, leaving objectiveStyles unchanged;
        // when it is null, getDetailsHTMLFileForObjectiveId falls back to plain "details".
        try {
            // Get the input stream for the file
            if (custObjectiveStylesPath == null) {
                file = context.getAssets().open(getDataDir() + "/objective_styles.json");
            }
            else {
                file = new FileInputStream(custObjectiveStylesPath);
            }

            // Parse the file
            InputStreamReader reader = new InputStreamReader(file);
            Gson gson = new Gson();
            Type type = new TypeToken<List<ObjectiveStyle>>() {}.getType();
            objectiveStyles = gson.fromJson(reader, type);
            reader.close();

        } catch (IOException e) {
        }
    }

    public static void parseRelatedStandards(Context context) {
        UpdateHelper uh = new UpdateHelper();
        String custRelatedStandardsPath = uh.getRelatedStandardsPath(context);

        InputStream file;
        // Same source selection as the other parse methods; the result replaces relatedStandards
        // wholesale.
        try {
            // Get the input stream for the file
            if (custRelatedStandardsPath == null) {
                file = context.getAssets().open(getDataDir() + "/related_standards.json");
            }
            else {
                file = new FileInputStream(custRelatedStandardsPath);
            }

            // Parse the file
            InputStreamReader reader = new InputStreamReader(file);
            Gson gson = new Gson();
            Type type = new TypeToken<List<RelatedStandard>>() {}.getType();
            relatedStandards = gson.fromJson(reader, type);
            reader.close();

        } catch (IOException e) {
        }
    }

    /**
     * Streams the CC standards file one array element at a time with JsonReader, so only one
     * Standard is held in memory at once. The search stops at the first objective whose name
     * equals the argument, ignoring case. Any exception, including a missing file or malformed
     * JSON, is logged and yields null.
     */
    public static Objective getCCObjectiveByName(String name, Context context) {
        Log.d(TAG, "getCCObjectiveByName: name = " + name);
        UpdateHelper uh = new UpdateHelper();
        String custCCStandardsPath = uh.getCCStandardsPath(context);

        Objective response = null;
        try {
            Gson gson = new Gson();
            InputStream file;

            // Get a reference to CC standards file
            if (custCCStandardsPath == null) {
                file = context.getAssets().open(getDataDir() + "/cc_standards.mp3");
            }
            else {
                file = new FileInputStream(custCCStandardsPath);
            }
            // Stream the file
            JsonReader reader = new JsonReader(new InputStreamReader(file, "UTF-8"));

            // Look through each grade
            reader.beginArray();
            // Each element is bound as a Standard although the local is named grade; only its
            // getObjectives list is searched.
            while (reader.hasNext()) {
                // Parse a grade
                Standard grade = gson.fromJson(reader, Standard.class);

                // See if this grade has the requested objective
                List<Objective> objectives = grade.getObjectives();
                for (Objective obj : objectives) {
                    if (obj.getName().equalsIgnoreCase(name)) {
                        response = obj;
                        // This break leaves only the objectives loop; the check below ends the
                        // outer while loop.
                        break;
                    }
                }

                // Break out as early as possible
                if (response != null) {
                    break;
                }
            }

            // Clean up
            reader.close();
        }
        catch (Exception e) {
            Log.e(TAG, "getCCObjectiveByName error: " + e.toString());
            e.printStackTrace();
        }

        Log.e(TAG, "getCCObjectiveByName: done!");

        return response;
    }

    public static Objective getObjectiveWithName(String name) {
        // Walks standard, then grade, then objective in file order and returns the first objective
        // whose original name or name matches, ignoring case. It needs parseStandards to have run
        // first.
        for (Standard standard : standards) {
            for (Grade grade : standard.getGrades()) {
                for (Objective objective : grade.getObjectives()) {
                    if (objective.getOriginal_name().equalsIgnoreCase(name) ||
                        objective.getName().equalsIgnoreCase(name)) {
                        return objective;
                    }
                }
            }
        }
        return null;
    }


    public static String getDetailsHTMLFileForObjectiveId(int objectiveId) {
        // Example: a style entry with id 7 and style "wide" turns objectiveId 7 into
        // "details_wide"; an unmatched id, or styles that were never parsed, gives "details".
        String retStr = "details";
        if (objectiveStyles != null) {
            for (ObjectiveStyle objStyle : objectiveStyles) {
                if (objStyle.getId() == objectiveId) {
                    retStr = "details_" + objStyle.getStyle();
                    break;
                }
            }
        }

        return retStr;
    }

    public static String getDataDir() {
        // Folder prefix for every bundled asset fallback, as in "data/resources.json".
        return "data";
    }
}
