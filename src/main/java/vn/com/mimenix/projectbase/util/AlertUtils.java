/*
 * Shows a titled alert with a single OK button and can tell a listener when OK is tapped. The
 * shorter overload passes a null listener.
 */
package vn.com.mimenix.projectbase.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class AlertUtils {

    public static void showAlert(Context context, String title, String message) {
        showAlert(context, title, message, null);
    }

    public static void showAlert(final Context context, String title, String message, final ShowAlertListener listener) {
        try {
            // A context that is not an Activity throws ClassCastException here. The catch below
            // only prints it, so no dialog appears.
            Activity activity = (Activity) context;
            // An activity that is already finishing gets no dialog, and the call returns without
            // any effect.
            if (!activity.isFinishing()) {
                final AlertDialog alertDialog = new AlertDialog.Builder(context).create();
                alertDialog.setTitle(title);
                alertDialog.setMessage(message);
                alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // The dialog is dismissed before the listener runs. A null
                                // listener just closes it.
                                if (listener != null) {
                                    listener.onDissmiss();
                                }
                            }
                        });
                alertDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface ShowAlertListener {
        void onDissmiss();
    }
}
