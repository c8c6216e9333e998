/*
 * Touch handler for lamp views in SceneActivity that tells taps from drags and moves lamps across
 * the content layout. ACTION_DOWN clears the selection and records the start point. ACTION_MOVE
 * starts a drag once the finger has gone far enough. ACTION_UP selects the touched lamp and, after
 * a drag, hides shaderView and asks the activity to merge lamps at the drop point. The four fields
 * carry state from one event to the next within a gesture, so one instance follows one gesture at
 * a time.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.MotionEvent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;

    class SceneTouchListener implements View.OnTouchListener {
        final SceneActivity activity;
        /**
         * Set when a drag moves and read and cleared on ACTION_UP to decide whether the gesture
         * ends as a drop.
         */
        boolean moved;
        float downX;
        float downY;
        /**
         * True while a drag is under way; cleared on ACTION_UP.
         */
        boolean dragging;


        SceneTouchListener(SceneActivity sceneactivity) {
            activity = sceneactivity;

            moved = false;
            downX = 0.0F;
            downY = 0.0F;
            dragging = false;
        }

        @Override
        public boolean onTouch(View view, MotionEvent motionevent) {
            boolean handled = false;
            int currentXY[] = new int[2];
            // The layout's screen position is handed to dragLampView and mergeLampsOnDrop together
            // with the event.
            activity.contentLayout.getLocationOnScreen(currentXY);

            switch (motionevent.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    activity.resetSelectedLamp();
                    downX = motionevent.getX();
                    downY = motionevent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    boolean flag;
                    boolean flag3;
                    float f;
                    float f1;
                    // A lamp other than the selected one starts moving after more than 10 raw
                    // pixels on either axis; a move of 12 on x and 3 on y counts.
                    if (!activity.selectedLampView.equals(view)) {
                        if (Math.abs(motionevent.getX() - downX) > 10F) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        flag3 = flag;
                        f = motionevent.getY();
                        f1 = downY;
                        flag = false;
                        if (Math.abs(f - f1) > 10F) {
                            flag = true;
                        }
                        flag3 |= flag;
                    } else {
                        // once a drag of the selected lamp has started it keeps following the finger
                        boolean flag1 = dragging;
                        flag = flag1;
                        if (!flag1) {
                            boolean flag2;
                            // The selected lamp needs more than 15dp, converted to pixels, on
                            // either axis, and once dragging is true this threshold is skipped.
                            if (Math.abs(motionevent.getX() - downX) > App.getInstance().dpToPx(15F)) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                            f = motionevent.getY();
                            f1 = downY;
                            flag2 = false;
                            if (Math.abs(f - f1) > App.getInstance().dpToPx(15F)) {
                                flag2 = true;
                            }
                            if (flag | flag2) {
                                flag = true;
                            } else {
                                flag = false;
                            }
                        }
                        flag3 = flag;
                    }
                    if (flag3) {
                        moved = true;
                        dragging = true;
                        activity.dragLampView(view, motionevent, currentXY);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    dragging = false;
                    // Every release selects the touched view, so the view must be a SceneLampView
                    // or this cast throws.
                    activity.selectLampView((SceneLampView) view);
                    boolean moved1 = moved;
                    moved = false;
                    // moved is read and reset before use so the next gesture starts clean; a tap
                    // returns false and a drop returns true to consume the event.
                    if (moved1) {
                        activity.shaderView.setVisibility(View.GONE);
                        activity.mergeLampsOnDrop(view, motionevent, currentXY);
                        handled = true;
                    }
                    break;
            }
            // DOWN and MOVE always return false, so those events are not consumed here.
            return handled;
        }
    }
