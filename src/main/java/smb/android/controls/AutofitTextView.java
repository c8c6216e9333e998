package smb.android.controls;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Text view that auto adjusts text size to fit within the view. The text
 * size is never reduced below the minimum text size.
 */
public class AutofitTextView extends TextView {

    // Minimum text size for this text view
    private float minTextSize;

    // Maximum text size for this text view
    private float maxTextSize;

    // Precision value for fitting the text
    private float precision;

    // Reference to a paint object used in text size calculations
    private Paint paint;

    public AutofitTextView(Context context) {
        super(context);
        init();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Fits a given text to a given target width.
     *
     * @param resources Resources reference
     * @param text Text to fit.
     * @param targetWidth The target width to fit the text to.
     * @param lo The low boundary of the text size range to check.
     * @param hi The high boundary of the text size range to check.
     * @return Optimal text size.
     */
    private float fitTextSize(Resources resources, String text,
                              float targetWidth, float lo, float hi) {
        // Midpoint of the current range; with lo 0 and hi 40 the first probe is 20, then 10 or 30,
        // halving the range each call.
        final float textSize = (lo + hi) * 0.5F;

        // The size is given in pixels, so applyDimension returns it unchanged; the paint must hold
        // the probe size before measureText reads it.
        paint.setTextSize(
                TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX,
                        textSize,
                        resources.getDisplayMetrics()
                )
        );

        final float textWidth = paint.measureText(text);

        // Equal is good enough
        if ((hi - lo) < precision)
            return lo;

        // Too big, decrease towards lo
        if (textWidth > targetWidth)
            return fitTextSize(resources, text, targetWidth, lo, textSize);

            // Too small, increase towards hi
        else if (textWidth < targetWidth)
            return fitTextSize(resources, text, targetWidth, textSize, hi);

        // Exactly what we wanted
        else return textSize;
    }

    /**
     * Sets up the initial sizes, precision and paint.
     */
    private void init() {
        minTextSize = 15;
        // Taken from the size the text view was created with, in pixels, before any fitting has
        // changed it.
        maxTextSize = getTextSize();
        precision = 0.5f;
        paint = new Paint();
    }

    /**
     * Resize the text size with specified width
     *
     * @param text Text to fit.
     * @param width AutofitTextView's width.
     */
    private void autofitText(String text, int width) {
        if (width > 0) {
            final Context context = getContext();
            final Resources resources =
                    (context == null) ? Resources.getSystem() : context.getResources();
            // Padding is removed so only the text area counts; if padding exceeds the width this
            // goes negative and the search shrinks toward zero, then the minimum applies.
            final int targetWidth = width - getPaddingLeft() - getPaddingRight();
            float hi = maxTextSize;
            float textSize = hi;

            // Copies typeface and other settings from the view's own paint so measurements match
            // what is drawn; only the size is changed afterwards.
            paint.set(getPaint());
            paint.setTextSize(hi);
            float textWidth = paint.measureText(text);

            // Text that already fits at the maximum size keeps that size; the search runs only
            // when it is too wide.
            if (textWidth > targetWidth) {
                textSize = fitTextSize(resources, text, targetWidth, 0, hi);

                // Never go below the minimum text size
                if (textSize < minTextSize)
                    textSize = minTextSize;
            }

            // Setting the size here can cause another layout pass, which calls onMeasure and this
            // method again.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }
    }

    /**
     * Returns the text size to initialize the fitting procedure.
     */
    public float getMaxTextSize() {
        return maxTextSize;
    }

    /**
     * Returns the text size to end the fitting procedure.
     */
    public float getMinTextSize() {
        return minTextSize;
    }

    /**
     * Returns the precisions used for approximating to the optimal text size.
     *
     * @return The precisions.
     */
    public float getPrecision() {
        return precision;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Uses the spec size whatever its mode, so an unspecified spec may give zero and skip
        // fitting.
        int width = View.MeasureSpec.getSize(widthMeasureSpec);
        autofitText(getText().toString(), width);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Refits only on width changes; height changes do not affect the fitted size.
        if (w != oldw)
            autofitText(getText().toString(), w);
    }

    @Override
    protected void onTextChanged(final CharSequence text,
                                 final int start,
                                 final int before,
                                 final int after) {
        super.onTextChanged(text, start, before, after);
        // getWidth is zero before the first layout, so fitting then waits for onMeasure or
        // onSizeChanged.
        autofitText(text.toString(), getWidth());
    }

    /**
     * Max text size (in pixels) used in these calculations.
     *
     * @param size the max size to set
     */
    public void setMaxTextSize(int size) {
        maxTextSize = size;
    }

    /**
     * Minimum text size (in pixels) for this view.
     *
     * @param size the min size to set
     */
    public void setMinTextSize(int size) {
        minTextSize = size;
    }

    /**
     * Sets the precision for approximating the optimal text size. Lower values
     * give more precise results but slow down the text fitting.
     * <p>
     * Default is 0.5.
     *
     * @param p The precision.
     */
    public void setPrecision(float p) {
        precision = p;
    }
}
