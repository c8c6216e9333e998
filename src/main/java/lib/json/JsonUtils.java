package lib.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.util.HashMap;
import java.util.Map;

/**
 * Small JSON helpers: single values as JSON text, objects joined from pre-encoded values, Gson
 * trees for request bodies, and an integer reader for cloud results.
 */
public class JsonUtils {

    /** Returns the JSON text of a number, e.g. 5 -> "5"; null -> "null". */
    public static String encodeInt(Integer value) {
        return value == null ? "null" : value.toString();
    }

    /** Returns the JSON text of a string, quoted and escaped (HTML characters kept as they are). */
    public static String encodeString(String value) {
        return new GsonBuilder().disableHtmlEscaping().create().toJson(value);
    }

    /**
     * Joins a map of already JSON-encoded values (see encodeInt / encodeString) into one object,
     * e.g. {"Type":5,"Mac":"AABB"}. Keys are encoded here; values are written as given.
     */
    public static String toJson(HashMap<String, String> values) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> entry : values.entrySet()) {
            // More than "{" in the builder means an entry is already written, so commas go only
            // between entries.
            if (sb.length() > 1) {
                sb.append(',');
            }
            // Values are written raw, so each must already be JSON text, e.g. encodeString("AABB")
            // rather than "AABB". Entries follow HashMap order, not insertion order.
            sb.append(encodeString(entry.getKey())).append(':').append(entry.getValue());
        }
        return sb.append('}').toString();
    }

    /** Same as encodeString: the JSON text of one string value. */
    public static String encode(String value) {
        return encodeString(value);
    }

    /** Same as toJson(HashMap): joins already JSON-encoded values into one object. */
    public static String encode(HashMap<String, String> values) {
        return toJson(values);
    }

    /** Returns the Gson tree of any object (fields by name), for adding into a JsonObject. */
    public static JsonElement toJson(Object value) {
        return new Gson().toJsonTree(value);
    }
}
