/*
 * Talks to the web backend for a demo-request form: it fetches schools for a zip code, turns them
 * into HTML option markup, and validates and posts the filled-in form. Both network methods first
 * check connectivity; when offline they show an alert and return without calling their handler.
 * getSchoolsForZip hands a parsed SchoolsForZip to a SchoolsResponseHandler, and
 * getFormMarkupFromSchoolList turns that object into option markup. submitRequest shows its own
 * result dialog and then reports the outcome through a ContactHelperHandler. Each request URL goes
 * through EndpointHelper.resolve first.
 */
package com.zalratia.StandardsApp.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zalratia.StandardsApp.model.School;
import com.zalratia.StandardsApp.model.SchoolsForZip;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Locale;

public class ContactHelper {

	/**
	 * The zip code fills %s unescaped, so "60601" requests .../schools_for_zip/60601.json.
	 */
	private static final String GET_SCHOOLS_BY_ZIP_URL = "https://www.vendor.example/schools_for_zip/%s.json";

	private static final String SUBMIT_URL = "https://www.vendor.example/SUBMIT_FORM_ID";

	private static final boolean DEBUG = false;

	private static final String TAG = "ContactHelper";

	private static final String SUBMIT_MSG_TITLE = "Free Demo Request";
	private static final String SUBMIT_MSG_SUCCESS = "Thanks for requesting an Acme Learning demonstration!  We'll be in touch shortly.";
	private static final String SUBMIT_MSG_FAILURE = "Oops! There was a problem with your submission. Please try again later.";

