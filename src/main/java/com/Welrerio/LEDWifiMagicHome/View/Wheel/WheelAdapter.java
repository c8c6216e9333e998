/*
 * Contract for supplying a wheel view's items: a count, a view for each index that may reuse a
 * passed view, a drop-down view, and registration of data-change observers.
 */
package com.Welrerio.LEDWifiMagicHome.View.Wheel;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelAdapter {
    int getCount();
    View getView(int i, View view, ViewGroup viewGroup);
    View getDropDownView(View view, ViewGroup viewGroup);
    void registerDataSetObserver(DataSetObserver dataSetObserver);
    void unregisterDataSetObserver(DataSetObserver dataSetObserver);
}
