// Stand-in for Material Dialogs 0.9 (served only on the support library): MaterialDialog.Builder over the
// platform's AlertDialog. build() creates the dialog, so the custom view's children are found before show().
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;

public class MaterialDialog extends AlertDialog {
    private boolean autoDismiss = true;

    MaterialDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private final Context context;
        private View customView;
        private boolean autoDismiss = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder customView(int layoutRes, boolean wrapInScrollView) {
            View view = LayoutInflater.from(context).inflate(layoutRes, null);
            if (wrapInScrollView) {
                ScrollView scrollView = new ScrollView(context);
                scrollView.addView(view);
                view = scrollView;
            }
            customView = view;
            return this;
        }

        /** Whether a button press dismisses the dialog (it has no buttons here). */
        public Builder autoDismiss(boolean autoDismiss) {
            this.autoDismiss = autoDismiss;
            return this;
        }

        public Builder canceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public MaterialDialog build() {
            MaterialDialog dialog = new MaterialDialog(context);
            dialog.autoDismiss = autoDismiss;
            if (customView != null) {
                dialog.setView(customView);
            }
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            dialog.create();
            return dialog;
        }
    }
}
