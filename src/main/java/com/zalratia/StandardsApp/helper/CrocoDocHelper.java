package com.zalratia.StandardsApp.helper;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Exposes custom CrocoDoc api functionality.
 */
public class CrocoDocHelper
{

    private static final String TAG = "CrocoDocHelper";
    private static final boolean DEBUG = false;

    /**
     * Document ids from createSession and getViewDocUrl are appended to or sent alongside these
     * fixed endpoints.
     */
    private static final String VIEW_DOC_URL = "https://crocodoc.com/view/";
    private static final String CREATE_SESSION_URL = "https://crocodoc.com/api/v2/session/create";

    /**
     * Create a session id
     * 
     * @param docId
     *            - The document id returned from the upload
     * @param responseHandler
     *            - Receives the session id or an error message
     */
    public static void createSession( String docId, final CrocoDocHelperSessionResponseHandler responseHandler )
    {
        RequestParams params = new RequestParams();
        params.put("token", "YOUR_CROCODOC_TOKEN");
        params.put("uuid", docId);

        AsyncHttpClient client = new AsyncHttpClient();
        // The session id is read from the "session" key of the JSON reply. A reply that is not
        // JSON or lacks that key is reported through onFailure with a fixed message.
        client.post(EndpointHelper.resolve(CREATE_SESSION_URL), params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess( String response )
            {
                JSONObject object;
                try
                {
                    object = new JSONObject(response);
                    String session = object.getString("session");
                    responseHandler.onSuccess(session);
                }
                catch( JSONException e )
                {
                    responseHandler.onFailure("Could not retrieve doc, please try again later.");
                }
            }

            @Override
            public void onFailure( Throwable e, String response )
            {
                // The server's response body is forwarded unchanged, unlike the fixed message used
                // when parsing fails.
                responseHandler.onFailure(response);
            }
        });
    }

    /**
     * Get the url for viewing a doc
     * 
     * @param docId
     *            - the document id
     * @return The complete url for viewing the doc.
     */
    public static String getViewDocUrl( String docId )
    {
        return EndpointHelper.resolve(VIEW_DOC_URL + docId);
    }

    /**
     * A response handler for session creation.
     * 
     */
    public static interface CrocoDocHelperSessionResponseHandler
    {
        /**
         * Each createSession call reaches exactly one of these methods: onSuccess receives the
         * session id, onFailure a message.
         */
        public void onSuccess( String response );

        public void onFailure( String response );
    }
}
