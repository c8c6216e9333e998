/*
 * Stateless helpers for numbers, time and network addresses. interpolate maps a value linearly
 * from one range to another and backs ImageUtils.boostSaturation. The address formatters unpack an
 * int IPv4 address low byte first, matching WifiHelper.getIpAddress. The validators check the text
 * forms of IP and MAC addresses.
 */
package app.wifi.camera;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHera.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * utility that contains some helper functions
 */
public final class WifiUtils {

    /**
     * interpolation function
     *
     * @param x1         low bound for x
     * @param x2         high bound for x
     * @param out_start  start output range
     * @param out_end    end output range
     * @param x          the value to interpolate
     * @return interpolated value in the output range
     */
    public static float interpolate(float x1, float x2, float out_start, float out_end, float x) {

        float dx = x2 - x1;

        // A zero-width input range would divide by zero, so out_start is returned directly.
        if (dx == 0.0f) {

            return out_start;

        }

        // Worked example: with x1 0.2, x2 1, outputs 0.8 to 1 and x 0.6, the result is 0.2 × 0.5 +
        // 0.8 = 0.9.
        x = 1.0f * (out_end - out_start) * ((x - x1) / dx) + out_start;
        // Results are clamped to the range from out_start to out_end; if out_end is below
        // out_start, the two clamps together return out_start for every input.
        if (x > out_end) {

            x = out_end;

        }
        if (x < out_start) {

            x = out_start;

        }
        return x;
    }

    /**
     * @param iP        ip地址
     * @return ip地址转String
     */
    public static String ipToSubnetPrefix(int iP) {

        StringBuffer sb = new StringBuffer("");
        // The low byte is the first octet, so 0x0101A8C0 yields "192.168.1.", the first three
        // octets with a trailing dot and no fourth.
        sb.append(String.valueOf(iP & 0xFF));
        sb.append(".");
        sb.append(String.valueOf((iP & 0xFFFF) >>> 8));
        sb.append(".");
        sb.append(String.valueOf((iP & 0xFFFFFF) >>> 16));
        sb.append(".");
        return sb.toString();
    }

    /**
     * 时间显示格式
     *
     * @param duration_sec        时间值
     * @return 格式化字符串
     */
    public static String formatDuration(int duration_sec, Context mContext) {

        // Splits the seconds into units; for example, 90061 gives 1 day, 1 hour, 1 minute and 1
        // second.
        int day = duration_sec / 60 / 60 / 24;
        int hour = duration_sec / 60 / 60 % 24;
        int minute = duration_sec / 60 % 60;
        int second = duration_sec % 60;
        String strfair = "";

        // Only the largest nonzero unit and the units below it down to minutes are shown; seconds
        // appear only when the total is under a minute, so 90061 prints days, hours and minutes.
        if (day > 0) {

            strfair = String.valueOf(day) + " " + mContext.getString(R.string.TIMER_SUN_days) + ", ";
            strfair += String.valueOf(hour) + " " + mContext.getString(R.string.TIMER_SUN_hours) + ", ";
            strfair += String.valueOf(minute) + " " + mContext.getString(R.string.TIMER_SUN_minute);

        } else if (hour > 0) {

            strfair = String.valueOf(hour) + " " + mContext.getString(R.string.TIMER_SUN_hours) + ", ";
            strfair += String.valueOf(minute) + " " + mContext.getString(R.string.TIMER_SUN_minute);

        } else if (minute > 0) {

            strfair = String.valueOf(minute) + " " + mContext.getString(R.string.TIMER_SUN_minute);

        } else {

            strfair = String.valueOf(second) + " " + mContext.getString(R.string.TIMER_SUN_seconds);

        }
        return strfair;

    }

    /**
     * 验证ip
     *
     * @param ip  ip
     * @return 是否合法
     */
    public static boolean isValidIp(String ip) {

        Pattern p;
        Matcher m;

        // Each octet is either one or two digits (the lookahead rejects three-digit runs) or falls
        // in 100–199, 200–249 or 250–255; so "01" passes, while "001" and "256" fail.
        String regStr =
            "\\b((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\.((?!\\d\\d\\d)\\d+|1\\d\\d|2[0-4]\\d|25[0-5])\\b";

        p = Pattern.compile(regStr);
        m = p.matcher(ip);

        // matches() must cover the whole string, so surrounding spaces or a fifth octet make the
        // check fail.
        return m.matches();
    }

    public static String formatIpReversed(int iP) {

        StringBuffer sb = new StringBuffer("");
        sb.append(String.valueOf(iP & 0xFF));
        sb.append(".");
        sb.append(String.valueOf((iP & 0xFFFF) >>> 8));
        sb.append(".");
        sb.append(String.valueOf((iP & 0xFFFFFF) >>> 16));
        sb.append(".");
        sb.append(String.valueOf(iP >>> 24));

        return sb.toString();
    }

    /**
     * 验证mac
     *
     * @param mac  mac
     * @return 是否合法
     */
    public static boolean isValidMac(String mac) {

        mac = mac.trim();
        // Only 12 bare hex digits of either case pass: "A0B1C2D3E4F5" is valid, while the
        // colon-separated form, 17 characters long, is rejected.
        if (mac.length() != 12) return false;

        char[] mac_char = new char[12];
        mac.getChars(
            0,
            12,
            mac_char,
            0
        );

        for (int i = 0; i < mac_char.length; i++)
            if (!((mac_char[i] >= '0' && mac_char[i] <= '9') ||
            (mac_char[i] >= 'A' && mac_char[i] <= 'F') ||
            (mac_char[i] >= 'a' && mac_char[i] <= 'f')))
                return false;

        return true;
    }
}
