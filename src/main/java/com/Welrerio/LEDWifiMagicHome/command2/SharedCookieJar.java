/*
 * OkHttp cookie jar backed by the static ApiClient.cookies list, shared by every client.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

final class SharedCookieJar implements CookieJar {
    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        // Replaces the whole list with the latest response's cookies instead of merging them.
        ApiClient.cookies = cookies;
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return ApiClient.cookies;
    }
}
