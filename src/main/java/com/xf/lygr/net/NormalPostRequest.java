/*
 * A Volley request that POSTs a string map as form fields and hands the reply to a listener as a
 * JSONObject. Volley calls getParams to build the body and runs parseNetworkResponse on a worker
 * thread to turn the bytes into JSON. It then calls deliverResponse to pass a success to
 * mListener, while parse failures go to the error listener instead.
 */
package com.xf.lygr.net;

import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class NormalPostRequest extends Request<JSONObject> {

    private Response.Listener<JSONObject> mListener;
    private Map<String, String> mMap;
    private Pattern pattern;
    private Matcher matcher;

    public NormalPostRequest(String url, Map<String, String> map, Response.Listener<JSONObject> mListener,
                             Response.ErrorListener listener) {
        super(Method.POST, url, listener);
        this.mListener = mListener;
        this.mMap = map;
        // The first attempt times out after 60 s, with one retry and a backoff of 1.0. Volley adds
        // timeout × multiplier on each retry, so the second attempt waits up to 120 s.
        setRetryPolicy(new DefaultRetryPolicy(60 * 1000, 1, 1.0f));
    }

    @Override
    protected void deliverResponse(JSONObject response) {
        mListener.onResponse(response);
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        return mMap;
    }

    @Override
    protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {

        try {
            // The body is decoded as UTF-8 whatever charset the response header declares. A body
            // that is not a JSON object, such as an array or HTML, ends in a ParseError.
            String jsonString = new String(response.data, "UTF-8");
            Log.d("NormalPostRequest", jsonString);

            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {

            return Response.error(new ParseError(e));
        } catch (JSONException je) {

            return Response.error(new ParseError(je));
        }
    }


    @Override
    public RetryPolicy getRetryPolicy() {
        RetryPolicy retryPolicy = new DefaultRetryPolicy(90000, 90000, 90000);


        return super.getRetryPolicy();
    }

}
