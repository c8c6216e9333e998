package util.net;

import java.util.List;

import okhttp3.Cookie;

/**
 * Builds HTTP Cookie header values from OkHttp cookies.
 */
public class CookieUtils {

    /** Returns "name=value; name2=value2" in list order; null or empty gives "". */
    public static String toHeaderValue(List<Cookie> cookies) {
        StringBuilder sb = new StringBuilder();
        if (cookies != null) {
            for (Cookie cookie : cookies) {
                // "; " goes only between pairs, so one cookie gives just "name=value".
                if (sb.length() > 0) {
                    sb.append("; ");
                }
                // Only name and value: a Cookie request header carries no path, domain or expiry.
                sb.append(cookie.name()).append('=').append(cookie.value());
            }
        }
        return sb.toString();
    }
}
