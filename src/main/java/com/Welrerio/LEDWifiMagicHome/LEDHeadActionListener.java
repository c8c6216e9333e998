/*
 * Forwards the head bar's clock, power and menu events. Clock and power events go to the inner
 * activity field, as refreshContent and onPowerChanged with the new on state. The menu event is
 * handled through getActivity().
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.UserControl.LEDHeadView;

class LEDHeadActionListener implements LEDHeadView.LEDHeadViewListener {

    private final LEDControlTabFragmentActivityBase activity;

    LEDHeadActionListener(LEDControlTabFragmentActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onClockClicked() {
        activity.activity.refreshContent();
    }

    @Override
    public void onPowerChanged(boolean isOn) {
        activity.activity.onPowerChanged(isOn);
    }

    @Override
    public void onMenuClicked() {
        // The menu button finishes the activity.
        activity.getActivity().finish();
    }
}
