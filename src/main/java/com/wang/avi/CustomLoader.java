/*
 * Wraps one Dialog whose whole content is a ProgressBar. The dialog is built once in the
 * constructor and can be shown and dismissed many times.
 */
package com.wang.avi;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

/**
 * A small loading dialog: a spinning progress bar shown while a feed or an ad loads.
 */
public class CustomLoader {
    private final Dialog dialog;

    public CustomLoader(Context context, boolean cancelable) {
        dialog = new Dialog(context);
        // requestWindowFeature must run before setContentView; requesting a feature after content
        // is added throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        // With cancelable false, the back key does not close the loader; only dismissLoader does.
        dialog.setCancelable(cancelable);
    }

    public void showLoader() {
        dialog.show();
    }

    /**
     * Dismissing a loader that is not showing does nothing.
     */
    public void dismissLoader() {
        dialog.dismiss();
    }
}
