package lib.color.util;

/**
 * Colour arithmetic on packed ARGB ints: brightness scaling toward black, setting the HSV value,
 * and the colour of a black body at a given temperature.
 */
public class ColorBlender {

    /**
     * Scales red, green and blue by factor (clamped to 0..1, 0 gives black, 1 the colour itself);
     * alpha is kept.
     */
    public static int applyBrightness(int color, float factor) {
        float f = Math.max(0f, Math.min(1f, factor));
        // e.g. 0xFF804020 at 0.5 gives 0xFF402010.
        int r = Math.round(((color >> 16) & 0xFF) * f);
        int g = Math.round(((color >> 8) & 0xFF) * f);
        int b = Math.round((color & 0xFF) * f);
        // With the factor at most 1 each channel stays at or below 255, so none spills into the
        // next byte.
        return (color & 0xFF000000) | (r << 16) | (g << 8) | b;
    }

    /** Same as applyBrightness. */
    public static int adjustBrightness(int color, float factor) {
        return applyBrightness(color, factor);
    }

    /** Blends the colour toward black: same as applyBrightness (0 black, 1 the colour). */
    public static int blend(int color, float factor) {
        return applyBrightness(color, factor);
    }

    /**
     * Returns the colour with its HSV value set to brightness (clamped to 0..1), hue and
     * saturation kept: the brightest component becomes brightness * 255. Alpha is kept; black
     * becomes the grey of that brightness.
     */
    public static int withBrightness(int color, float brightness) {
        float v = Math.max(0f, Math.min(1f, brightness)) * 255f;
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int max = Math.max(r, Math.max(g, b));
        // Black has no hue; equal components of 1 scale to the same value, which gives grey.
        if (max == 0) {
            r = g = b = max = 1;
        }
        // The largest component becomes v exactly, e.g. 0xFF804020 at brightness 1: s = 255/128,
        // giving 0xFFFF8040.
        float s = v / max;
        return (color & 0xFF000000) | (Math.round(r * s) << 16) | (Math.round(g * s) << 8) | Math.round(b * s);
    }

    /**
     * Opaque RGB colour of black-body light at kelvin (1000..40000 used), after Tanner Helland's
     * curve fit: 2000 K is orange, 6600 K about white, 9000 K bluish.
     */
    public static int colorFromTemperature(int kelvin) {
        // t is kelvin / 100, e.g. 6600 K gives 66, where the two branches meet.
        double t = Math.max(1000, Math.min(40000, kelvin)) / 100.0;
        double r;
        double g;
        double b;
        if (t <= 66) {
            r = 255;
            g = 99.4708025861 * Math.log(t) - 161.1195681661;
            // Blue is 0 up to 1900 K. At 2000 K: g = 99.47 * ln 20 - 161.12 = 137 and b = 138.52 *
            // ln 10 - 305.04 = 14, giving 0xFFFF890E.
            b = t <= 19 ? 0 : 138.5177312231 * Math.log(t - 10) - 305.0447927307;
        } else {
            r = 329.698727446 * Math.pow(t - 60, -0.1332047592);
            g = 288.1221695283 * Math.pow(t - 60, -0.0755148492);
            b = 255;
        }
        // Curve values outside 0..255 are clamped before rounding.
        int ri = (int) Math.round(Math.max(0, Math.min(255, r)));
        int gi = (int) Math.round(Math.max(0, Math.min(255, g)));
        int bi = (int) Math.round(Math.max(0, Math.min(255, b)));
        return 0xFF000000 | (ri << 16) | (gi << 8) | bi;
    }
}
