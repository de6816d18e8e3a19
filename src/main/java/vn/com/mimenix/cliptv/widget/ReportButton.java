package vn.com.mimenix.cliptv.widget;

import android.content.Context;

import vn.com.mimenix.cliptv.callback.OnClickItemReportListener;

/**
 * A reason of the report panel, drawn like a subtitle row; the tick shows the chosen reason and a
 * tap reports the row's position.
 */
public class ReportButton extends SubButton {

    public ReportButton(Context context) {
        super(context);
    }

    public void setReportName(String s) {
        setsub(s);
    }

    public void setStateCheck(boolean checked) {
        updateTickStatus(checked);
    }

    public void setOnClickListener(final OnClickItemReportListener listener) {
        setOnClickListener((OnClickListener) v -> listener.onClick(getPos()));
    }
}
