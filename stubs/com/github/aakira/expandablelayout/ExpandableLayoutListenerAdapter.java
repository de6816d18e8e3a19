// Stand-in for ExpandableLayout (jcenter only, not served): told before the layout opens or closes.
package com.github.aakira.expandablelayout;

public abstract class ExpandableLayoutListenerAdapter {
    public void onPreOpen() {
    }

    public void onPreClose() {
    }
}
