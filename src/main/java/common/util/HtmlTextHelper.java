package common.util;

import java.util.regex.Pattern;

/**
 * Checks for account form input, and plain text made ready for Html.fromHtml.
 */
public class HtmlTextHelper {

    /** True for a name@domain.tld address (no spaces, a dot in the domain); null is false. */
    public static boolean isValidEmail(String email) {
        return email != null
                && Pattern.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}", email);
    }

    /** True for 6 to 20 printable ASCII characters without spaces; null is false. */
    public static boolean isValidPassword(String password) {
        // Spaces and any non-ASCII character fail.
        return password != null && Pattern.matches("[\\x21-\\x7E]{6,20}", password);
    }

    /** Escapes &, <, > and " and turns line breaks into <br>; null gives "". */
    public static String toHtml(String text) {
        if (text == null) {
            return "";
        }
        // & goes first, or the & of the entities added after it would be escaped again. \r\n goes
        // before \n so a CRLF gives one <br>.
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
                .replace("\r\n", "<br>").replace("\n", "<br>");
    }
}
