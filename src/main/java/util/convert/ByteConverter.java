package util.convert;

/**
 * Converts bytes to and from hexadecimal text: the form in which command and reply bytes travel
 * through the cloud API and appear in logs.
 */
public class ByteConverter {

    /** Format: upper-case hex, two digits per byte, no separators (what toBytes reads back). */
    public static String encode(byte[] data) {
        return toHex(data);
    }

    /** Format: upper-case hex, two digits per byte, no separators; null gives "". */
    public static String toHex(byte[] data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // A negative byte sign-extends under >>, and the mask keeps only its nibble, so (byte)
            // 0xF0 gives "F0".
            sb.append(Character.toUpperCase(Character.forDigit((b >> 4) & 0x0F, 16)));
            sb.append(Character.toUpperCase(Character.forDigit(b & 0x0F, 16)));
        }
        return sb.toString();
    }

    /** Format: same as toHex. */
    public static String bytesToHex(byte[] data) {
        return toHex(data);
    }

    /** Format: same as toHex (used to log command bytes). */
    public static String bytesToString(byte[] data) {
        return toHex(data);
    }

    /**
     * Format: hex text of either case, whitespace ignored, two digits per byte (as encode writes);
     * null gives an empty array, an odd digit count or a non-hex character throws
     * IllegalArgumentException.
     */
    public static byte[] toBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        // Whitespace goes first, so "AA BB\n" reads as two bytes and the odd-length check counts
        // digits only.
        String s = hex.replaceAll("\\s", "");
        if (s.length() % 2 != 0) {
            throw new IllegalArgumentException("Odd number of hex digits: " + s.length());
        }
        byte[] out = new byte[s.length() / 2];
        for (int i = 0; i < out.length; i++) {
            int hi = Character.digit(s.charAt(2 * i), 16);
            int lo = Character.digit(s.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("Not a hex digit at " + (2 * i) + ": " + s);
            }
            // The (byte) cast wraps values of 0x80 and above to negatives, e.g. "FF" gives -1.
            out[i] = (byte) ((hi << 4) | lo);
        }
        return out;
    }

    /** Format: same as toBytes. */
    public static byte[] hexToBytes(String hex) {
        return toBytes(hex);
    }

    /** Format: same as toBytes. */
    public static byte[] hexStringToBytes(String hex) {
        return toBytes(hex);
    }
}
