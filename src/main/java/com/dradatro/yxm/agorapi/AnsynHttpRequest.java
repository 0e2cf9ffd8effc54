/*
 * Sends string requests through a shared Volley queue and reports each outcome to an
 * ObserverCallBack. initAsynHttpRequest must run first to store the queue. requestGetOrPost then
 * passes the URL through Utf8URLencode and builds a POST or GET StringRequest. It decodes the
 * reply body as UTF-8 and calls back either with SUCCESS_HTTP and the text or with FAILURE_HTTP
 * and null. The caller's resultCode and map go back unchanged, so one callback can tell its
 * requests apart. getUrl separately appends URL-encoded query pairs to a URL.
 */
package com.dradatro.yxm.agorapi;

import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnsynHttpRequest {

    public static final int POST = 1;
    public static final int GET = 2;
    public static final String ENCODED_TYPE = "UTF-8";
    /**
     * Set only by initAsynHttpRequest; requestGetOrPost adds to it directly, so calling that first
     * throws NullPointerException.
     */
    private static RequestQueue mQueue;//Volley的请求队列
    private static Context mContext;

    public static void initAsynHttpRequest(RequestQueue queue, Context context) {
        mQueue = queue;
        mContext = context;
    }

    /**
     * requestWay must be POST or GET; any other value sends nothing and the callback is never
     * called. map is sent as form parameters only for POST, while both branches log it and hand it
     * back to the callback.
     */
    public static void requestGetOrPost(int requestWay, final String url, final Map<String, String> map, final ObserverCallBack callBack, final int resultCode) {
        StringRequest mRequest;
        // Only characters above 0x7F are percent-encoded, so '?', '&' and '=' in the URL keep
        // their meaning.
        final String finalUrl = Utf8URLencode(url);
        switch (requestWay) {
            case POST:
                mRequest = new StringRequest(Request.Method.POST, finalUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(String.format("url %s\nparams:%s\nresponse: %s", finalUrl, null != map ? map.toString() : "", response));
                        callBack.back(response, HttpStaticApi.SUCCESS_HTTP, resultCode, map);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The VolleyError is dropped: timeouts, HTTP error statuses and
                        // ParseErrors from parseNetworkResponse all reach the caller as
                        // FAILURE_HTTP with a null result.
                        callBack.back(null, HttpStaticApi.FAILURE_HTTP, resultCode, map);
                    }
                }) {
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        return map;
                    }

                    @Override
                    protected String getParamsEncoding() {
                        return ENCODED_TYPE;
                    }

                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        Response<String> result = null;
                        try {
                            // The body is always decoded as UTF-8, whatever charset the
                            // Content-Type header names; cache headers are still parsed so Volley
                            // can cache the reply.
                            String jsonString = new String(response.data, ENCODED_TYPE);
                            result = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
                        } catch (UnsupportedEncodingException e) {
                            result = Response.error(new ParseError(e));
                        } catch (Exception je) {
                            result = Response.error(new ParseError(je));
                        }
                        return result;
                    }
                };
                // A 30 s first timeout and one retry; Volley grows the timeout by timeout times
                // the multiplier, so the retry waits 60 s, about 90 s in all before
                // onErrorResponse.
                mRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                mQueue.add(mRequest);
                break;
            case GET:
                // The URL-only constructor makes a GET, and there is no getParams override, so map
                // is not sent and any query must already be part of url.
                mRequest = new StringRequest(finalUrl, new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.e(String.format("url %s\nparams:%s\nresponse: %s", finalUrl, null != map ? map.toString() : "", response));
                        callBack.back(response, HttpStaticApi.SUCCESS_HTTP, resultCode, map);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.back(null, HttpStaticApi.FAILURE_HTTP, resultCode, map);
                    }
                }) {
                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        Response<String> result = null;
                        try {
                            String jsonString = new String(response.data, ENCODED_TYPE);
                            result = Response.success(jsonString, HttpHeaderParser.parseCacheHeaders(response));
                        } catch (UnsupportedEncodingException e) {
                            result = Response.error(new ParseError(e));
                        } catch (Exception je) {
                            result = Response.error(new ParseError(je));
                        }
                        return result;
                    }

                    @Override
                    protected String getParamsEncoding() {
                        return ENCODED_TYPE;
                    }
                };
                mRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
                mQueue.add(mRequest);
                break;
            default:
                break;
        }
    }

    /**
     * 将大于0x7F的字符按UTF-8字节进行百分号编码，其余字符原样保留
     */
    public static String Utf8URLencode(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= 0 && c <= 127) {
                result.append(c);
            } else {
                byte[] b = new byte[0];
                int cp = text.codePointAt(i); // a surrogate pair is one character
                // Skips the low surrogate so the second half of the pair is not encoded again.
                i += Character.charCount(cp) - 1;
                try {
                    // Example: 'é' (U+00E9) gives the bytes C3 A9, appended as %C3%A9. If getBytes
                    // fails, b stays empty and the character is dropped from the output.
                    b = new String(Character.toChars(cp)).getBytes(ENCODED_TYPE);
                } catch (Exception ex) {
                }
                for (int j = 0; j < b.length; j++) {
                    int k = b[j];
                    // Java bytes are signed, so 0xC3 reads as -61, and adding 256 restores 195.
                    // Every UTF-8 byte of a code point above 0x7F is at least 0x80, so toHexString
                    // always yields two digits.
                    if (k < 0) k += 256;
                    result.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }
        return result.toString();
    }

    /**
     * 获取最终URL
     */
    public static String getUrl(String url, HashMap<String, String> params) {
        // The pairs start with '&', so the result is a well-formed query only if url already
        // contains '?'. Pair order follows the HashMap's key order, which is unspecified.
        StringBuilder builder = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            builder.append("&");
            List<String> keyList = new ArrayList<String>(params.keySet());
            int length = keyList.size();
            for (int i = 0; i < length; i++) {
                String key = keyList.get(i);
                try {
                    // Keys and values are form-encoded, so a space becomes '+'. A null value makes
                    // URLEncoder.encode throw NullPointerException, which this catch does not
                    // handle.
                    builder.append(URLEncoder.encode(key, ENCODED_TYPE)).append("=").append(URLEncoder.encode(params.get(key), ENCODED_TYPE)).append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Removes the '&' after the last pair. The map is non-empty here, so at least one '&'
            // was appended: for example, url with {a=1} gives url&a=1.
            builder.deleteCharAt(builder.length() - 1);
        }
        return builder.toString();
    }

    /**
     * requestNo carries SUCCESS_HTTP or FAILURE_HTTP, and resultCode echoes the tag the caller
     * passed to requestGetOrPost.
     */
    public interface ObserverCallBack {
        void back(final String result, final int requestNo, final int resultCode, final Map<String, String> paramMap);
    }
}
