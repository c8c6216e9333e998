/*
 * Click handler for lamp views in SceneActivity. When the scene picture exists and the tapped view
 * holds more than one lamp bean, it shows a popup above that view whose text item splits the group
 * through SplitGroupClickListener. The popup is kept in a field so that an earlier popup can be
 * dismissed first and the split handler can close it.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;

class SceneLampClickListener implements View.OnClickListener {

    final SceneActivity activity;

    PopupWindow popup;

    SceneLampClickListener(SceneActivity sceneActivity) {
        this.activity = sceneActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.activity.scenePicture == null) {
            return;
        }
        if (((SceneLampView) view).getSceneLampBeans().size() > 1) {
            if (this.popup != null && this.popup.isShowing()) {
                this.popup.dismiss();
            }
            View viewInflate = this.activity.activity.getLayoutInflater().inflate(R.layout.uc_pop_scene_splitgroup, null);
            // measure(0, 0) uses unspecified specs, which gives the measured size needed to centre
            // the popup before it is shown.
            viewInflate.measure(0, 0);
            ((TextView) viewInflate.findViewById(R.id.uc_pop_scene_splitgroup_textView1)).setOnClickListener(new SplitGroupClickListener(this, view));
            // -2 is WRAP_CONTENT for both sides, and true makes the popup focusable.
            this.popup = new PopupWindow(viewInflate, -2, -2, true);
            this.popup.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.scene_popbg));
            // show the popup centered above the lamp view
            this.popup.showAsDropDown(view, ((view.getWidth() / 2) - (this.popup.getContentView().getMeasuredWidth() / 2)) - ((int) App.getInstance().dpToPx(2.0f)), (-view.getHeight() - this.popup.getContentView().getMeasuredHeight()) - ((int) App.getInstance().dpToPx(7.0f)));
        }
    }
}
