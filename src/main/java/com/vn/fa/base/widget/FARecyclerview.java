package com.vn.fa.base.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that lays its items out in a vertical list unless given another layout manager.
 */
public class FARecyclerview extends RecyclerView {

    public FARecyclerview(Context context) {
        this(context, null);
    }

    public FARecyclerview(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FARecyclerview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (getLayoutManager() == null) setLayoutManager(new LinearLayoutManager(context));
    }
}
