package util.text;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats device clock times for display.
 */
public class DateFormatter {

    /** Formats as "yyyy-MM-dd HH:mm:ss" in the default time zone, e.g. "2024-03-05 07:08:09". */
    public static String format(Date date) {
        // Locale.US keeps ASCII digits in any device language. A new formatter each call, since
        // SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date);
    }
}
