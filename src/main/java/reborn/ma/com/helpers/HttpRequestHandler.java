/*
 * Sends user-entered form data to the app's server as HTTP POSTs that expect no reply. Each public
 * method puts its fields into a map under fixed keys and passes it, with an endpoint from URLs, to
 * post. Callers get nothing back.
 */
package reborn.ma.com.helpers;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Map;

import reborn.ma.com.models.URLs;

public class HttpRequestHandler {

    public static void sendSuggestion(Context context, String suggestion) {
        Map<String, String> params = new HashMap<>();
        params.put("suggestion", suggestion);
        post(context, URLs.send_suggestion, params);
    }

    public static void joinUs(Context context, String email, String skill) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        params.put("skill", skill);
        post(context, URLs.join_us, params);
    }

    public static void subscribeToNewsletter(Context context, String email) {
        Map<String, String> params = new HashMap<>();
        params.put("email", email);
        post(context, URLs.subscribe_to_newsletter, params);
    }

    private static void post(Context context, String url, final Map<String, String> params) {
        // With both listeners null, the response and any error reach no code. Volley sends the map
        // returned by getParams as the form-encoded body of the POST.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, url, null, null) {
            @Override
            protected Map<String, String> getParams() {
                return params;
            }
        };
        // A new request queue is built from the context for every call, and the request is added
        // to it.
        Volley.newRequestQueue(context).add(stringRequest);
    }
}
