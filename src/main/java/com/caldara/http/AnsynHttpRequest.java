/*
 * Sends GET or POST requests through a shared request queue and reports every outcome through the
 * single method of ObserverCallBack. initAsynHttpRequest must run first, because requestGetOrPost
 * reads the stored queue and context without checking them. requestGetOrPost checks connectivity,
 * escapes the URL's non-ASCII characters with Utf8URLencode, builds a StringRequest whose response
 * is decoded as UTF-8, and queues it. The listeners pass the caller's resultCode and map back
 * unchanged. getUrl separately appends form-encoded parameters to a URL.
 */
package com.caldara.http;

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
import com.easemob.util.NetUtils;
import com.caldara.parent.R;
import com.dradatro.yxm.agorapi.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AnsynHttpRequest {

    /**
     * Values for the type argument of requestGetOrPost. Any other value falls through the switch,
     * so nothing is queued and the callback never fires.
     */
    public static final int    POST         = 0x0001;
    public static final int    GET          = 0x0002;
    public static final String ENCODED_TYPE = "UTF-8";
    private static RequestQueue mQueue;
    private static Context      mContext;

    public static void initAsynHttpRequest(RequestQueue queue, Context applicationContext) {
        mQueue = queue;
        mContext = applicationContext;
    }

    /**
     * The callback gets one of three shapes. Offline, it gets a localized message with
     * FAILURE_HTTP before this method returns. On a network or parse error it gets null with
     * FAILURE_HTTP, and on success the body with SUCCESS_HTTP. resultCode comes back as caller_id,
     * so one callback can tell requests apart: HttpStaticApi.INLOGIN, for example, comes back as
     * 102.
     */
    public static void requestGetOrPost(int type, String url, final Map<String, String> map,
            final ObserverCallBack callBack,final int resultCode) {
        if(!NetUtils.hasNetwork(mContext)){
            String info=mContext.getString(R.string.the_current_network);
            callBack.back(info,HttpStaticApi.FAILURE_HTTP,resultCode,map);
            return;
        }
        // Only characters above ASCII are escaped here; spaces, '?', '&' and other reserved ASCII
        // characters pass through as they are, so any query parameters must already be encoded.
        final String url_utf8_encoded = Utf8URLencode(url);
        
        switch (type) {
            case POST:
                StringRequest string_request = new StringRequest(Request.Method.POST, url_utf8_encoded,//url
                        new Response.Listener<String>() {//onResponse

                            @Override
                            public void onResponse(String json) {
                                LogUtil.e(String.format("url %s\nparams:%s\nresponse: %s",
                                        url_utf8_encoded,
                                        map == null ? "" : map.toString(),
                                        json));
                                callBack.back(json, HttpStaticApi.SUCCESS_HTTP,resultCode,map);
                            }
                        }, new Response.ErrorListener() { //onErrorResponse

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.back(null, HttpStaticApi.FAILURE_HTTP,resultCode,map);
                    }
                }) {
                    @Override
                    protected String getParamsEncoding() {
                        return ENCODED_TYPE;
                    }
                    @Override
                    protected Map<String, String> getParams() throws AuthFailureError {
                        // Volley form-encodes this map in UTF-8 as the POST body; a null or empty
                        // map sends no body at all.
                        return map;
                    }
                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        String parsed;
                        Response<String> result;
                        try {
                            // Decodes as UTF-8 whatever charset the response headers declare; the
                            // headers only feed the cache entry.
                            parsed = new String(response.data, ENCODED_TYPE);
                            result = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                        } catch (UnsupportedEncodingException e) {
                            result = Response.error(new ParseError(e));
                        }catch(Exception ox){
                            result = Response.error(new ParseError(ox));
                        }

                        return result;
                    }
                };
                
                // Initial timeout 30 000 ms, one retry, multiplier 1.0. Volley adds timeout times
                // multiplier before retrying, so the second attempt waits 60 000 ms, for at most
                // two attempts in all.
                string_request.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
                mQueue.add(string_request);

                break;
            case GET:
                // The URL-only constructor makes a GET. The map is never attached to this request,
                // only logged and passed back, so GET parameters must already be in the URL, for
                // example built with getUrl.
                StringRequest string_request_get = new StringRequest(url_utf8_encoded, new Response.Listener<String>() {

                    @Override
                    public void onResponse(String json) {
                        LogUtil.e(String.format("url %s\nparams:%s\nresponse: %s",
                                url_utf8_encoded,
                                map==null?"":map.toString(),
                                json));
                        callBack.back(json, HttpStaticApi.SUCCESS_HTTP,resultCode,map);
                    }
                }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError error) {
                        callBack.back(null, HttpStaticApi.FAILURE_HTTP,resultCode,map);
                    }
                }) {

                    @Override
                    protected Response<String> parseNetworkResponse(NetworkResponse response) {
                        String parsed;
                        Response<String> result;
                        try {
                            parsed = new String(response.data, ENCODED_TYPE);
                            result = Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
                        } catch (UnsupportedEncodingException e) {
                            result = Response.error(new ParseError(e));
                        }catch(Exception ox){
                            result = Response.error(new ParseError(ox));
                        }
                        
                        return result;
                    }

                    @Override
                    protected String getParamsEncoding() {
                        return ENCODED_TYPE;
                    }

                };
                
                string_request_get.setRetryPolicy(new DefaultRetryPolicy(30 * 1000, 1, 1.0f));
                mQueue.add(string_request_get);
                break;
        }
    }

    /**
     * Percent-encodes each non-ASCII code point as its UTF-8 bytes and leaves ASCII untouched; for
     * example "aé" becomes "a%C3%A9". A null text throws at text.length().
     */
    public static String Utf8URLencode(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);

            if (ch < 128) {
                result.append(ch);
            } else {
                byte[] b = new byte[0];
                int cp = text.codePointAt(i);	// a surrogate pair is one character
                // For a pair, i moves one extra position so the loop skips the low surrogate;
                // U+1F600 gives four bytes, %F0%9F%98%80.
                i += Character.charCount(cp) - 1;

                try {
                    b = new String(Character.toChars(cp)).getBytes("UTF-8");
                } catch (Exception ex) {
                }

                for (int j = 0; j < b.length; j++) {
                    // Java bytes are signed, so 0xC3 reads as -61 and adding 256 restores 195.
                    // Every byte of a multi-byte UTF-8 sequence is at least 0x80, so toHexString
                    // always yields two digits here.
                    int k = b[j];
                    if (k < 0) {
                        k += 256;
                    }
                    result.append("%" + Integer.toHexString(k).toUpperCase());
                }
            }
        }

        return result.toString();
    }

    /**
     * 根据post参数，生成带参的url
     * 
     * @param url
     * @param params
     * @return
     */
    public static String getUrl(String url, HashMap<String, String> params) {
        // The separator added is "&", not "?", so url must already carry a query string;
        // "x.do?a=1" with {b:"c d"} gives "x.do?a=1&b=c+d", since URLEncoder turns spaces into
        // '+'.
        StringBuilder sb = new StringBuilder(url);

        if (params != null && !params.isEmpty()) {
            sb.append("&");
            // Pairs follow HashMap iteration order, which is unspecified.
            ArrayList<String> keyList = new ArrayList<String>(params.keySet());
            
            for (int i = 0, keyListLength = keyList.size(); i < keyListLength; i++) {
                String key = keyList.get(i);
                try {
                    sb.append(URLEncoder.encode(key, AnsynHttpRequest.ENCODED_TYPE));
                    sb.append("=");
                    sb.append(URLEncoder.encode(params.get(key),AnsynHttpRequest.ENCODED_TYPE));
                    sb.append("&");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // Removes the '&' left after the last pair; a null or empty map skips this block and
            // returns url unchanged.
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
    
    public interface ObserverCallBack {
        
        public void back(String json, int param_id, int caller_id, Map<String, String> map);
    }
}
