/*
 * Builds one row for each timer entry. getView inflates a new row, stores its child views in the
 * adapter's fields and fills in the time plus either a date or weekday text. It then passes the
 * entry to updateBrightnessView or updateModeView depending on deviceType, and finally greys every
 * text for inactive entries. The update helpers write only to those shared fields, so they must
 * run after getView has assigned them for the same row; at any other time they would change the
 * row built last. Colour and level values come from the entry's param1 to param5, each masked to
 * 0–255, so for example -1 becomes 255.
 */
package com.Welrerio.LEDWifiMagicHome.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.View.BorderTextView;

import java.text.DecimalFormat;
import java.util.ArrayList;

@SuppressLint("NewApi")
public class TimerItemAdapter extends BaseAdapter {
    /**
     * Views of the row being built; getView reassigns all of them on every call, so they always
     * point at the most recently built row.
     */
    BorderTextView colorText;
    TextView rgbLabelText;
    TextView dateText;
    DecimalFormat df = null;
    /**
     * Chooses between the mode and brightness views and picks the colour display branch;
     * deviceDetailType is read only when deviceType is 37.
     */
    int deviceDetailType;
    int deviceType;
    ArrayList<TimerDetailItem> items;
    Context mContext;
    LayoutInflater mInflater;
    TextView runModeText;
    TextView timeOnOffText;
    TextView timeText;
    TextView tvWWInfo;
    ImageView ivBodySense;
    ImageView ivSun;
    LinearLayout layoutModeInfo;

    /**
     * Stores the caller's timer list directly and needs a non-null context, because the inflater
     * is fetched here.
     */
    public TimerItemAdapter(Context context, ArrayList<TimerDetailItem> items2, int devcieType, int deviceDetailType2) {
        this.deviceType = devcieType;
        this.items = items2;
        this.deviceDetailType = deviceDetailType2;
        this.mContext = context;
        this.mInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
        // Pads to at least two digits, so 7 becomes "07" and larger numbers keep all their digits.
        this.df = new DecimalFormat("00");
    }

    /**
     * Produces a font tag with a light grey colour; the markup takes effect only because getView
     * passes the joined weekday string through Html.fromHtml.
     */
    private String wrappedLightGrayHtml(String text) {
        return "<font color=\"#d9dce3\">" + text + "</font>";
    }

