package iwhere.http;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * One callback object for both outcomes of a Volley request; callers override what they need
 * and may call super.
 */
public abstract class HttpListener<T> implements Response.Listener<T>, Response.ErrorListener {

    /**
     * Both callbacks do nothing by default, so a subclass may handle one outcome and ignore the
     * other.
     */
    @Override
    public void onResponse(T response) {
    }

    @Override
    public void onErrorResponse(VolleyError error) {
    }
}