	public static void getSchoolsForZip(String zipCode, final Activity activity, final SchoolsResponseHandler handler) {
		// When offline the handler is never called, so callers waiting on it get no reply.
		if(NetworkHelper.isOffline(activity)) {
			NetworkHelper.displayOfflineAlert(activity);
			return;
		}

		AsyncHttpClient client = new AsyncHttpClient();
		final String url = EndpointHelper.resolve(String.format(GET_SCHOOLS_BY_ZIP_URL, zipCode));
		client.get(url,	new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				SchoolsForZip schools = null;
                boolean success = false;
                try {
                    Gson gson = new Gson();
                    Type listType = new TypeToken<SchoolsForZip>() {}.getType();
                    // Gson returns null for an empty body, which still counts as success, so
                    // onSchoolsReceived can get true with a null object.
                    schools = gson.fromJson(response, listType);

                    success = true;
                } catch (IllegalStateException ex) {
                } catch (JsonSyntaxException ex) {
                }
				// A body that is not valid JSON for SchoolsForZip is caught above and reported as
				// (false, null), the same as a network failure.
				if(success) {
		            handler.onSchoolsReceived(true, schools);	            
                } else {
                    handler.onSchoolsReceived(false, null);
                }
			}

			@Override
			public void onFailure(Throwable error, String content) {
	            handler.onSchoolsReceived(false, null);
			}
		});
	}

	public static String getFormMarkupFromSchoolList(SchoolsForZip schoolsForZip) {
		StringBuilder optionRows = new StringBuilder();
		optionRows.append("<option value=\"\">-- select your school --</option>");
		// A group is written only when its list is non-null and non-empty; with both lists empty,
		// the result is just the placeholder option with an empty value.
		if ((schoolsForZip.schools != null) && (schoolsForZip.schools.size() > 0)) {
			optionRows.append("<optgroup label=\"Matching Schools\">");
			for (School school : schoolsForZip.schools) {
				// For example, id 42 named "A & B" gives <option value="42">A &amp; B</option>.
				optionRows.append(String.format("<option value=\"%d\">%s</option>", school.id, encodeText(school.school_name)));
			}
			optionRows.append("</optgroup>");
		}
		if ((schoolsForZip.nearby_schools != null) && (schoolsForZip.nearby_schools.size() > 0)) {
			optionRows.append("<optgroup label=\"Nearby Schools\">");
			for (School school : schoolsForZip.nearby_schools) {
				optionRows.append(String.format("<option value=\"%d\">%s</option>", school.id, encodeText(school.school_name)));
			}
			optionRows.append("</optgroup>");
		}

		return optionRows.toString().replace("'", "\\'");
	}

	private static String encodeText(String text) {
		// A missing name shows as the text "null" rather than an empty option.
		return (text == null) ? "null" : TextUtils.htmlEncode(text);
	}

	public static void submitRequest(HashMap<String, String> params, final Activity activity, final ContactHelperHandler handler)
			throws UnsupportedEncodingException {
		
		if(NetworkHelper.isOffline(activity)) {
			NetworkHelper.displayOfflineAlert(activity);
			return;
		}
		
		boolean missingRole = false;
		boolean missingEmail = false;
		boolean missingPhone = false;
		boolean missingZip = false;
		boolean missingSch = false;

		String role = params.get("role");
		String zip = params.get("zip");
		String school = params.get("school");

		// A one-character role counts as missing. Teachers need an email of at least four
		// characters containing "@"; any other role, and no role at all, needs a phone of at least
		// ten characters.
		if ((role != null) && (role.length() > 1)) {
			if (role.equalsIgnoreCase("teacher")) {
				String email = params.get("email");
				missingEmail = (email == null) || (email.length() < 4) || (!email.contains("@"));
			} else {
				String phone = params.get("phone");
				missingPhone = (phone == null) || (phone.length() < 10);
			}
		} else {
			String phone = params.get("phone");
			missingPhone = (phone == null) || (phone.length() < 10);
			missingRole = true;
		}

		// Zip and school are checked whatever the role.
		missingZip = (zip == null) || (zip.length() == 0);
		missingSch = (school == null) || (school.length() == 0);

		String errorMsg = "";
		// For example, no role and phone "555" with zip and school filled gives "Please select a
		// Role\nPlease enter a Phone Number".
		if (missingRole) {
			errorMsg += "Please select a Role";
		}
		if (missingEmail) {
			if (errorMsg.length() > 0) {
				errorMsg += "\n";
			}
			errorMsg += "Please enter an Email Address";
		}
		if (missingPhone) {
			if (errorMsg.length() > 0) {
				errorMsg += "\n";
			}
			errorMsg += "Please enter a Phone Number";
		}
		if (missingZip) {
			if (errorMsg.length() > 0) {
				errorMsg += "\n";
			}
			errorMsg += "Please enter a Zip Code.";
		} else if (missingSch) {
			if (errorMsg.length() > 0) {
				errorMsg += "\n";
			}
			errorMsg += "Please enter a School.";
		}
		if ((errorMsg != null) && (errorMsg.length() > 0)) {
			AlertDialog.Builder alert = new AlertDialog.Builder(activity);
			alert.setTitle("Oops!");
			alert.setMessage(errorMsg);
			alert.setPositiveButton("OK", null);
			AlertDialog a = alert.create();
			a.show();
		} else {
			// These entries are written into the caller's map, overwriting any values with the
			// same names; event becomes "android-il-mastery".
			params.put("app", "android2.0");
			params.put("source", "State App");
			params.put("event", "android-" + "IL".toLowerCase(Locale.US) + "-mastery");

			RequestParams requestParams = new RequestParams(params);
			Log.d(TAG, "post url: " + SUBMIT_URL);
			Log.d(TAG, "post params: " + requestParams.toString());

			// The Submitting dialog is shown before the post, and both callbacks dismiss it before
			// showing their own result alert.
			AlertDialog.Builder submittingDialogBuilder = new AlertDialog.Builder(activity);
			submittingDialogBuilder.setMessage("Submitting...");
			final AlertDialog submittingDialog = submittingDialogBuilder.create();
			submittingDialog.show();

			AsyncHttpClient client = new AsyncHttpClient();
			client.post(EndpointHelper.resolve(SUBMIT_URL), requestParams, new AsyncHttpResponseHandler() {
			    @Override
			    public void onSuccess(String response) {
			    	submittingDialog.dismiss();
			    	
					AlertDialog.Builder alert = new AlertDialog.Builder(activity);
					alert.setTitle(SUBMIT_MSG_TITLE);
					alert.setMessage(SUBMIT_MSG_SUCCESS);
					alert.setPositiveButton("OK", null);
					AlertDialog a = alert.create();
					a.show();
					
					// The handler runs after the result alert is shown, with true only on an HTTP
					// success.
					handler.onSubmissionComplete(true);
			    }

				@Override
				public void onFailure(Throwable error, String responseString) {
			    	submittingDialog.dismiss();
			    	
					AlertDialog.Builder alert = new AlertDialog.Builder(activity);
					alert.setTitle(SUBMIT_MSG_TITLE);
					alert.setMessage(SUBMIT_MSG_FAILURE);
					alert.setPositiveButton("OK", null);
					AlertDialog a = alert.create();
					a.show();
					
					handler.onSubmissionComplete(false);
				}
			});
		}
	}

    /**
     * schoolsForZip is null whenever success is false; it may also be null when success is true,
     * for an empty response.
     */
    public interface SchoolsResponseHandler {
        public void onSchoolsReceived(boolean success, SchoolsForZip schoolsForZip);
    }

	/**
	 * Called once for each post that is actually sent; validation errors and the offline return
	 * skip it.
	 */
	public interface ContactHelperHandler {
		public void onSubmissionComplete(boolean success);
	}

}
