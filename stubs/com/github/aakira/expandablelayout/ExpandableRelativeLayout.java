// Stand-in for ExpandableLayout (jcenter only, not served): a RelativeLayout that shows (expanded) or hides
// (collapsed) its content, telling its listener first; it starts expanded and does not animate.
package com.github.aakira.expandablelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class ExpandableRelativeLayout extends RelativeLayout {
    private ExpandableLayoutListenerAdapter listener;
    private boolean expanded = true;

    public ExpandableRelativeLayout(Context context) {
        super(context);
    }

    public ExpandableRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(ExpandableLayoutListenerAdapter listener) {
        this.listener = listener;
    }

    public void expand() {
        if (listener != null) {
            listener.onPreOpen();
        }
        expanded = true;
        setVisibility(View.VISIBLE);
    }

    public void collapse() {
        if (listener != null) {
            listener.onPreClose();
        }
        expanded = false;
        setVisibility(View.GONE);
    }

    public void toggle() {
        if (expanded) {
            collapse();
        } else {
            expand();
        }
    }
}
