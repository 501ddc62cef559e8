/*
 * Sends HTTP requests through one Volley RequestQueue per instance, building each URL by prefixing
 * the stored host to the caller's path. GET helpers put parameters in the query string, while POST
 * helpers send them as form fields or as a JSON body. Each request passes the same HttpListener as
 * both its success and its error callback. Requests are only queued here, and results arrive later
 * through that listener. Because the host is read when each URL is built, it must be set before
 * sending.
 */
package iwhere.http;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class HttpUtils {
    private Context mContext;
    private RequestQueue mQueue;
    private String host = "";

    public HttpUtils(Context context) {
        this.mContext = context;
        // Volley.newRequestQueue builds and starts the queue, so it begins dispatching requests as
        // soon as they are added.
        mQueue = Volley.newRequestQueue(mContext);
    }

    public HttpUtils(Context context, String host) {
        this(context);
        this.host = host;
    }

    public RequestQueue getQueue() {
        return mQueue;
    }

    /**
     * Changes only URLs built after this call; requests already queued keep their old URL.
     */
    public void setHost(String host) {
        this.host = host;
    }

    /**
     * params must already be encoded query text, since it is appended unchanged.
     */
    public void sendByGet(String url, String params, HttpListener<String> listener) {
        sendByGetString(url, params, listener);
    }

    /**
     * Builds "k=v&" pairs with a trailing "&", e.g. {a=1} gives "a=1&". Keys and values are
     * URL-encoded, and the order follows HashMap iteration.
     */
    public void sendByGet(String url, HashMap<String, String> params, HttpListener<String> listener) {
        String param = "";
        if (null != params && params.size() > 0) {
            Iterator<Map.Entry<String, String>> iter = params.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, String> entry = iter.next();
                String key = entry.getKey();
                String val = entry.getValue();
                param += Uri.encode(key);
                param += "=";
                param += Uri.encode(val);
                param += "&";
            }
        }
        // The trailing "&" is kept, so {a=1} on "/q" becomes host + "/q?a=1&". Null or empty
        // params give a URL ending in "?".
        sendByGetString(url, param, listener);
    }


    public void sendByPost(String url, HashMap<String, String> params, HttpListener<String> listener) {
        sendByPostString(url, params, listener);
    }

    public void sendByGetJson(String url, HashMap<String, String> params, HttpListener<JSONObject> listener) {
        // A GET request carries no body, so the parameters go into the query.
        Uri.Builder s = Uri.parse(host + url).buildUpon();
        // params must not be null here, because it is iterated without a check.
        // appendQueryParameter encodes each pair, so {q="a b"} becomes "?q=a%20b".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            s.appendQueryParameter(entry.getKey(), entry.getValue());
        }
        // The cast on null selects the JSONObject-body constructor, so the request is sent with no
        // body.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, s.toString(), (JSONObject) null,
                listener, listener);
        mQueue.add(stringRequest);
    }

    public void sendByPostJson(String url, HashMap<String, String> params, HttpListener<JSONObject> listener) {
        String s = host + url;
        // Copies the map into a JSON object, so every value is sent as a JSON string.
        JSONObject jsonObject = new JSONObject(params);
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, s, jsonObject,
                listener, listener);
        mQueue.add(stringRequest);
    }

    public void sendByGetString(String url, String params, HttpListener<String> listener) {
        // "?" is always inserted, so empty params turn "/x" into host + "/x?".
        String s = host + url + "?" + params;
        // A StringRequest built without a method argument defaults to GET.
        StringRequest stringRequest = new StringRequest(s, listener, listener);
        // Logs the full URL, parameters included, at error level.
        Log.e("LDP", "Get请求URL==>" + s);

        mQueue.add(stringRequest);
    }

    public void sendByPostString(final String url, final HashMap<String, String> params, HttpListener<String> listener) {
        String s = host + url;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, s,
                listener, listener) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                // Volley form-encodes the returned map as the POST body, so null params become an
                // empty map and an empty body.
                if (params == null)
                    return new HashMap<String, String>();
                return params;
            }
        };

        mQueue.add(stringRequest);
    }

    public void sendByGetJsonObj(String url, JSONObject params, HttpListener<JSONObject> listener) {
        String s = host + url;
        // The JSON params travel as a request body even on GET, and the URL carries no query
        // string.
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.GET, s, params,
                listener, listener);
        mQueue.add(stringRequest);
    }

    public void sendByPostJsonObj(String url, JSONObject params, HttpListener<JSONObject> listener) {
        String s = host + url;
        JsonObjectRequest stringRequest = new JsonObjectRequest(Request.Method.POST, s, params,
                listener, listener);
        mQueue.add(stringRequest);
    }

}
