package image.util.bitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;

/**
 * Loads drawable resources as bitmaps, makes solid colour squares and tints images.
 */
public class BitmapLoader {

    /** Decodes the drawable resource resId; null if it cannot be decoded. */
    public static Bitmap load(Context context, int resId) {
        return BitmapFactory.decodeResource(context.getResources(), resId);
    }

    /** Same as load. */
    public static Bitmap a(Context context, int resId) {
        return load(context, resId);
    }

    /** Same as load. */
    public static Bitmap loadBitmap(Context context, int resId) {
        return load(context, resId);
    }

    /** A new width x height ARGB_8888 bitmap filled with color (alpha included). */
    public static Bitmap createColorBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * A new bitmap of the same size in which every visible pixel of source takes color (drawn
     * opaque), keeping source's alpha, i.e. its shape (SRC_IN); source is left unchanged. Null
     * gives null.
     */
    public static Bitmap tint(Bitmap source, int color) {
        if (source == null) {
            return null;
        }
        // Always ARGB_8888 whatever the source's config, so the alpha that carries the shape
        // survives.
        Bitmap out = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The alpha bits are forced on, so the result's alpha comes from the source alone;
        // 0x00FF0000 still tints red.
        paint.setColorFilter(new PorterDuffColorFilter(color | 0xFF000000, PorterDuff.Mode.SRC_IN));
        // Drawn onto a new transparent bitmap, so pixels the source leaves transparent stay
        // transparent.
        new Canvas(out).drawBitmap(source, 0, 0, paint);
        return out;
    }

    /** Same as tint. */
    public static Bitmap tintBitmap(Bitmap source, int color) {
        return tint(source, color);
    }
}
