/*
 * Sends asynchronous JSON POST and GET requests with OkHttp to one URL. Each outcome reaches the
 * ResultListener on the thread that built the client. postJson and get2 enqueue a PostCallback or
 * GetCallback. That callback builds an ApiResponse through success or failure and posts it to the
 * ResponseHandler, which calls the listener given to setCallback. Cookies live in one static list:
 * SharedCookieJar replaces it on responses, and the outgoing Cookie header is built from it.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import android.os.Handler;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import util.net.CookieUtils;

public class ApiClient {
    final static private MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /**
     * Static, so cookies received through any client are sent by every later client.
     */
    static List<Cookie> cookies = new ArrayList<Cookie>();
    private static CookieJar cookieJar = new SharedCookieJar();
    ResultListener callback;
    /**
     * Created in a field initializer, so it binds to the Looper of the thread constructing
     * ApiClient; replies from OkHttp's worker threads are re-delivered there.
     */
    Handler handler = new ResponseHandler(this);
    private String url = "";

    public ApiClient(String url) {
        this.url = url;
    }

    public ApiResponse failure(int errorCode, String errorMessage, int statusCode) {
        ApiResponse res = new ApiResponse();
        res.ok = false;
        res.errorCode = errorCode;
        res.errorMessage = errorMessage;
        res.statusCode = statusCode;
        return res;
    }

    public ApiResponse success(String result) {
        ApiResponse res = new ApiResponse();
        res.ok = true;
        res.result = result;
        return res;
    }

    public void setCallback(ApiClient.ResultListener callback) {
        this.callback = callback;
    }

    public void postJson(JsonObject j) {
        RequestBody requestBody = RequestBody.create(JSON_MEDIA_TYPE, j.toString());
        Request request = new Request.Builder().url(url).post(requestBody).header("Cookie", CookieUtils.toHeaderValue(cookies)).build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(cookieJar).build();
        okHttpClient.newCall(request).enqueue(new PostCallback(this));
    }

    /**
     * Mutates url in place, so it must run before get2. For {a=1, b=2} the URL becomes
     * base?a=1&b=2, with the substring removing the trailing '&'. An empty map adds '?' and then
     * removes it, leaving url unchanged.
     */
    public void appendQuery(Map<String, String> parameters) {
        url += "?";
        for (Map.Entry<String, String> entry : parameters.entrySet()) {
            url += entry.getKey() + "=" + entry.getValue() + "&";
        }
        url = url.substring(0, url.length() - 1);
    }

    public void get2() {
        Request request = new Request.Builder().url(url).get().header("Cookie", CookieUtils.toHeaderValue(cookies)).build();
        OkHttpClient okHttpClient = new OkHttpClient.Builder().cookieJar(cookieJar).build();
        okHttpClient.newCall(request).enqueue(new GetCallback(this));
    }

    public interface ResultListener {
        void onResult(ApiResponse result);
    }
}