    /**
     * Sets the on/off text, then shows the mode area only for an enabled entry with a non-zero
     * mode, choosing a colour, sunrise/sunset or named-mode display from the mode value and device
     * type.
     */
    private void updateModeView(TimerDetailItem item) {
        // The body-sense icon is made visible only by updateBrightnessView, so this view hides it
        // first.
        this.ivBodySense.setVisibility(View.GONE);
        if (item.enabled) {
            this.timeOnOffText.setText(this.mContext.getString(R.string.txt_ON));
        } else {
            this.timeOnOffText.setText(this.mContext.getString(R.string.txt_OFF));
        }
        if (!item.enabled) {
            // INVISIBLE keeps the mode area's space in the row, so rows line up whether or not a
            // mode is shown.
            this.layoutModeInfo.setVisibility(View.INVISIBLE);
        } else if (item.mode == 0) {
            this.layoutModeInfo.setVisibility(View.INVISIBLE);
        } else {
            this.layoutModeInfo.setVisibility(View.VISIBLE);
            // Colour modes: every branch below returns, so the named-mode lookup further down is
            // skipped.
            if (item.mode == 65 || item.mode == 97) {
                this.colorText.setVisibility(View.VISIBLE);
                this.rgbLabelText.setVisibility(View.VISIBLE);
                this.tvWWInfo.setVisibility(View.VISIBLE);
                this.runModeText.setVisibility(View.GONE);
                if (this.deviceType == 34 || this.deviceType == 18 || this.deviceType == 66 || this.deviceType == 19 || this.deviceType == 50) {
                    updateCctView(item);
                    return;
                } else if (LedDeviceInfo.isSpecialType(this.deviceType)) {
                    updateCctOrColorView(item);
                    return;
                } else if (this.deviceType == 37) {
                    if (this.deviceDetailType == 1) {
                        updateWhiteBrightnessView(item);
                    } else if (this.deviceDetailType == 4) {
                        updateWwView(item);
                    } else {
                        updateCctOrColorView(item);
                    }
                    return;
                } else if (this.deviceType == 51) {
                    updateStaticColorView(item);
                    return;
                } else if (this.deviceType == 49) {
                    updateWhiteBrightnessView(item);
                    return;
                } else {
                    updateWwView(item);
                    return;
                }
            } else if (item.mode == -95 || item.mode == -94) {
                this.colorText.setVisibility(View.GONE);
                this.ivBodySense.setVisibility(View.GONE);
                this.timeOnOffText.setVisibility(View.GONE);
                this.rgbLabelText.setVisibility(View.GONE);
                this.tvWWInfo.setVisibility(View.GONE);
                this.runModeText.setVisibility(View.VISIBLE);
                this.ivSun.setVisibility(View.VISIBLE);
                this.runModeText.setText("亮度:0%>100");
                if (item.mode == -95) {
                    this.ivSun.setImageResource(R.drawable.sunrise_1);
                } else {
                    this.ivSun.setImageResource(R.drawable.sunset_1);
                }
                // Integer percent that truncates: param2 = 51 and param3 = 255 give 5100/255 = 20
                // and 25500/255 = 100, so the text reads "…: 20%    →    100%".
                int startval = item.param2 & 255;
                int endval = item.param3 & 255;
                this.runModeText.setText(this.mContext.getString(R.string.str_Brightness) + ": " + ((startval * 100) / 255) + "%    →    " + ((endval * 100) / 255) + "%");
                return;
            } else {
                // Picks the ModeDataUtil lookup for this device type; for device types not listed
                // here modeValueItem stays null.
                ListValueItem modeValueItem = null;
                switch (this.deviceType) {
                    case 4:
                    case 20:
                    case 51:
                    case 68:
                    case 84:
                        modeValueItem = ModeDataUtil.findLocalizedMode(item.mode, this.mContext);
                        break;
                    default:
                        if (LedDeviceInfo.isSpecialType(this.deviceType) || this.deviceType == 37) {
                            modeValueItem = ModeDataUtil.findLocalizedMode(item.mode, this.mContext);
                        } else if (this.deviceType == 128) {
                            modeValueItem = ModeDataUtil.findHardcodedMode(item.mode, this.mContext);
                        } else if (this.deviceType == 129) {
                            modeValueItem = ModeDataUtil.findNumberedMode(item.mode, this.mContext);
                        }
                        break;
                }
                // A label was found, so only the run-mode text is shown, in place of the colour
                // widgets.
                if (modeValueItem != null) {
                    this.colorText.setVisibility(View.GONE);
                    this.rgbLabelText.setVisibility(View.GONE);
                    this.tvWWInfo.setVisibility(View.GONE);
                    this.runModeText.setVisibility(View.VISIBLE);
                    this.runModeText.setText(modeValueItem.label);
                    return;
                }
                // No label could be found, so the mode area is hidden instead of showing an empty
                // run-mode text.
                this.layoutModeInfo.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Brightness-only display: the percent comes from param1 and the int cast truncates, so 254
     * gives 99.6 and shows 99%, while the helpers that use Math.round would show 100%. Mode 37 is
     * checked before enabled, so it shows the body-sense icon and the brightness even for a
     * disabled entry.
     */
    private void updateBrightnessView(TimerDetailItem item) {
        this.colorText.setVisibility(View.GONE);
        this.rgbLabelText.setVisibility(View.GONE);
        this.tvWWInfo.setVisibility(View.GONE);
        this.ivBodySense.setVisibility(View.VISIBLE);
        float brightness = ((float) (item.param1 & 255)) / 255.0f;
        if (item.mode == 37) {
            this.ivBodySense.setVisibility(View.VISIBLE);
            this.timeOnOffText.setVisibility(View.GONE);
            this.ivBodySense.setImageResource(R.drawable.body_sense_on);
            this.timeOnOffText.setText("");
            this.runModeText.setVisibility(View.VISIBLE);
            this.runModeText.setText("亮度：" + ((int) (100.0f * brightness)) + "%");
        } else if (!item.enabled) {
            this.ivBodySense.setVisibility(View.GONE);
            this.timeOnOffText.setVisibility(View.VISIBLE);
            this.timeOnOffText.setText(this.mContext.getString(R.string.txt_OFF));
            this.runModeText.setVisibility(View.VISIBLE);
            // A disabled entry shows OFF and clears the brightness text.
            this.runModeText.setText("");
        } else {
            this.ivBodySense.setVisibility(View.GONE);
            this.timeOnOffText.setVisibility(View.VISIBLE);
            this.timeOnOffText.setText(this.mContext.getString(R.string.txt_ON));
            this.runModeText.setVisibility(View.VISIBLE);
            this.runModeText.setText("亮度：" + ((int) (100.0f * brightness)) + "%");
        }
    }

    /**
     * White brightness comes from param4 and is rounded, so 128 gives 50.2 and shows 50%; only the
     * text changes, and its visibility is left as the caller set it.
     */
    private void updateWhiteBrightnessView(TimerDetailItem item) {
        this.colorText.setVisibility(View.GONE);
        this.rgbLabelText.setVisibility(View.GONE);
        this.tvWWInfo.setText(this.mContext.getString(R.string.str_Brightness) + ":" + String.valueOf(Math.round(((float) (item.param4 & 255)) / 255.0f * 100.0f)) + "%");
    }

    /**
     * Fills the TIMER_modeRunMode_CCT template by replacing {WW} and {CW} with rounded percents of
     * param1 and param2, so 255 and 0 give "100%" and "0%".
     */
    private void updateCctView(TimerDetailItem item) {
        this.colorText.setVisibility(View.GONE);
        this.rgbLabelText.setVisibility(View.GONE);
        float ww = ((float) (item.param1 & 255)) / 255.0f;
        float cw = ((float) (item.param2 & 255)) / 255.0f;
        if (this.deviceType == 37) {
            ww = ((float) (item.param4 & 255)) / 255.0f;
            cw = ((float) (item.param5 & 255)) / 255.0f;
        }
        this.tvWWInfo.setText((this.mContext.getString(R.string.TIMER_modeRunMode_CCT).replace("{WW}", String.valueOf(Math.round(ww * 100.0f)) + "%")).replace("{CW}", String.valueOf(Math.round(cw * 100.0f)) + "%"));
    }

    /**
     * Paints the swatch from param1 to param3 and empties the white-level text.
     */
    private void updateStaticColorView(TimerDetailItem item) {
        this.colorText.setBackgroundColor(Color.rgb(item.param1 & 255, item.param2 & 255, item.param3 & 255));
        this.tvWWInfo.setText("");
    }

    /**
     * When all three colour bytes are zero, the swatch is hidden and the CCT template is filled
     * from param4 and param5 instead; for example, a param4 of 64 gives round(25.1) = 25%. After
     * masking, the <= 0 tests can only match zero.
     */
    private void updateCctOrColorView(TimerDetailItem item) {
        int r = item.param1 & 255;
        int g = item.param2 & 255;
        int b = item.param3 & 255;
        int colorWW = item.param4 & 255;
        int colorCW = item.param5 & 255;
        if (r <= 0 && g <= 0 && b <= 0) {
            this.colorText.setVisibility(View.GONE);
            this.rgbLabelText.setVisibility(View.GONE);
            this.tvWWInfo.setText((this.mContext.getString(R.string.TIMER_modeRunMode_CCT).replace("{WW}", (Math.round(((float) colorWW) / 255.0f * 100.0f))+"%")).replace("{CW}", (Math.round(((float) colorCW) / 255.0f * 100.0f)+"%")));
            return;
        }
        this.colorText.setBackgroundColor(Color.rgb(r, g, b));
        this.tvWWInfo.setText("");
    }

    /**
     * Paints the swatch from param1 to param3 and shows param4 as a rounded WW percent.
     */
    private void updateWwView(TimerDetailItem item) {
        this.colorText.setBackgroundColor(Color.rgb((item.param1 & 255), (item.param2 & 255), (item.param3 & 255)));
        float ww = ((float) (item.param4 & 255)) / 255.0f;
        this.tvWWInfo.setText(this.mContext.getString(R.string.TIMER_WW_Lable) + " " + String.valueOf(Math.round(ww * 100.0f)) + "%");
        if (this.deviceType == 37) {
            // This second setText replaces the localized label for device type 37, so the text
            // becomes for example "WW 50%".
            this.tvWWInfo.setText("WW " + String.valueOf(Math.round(ww * 100.0f)) + "%");
        }
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public TimerDetailItem getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new row every call and ignores convertView, which keeps the shared view
        // fields tied to this single row.
        View rowView = this.mInflater.inflate(R.layout.uc_cell_timeritem, (ViewGroup) null);
        this.timeText = (TextView) rowView.findViewById(R.id.uc_cell_timeritem_tvTime);
        this.timeOnOffText = (TextView) rowView.findViewById(R.id.uc_cell_timeritem_tvPowerOn);
        this.colorText = (BorderTextView) rowView.findViewById(R.id.uc_cell_timeritem_tvStaticColor);
        this.rgbLabelText = (TextView) rowView.findViewById(R.id.uc_cell_timeritem_tvRGBLable);
        this.tvWWInfo = (TextView) rowView.findViewById(R.id.uc_cell_timeritem_tvWWInfo);
        this.runModeText = (TextView) rowView.findViewById(R.id.uc_cell_timeritem_tvRunMode);
        this.dateText = (TextView) rowView.findViewById(R.id.uc_cell_timeritem_tvDayInfo);
        this.layoutModeInfo = (LinearLayout) rowView.findViewById(R.id.uc_cell_timeritem_layoutToMode);
        this.ivBodySense = (ImageView) rowView.findViewById(R.id.uc_cell_timeritem_ivBodySense);
        this.ivSun = (ImageView) rowView.findViewById(R.id.uc_cell_timeritem_ivSun);
        TimerDetailItem mItem = this.items.get(position);
        // Hour 7 and minute 5 give "07:05".
        this.timeText.setText(this.df.format((long) mItem.hour) + ":" + this.df.format((long) mItem.minute));
        boolean[] dayArray = mItem.getWeekdays();
        // With no weekday set, a date is shown instead; 2000 is added to the stored year before
        // formatting, and the month and day are zero-padded.
        if (TimerDetailItem.noneTrue(dayArray)) {
            this.dateText.setText(this.df.format((long) (mItem.year + 2000)) + "-" + this.df.format((long) mItem.month) + "-" + this.df.format((long) mItem.day));
        } else if (TimerDetailItem.allTrue(dayArray)) {
            this.dateText.setText(this.mContext.getString(R.string.TIMER_Every_Day));
        } else {
            // Joins the labels for indexes 0 to 6, TIMER_Mo through TIMER_Su, each followed by a
            // space; selected days stay plain and the others are wrapped in grey markup, and any
            // index above 6 adds nothing.
            String dayselected = "";
            int index = 0;
            while (true) {
                if (index < dayArray.length) {
                    String day = "";
                    switch (index) {
                        case 0:
                            day = this.mContext.getString(R.string.TIMER_Mo) + " ";
                            break;
                        case 1:
                            day = this.mContext.getString(R.string.TIMER_Tu) + " ";
                            break;
                        case 2:
                            day = this.mContext.getString(R.string.TIMER_We) + " ";
                            break;
                        case 3:
                            day = this.mContext.getString(R.string.TIMER_Th) + " ";
                            break;
                        case 4:
                            day = this.mContext.getString(R.string.TIMER_Fr) + " ";
                            break;
                        case 5:
                            day = this.mContext.getString(R.string.TIMER_Sa) + " ";
                            break;
                        case 6:
                            day = this.mContext.getString(R.string.TIMER_Su) + " ";
                            break;
                    }
                    if (dayArray[index]) {
                        dayselected = dayselected + day;
                    } else {
                        dayselected = dayselected + wrappedLightGrayHtml(day);
                    }
                    index++;
                } else {
                    this.dateText.setText(Html.fromHtml(dayselected));
                    break;
                }
            }
        }
        // Device types 161 and 160 use the brightness-only display; all other types use the mode
        // display.
        if (this.deviceType == 161 || this.deviceType == 160) {
            updateBrightnessView(mItem);
        } else {
            updateModeView(mItem);
        }
        // Inactive entries have every text greyed to RGB 180,180,180 after the content is set, so
        // this overrides colours from the layout.
        if (!mItem.active) {
            this.timeText.setTextColor(Color.rgb(180, 180, 180));
            this.timeOnOffText.setTextColor(Color.rgb(180, 180, 180));
            this.colorText.setTextColor(Color.rgb(180, 180, 180));
            this.rgbLabelText.setTextColor(Color.rgb(180, 180, 180));
            this.timeOnOffText.setTextColor(Color.rgb(180, 180, 180));
            this.tvWWInfo.setTextColor(Color.rgb(180, 180, 180));
            this.runModeText.setTextColor(Color.rgb(180, 180, 180));
            this.dateText.setTextColor(Color.rgb(180, 180, 180));
        }
        return rowView;
    }
}
