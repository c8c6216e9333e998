/*
 * ImageButton that hands its long click to a LongPressClickListener built with this button. On
 * release, if a press timer is pending, it posts a MSG_TRIGGER_LONG_PRESS message to its own
 * handler and then cancels that timer. Callers register for the start and end of a tracked long
 * press through OnLongPressTrackListener.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageButton;

import java.util.Timer;

public class LongPressImageButtom extends ImageButton {

	private static final int MSG_TRIGGER_LONG_PRESS = 1;
	Handler handler = new LongPressHandler(this);
	Timer pressTimer;
	OnLongPressTrackListener listener;

	public LongPressImageButtom(final Context context) {
		super(context);
		setupLongClickListener();
	}

	public LongPressImageButtom(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setupLongClickListener();
	}

	public LongPressImageButtom(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setupLongClickListener();
	}

	public void setupLongClickListener() {
		setOnLongClickListener(new LongPressClickListener(this));
	}

	@Override
	public boolean onTouchEvent(final MotionEvent event) {
		// DOWN and MOVE need no work here; they still reach super below.
		if (event.getAction() == MotionEvent.ACTION_DOWN
			|| event.getAction() == MotionEvent.ACTION_MOVE) {
		} else if (event.getAction() == MotionEvent.ACTION_UP) {
			// Only a pending timer triggers the message, and clearing the field afterwards keeps a
			// second UP from sending it again.
			if (pressTimer != null) {
				final Message message = handler.obtainMessage(MSG_TRIGGER_LONG_PRESS);
				handler.sendMessage(message);
				pressTimer.cancel();
				pressTimer = null;
			}
		}
		// Always passes the event on, so normal click and long-click detection keep working.
		return super.onTouchEvent(event);
	}

	public void setOnLongPressTrackListener(final OnLongPressTrackListener listener) {
		this.listener = listener;
	}


	public interface OnLongPressTrackListener{
        void onLongPressStarted(LongPressImageButtom p0);
        void onLongPressEnded(LongPressImageButtom p0);
	}
}
