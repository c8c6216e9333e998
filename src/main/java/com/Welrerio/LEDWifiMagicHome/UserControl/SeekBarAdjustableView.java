/*
 * A compound control made of a 0-100 seek bar between minus and plus long-press buttons, inflated
 * from its own layout in the constructor. increaseProgress and decreaseProgress step the bar by
 * adjustDiffValue and clamp it at either end. Helper listeners that receive this view are attached
 * for clicks, long presses and drags. Callers exchange values as fractions from 0.0 to 1.0 and
 * register an OnSpeedChangeListener that is kept in a package-visible field.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.View.LongPressImageButtom;

public class SeekBarAdjustableView extends RelativeLayout {

    LongPressImageButtom subButton;
    LongPressImageButtom addButton;
    SeekBar speedBar;

    /**
     * This must run after the layout is inflated into this view, since the child lookups search
     * this view.
     */
    public void bindViews() {
        this.subButton = (LongPressImageButtom) this.findViewById(R.id.view_seekbar_adjustable_btnSpeedSub);
        this.addButton = (LongPressImageButtom) this.findViewById(R.id.view_seekbar_adjustable_btnSpeedAdd);
        this.speedBar = (SeekBar) this.findViewById(R.id.view_seekbar_adjustable_seekBarSpeed);

        // 手动拖动
        this.speedBar.setOnSeekBarChangeListener(progressListener);

        this.subButton.setOnClickListener(new SeekBarAdjustableClickListener(this));
        this.subButton.setOnLongPressTrackListener(new SeekBarLongPressListener(this));
        this.addButton.setOnClickListener(new SeekBarClickListener(this));
        this.addButton.setOnLongPressTrackListener(new SeekBarButtonListener(this));
    }

    public float getPercentValue() {
        // Progress 37 reads as 0.37.
        return this.speedBar.getProgress() / 100f;
    }

    public void setPercentValue(float value) {
        // The value is scaled by 100 and truncated, so 0.999 becomes 99.
        this.speedBar.setProgress((int) (value * 100));
    }

    /**
     * The step per button action, which is 1 unless changed.
     */
    int adjustDiffValue = 1;

    public void setAdjustDiffValue(int value) {
        this.adjustDiffValue = value;
    }


    public SeekBarAdjustableView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = LayoutInflater.from(this.getContext());
        inflater.inflate(R.layout.view_seekbar_adjustable, this, true);

        // In the layout editor the child fields stay null.
        if (!this.isInEditMode()) {
            this.bindViews();
        }
    }

    /**
     * The enabled state is passed on to the three children before the container itself.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.subButton.setEnabled(enabled);
        this.addButton.setEnabled(enabled);
        this.speedBar.setEnabled(enabled);

        super.setEnabled(enabled);
    }

    /**
     * Field initializers run before the constructor body, so this is set before bindViews attaches
     * it, even though it is declared lower.
     */
    SeekBar.OnSeekBarChangeListener progressListener = new SeekBarChangeListener(this);

    public interface OnSpeedChangeListener {

        void onSpeedIncreased(float value);

        void onSpeedDecreased(float value);

        void onSpeedChanged(float value);

        void onSpeedChangedByUser(float value, boolean isEnd);
    }

    OnSpeedChangeListener listener;

    public void setOnSeekBarAdjustableViewListener(OnSpeedChangeListener listener) {
        this.listener = listener;
    }


    /**
     * Returns whether the progress changed. With a step of 5, progress 97 is clamped to 100 and
     * returns true, while progress 100 returns false.
     */
    final boolean increaseProgress() {
        int progress = this.speedBar.getProgress();
        if (progress + this.adjustDiffValue <= 100) {
            this.speedBar.setProgress(progress + this.adjustDiffValue);
            return true;
        } else {
            if (progress < 100) {
                this.speedBar.setProgress(100);
                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * With a step of 5, progress 3 is clamped to 0 and returns true, while progress 0 returns
     * false.
     */
    final boolean decreaseProgress() {
        int progress = this.speedBar.getProgress();
        if (progress - this.adjustDiffValue >= 0) {
            this.speedBar.setProgress(progress - this.adjustDiffValue);
            return true;
        } else {
            if (progress > 0) {
                this.speedBar.setProgress(0);
                return true;
            } else {
                return false;
            }
        }
    }

}
