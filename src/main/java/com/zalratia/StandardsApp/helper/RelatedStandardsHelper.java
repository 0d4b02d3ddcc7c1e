package com.zalratia.StandardsApp.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalratia.StandardsApp.model.Objective;
import com.zalratia.StandardsApp.model.SimpleObjective;

public class RelatedStandardsHelper {

	private final static boolean DEBUG = false;
	private final static String TAG = "RelatedStandardsHelper";

	/**
	 * Matches the marker anywhere in the string, not only at the start; url must be non-null.
	 */
	public static boolean isNGSSUrl(String url) {
		return url.contains("ngss://standard/");
	}

	public static boolean isCCSSUrl(String url) {
		return url.contains("ccss://standard/");
	}

	// NGSS - url is something like - ngss://standard/168
	public static SimpleObjective getObjectiveFromNGSSUrl(String objectiveName) {
		SimpleObjective returnObjective = null;

		if (objectiveName.contains("ngss://standard/")) {
			objectiveName = objectiveName.replace("ngss://standard/", "");
			int ngssId = Integer.parseInt(objectiveName);

			returnObjective = DataHelper.getRelatedSimpleObjective(ngssId);
		}

		return returnObjective;
	}

	// CCSS - url is something like - ccss://standard/RF.3.4.B
	public static String getObjectiveNameFromCCSSUrl(String objectiveName) {

		// Returns what is left after removing the marker, or null when it is absent.
		if (objectiveName.contains("ccss://standard/")) {
			return objectiveName.replace("ccss://standard/", "");
		}

		return null;
	}

	public static Objective getObjectiveFromCCSSUrl(String objectiveName,
			Context context) {
		Objective returnObjective = null;

		if (objectiveName.contains("ccss://standard/")) {
			objectiveName = objectiveName.replace("ccss://standard/", "");
			returnObjective = DataHelper.getCCObjectiveByName(objectiveName,
					context);
		}

		return returnObjective;
	}

	public static void handleCCSSUrlClick(String url, Activity activity) {

		try {
			
			// Tries the link itself; if no activity handles it, opens a store page for a fixed
			// package via the market scheme, and failing that via a web address. An
			// ActivityNotFoundException from that last attempt is not caught.
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(intent);
			
		} catch (android.content.ActivityNotFoundException anfe) {
			// app not on phone.. bring them to play store

			try {

				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("market://details?id=com.zalratia.CommonCore"));
				activity.startActivity(intent);

			} catch (android.content.ActivityNotFoundException anfe2) {

				Intent intent = new Intent(
						Intent.ACTION_VIEW,
						Uri.parse("http://play.google.com/store/apps/details?id=com.zalratia.CommonCore"));
				activity.startActivity(intent);
			}
		}
	}
}
