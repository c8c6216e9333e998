/*
 * Wraps a Context to inflate a layout resource into a View with no parent. inflate must run before
 * getView2, which returns null until then and afterwards returns the most recently inflated view.
 */
package smb.android.controls;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class ViewInflater {
    private Context context;

    private View view;

    private LayoutInflater inflater;

    public ViewInflater(Context context) {
        this.context = context;
    }

    public Context getContext() { return context; }

    public void  inflate(int rid) {

        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        view = inflater.inflate(rid, null);
    }

    public View getView2() {
        return view;
    }
}
