package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.UserControl.LEDHeadView;

/**
 * Passes header menu and power events to the activity; the clock button closes the screen.
 */
class LEDHeadActionListener implements LEDHeadView.LEDHeadViewListener {

    private final LEDControlTabFragmentActivityBase activity;

    LEDHeadActionListener(LEDControlTabFragmentActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuClicked() {
        activity.activity.refreshContent();
    }

    @Override
    public void onPowerChanged(boolean isOn) {
        activity.activity.onPowerChanged(isOn);
    }

    @Override
    public void onClockClicked() {
        // The clock button finishes the activity instead of opening a clock view.
        activity.getActivity().finish();
    }
}
