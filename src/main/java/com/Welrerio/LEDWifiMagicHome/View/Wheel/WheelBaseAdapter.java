/*
 * Builds each wheel row as a TextView. getView reuses a TextView passed in, restyles it through
 * configureItemView and sets getItemText for the index. getCount is answered by the subclass's
 * getItemsCount, and observers are kept in a DataSetObservable.
 */
package com.Welrerio.LEDWifiMagicHome.View.Wheel;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter whose rows are TextViews showing getItemText; subclasses give the count and text.
 */
public abstract class WheelBaseAdapter implements WheelAdapter {
    protected final Context context;
    /**
     * Size in sp; it takes effect on the next getView, since each row is restyled then.
     */
    private int textSize = 20;
    private final DataSetObservable observers = new DataSetObservable();

    public WheelBaseAdapter(Context context) {
        this.context = context;
    }

    public void setTextSize(int sp) {
        this.textSize = sp;
    }

    public abstract int getItemsCount();

    protected abstract CharSequence getItemText(int index);

    /**
     * Subclasses can override this to restyle rows; it runs before the text is set.
     */
    protected void configureItemView(TextView view) {
        view.setTextColor(Color.DKGRAY);
        // TextView.setTextSize with one argument reads the value in sp.
        view.setTextSize(textSize);
        view.setGravity(Gravity.CENTER);
        view.setSingleLine();
    }

    @Override
    public int getCount() {
        return getItemsCount();
    }

    @Override
    public View getView(int index, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView, or null, is not reused.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        configureItemView(view);
        view.setText(getItemText(index));
        return view;
    }

    @Override
    public View getDropDownView(View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.unregisterObserver(observer);
    }
}
