package com.vn.fa.adapter.multipleviewtype;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

/**
 * Draws one item of a VegaBindAdapter: names the item's layout, makes the holder for an inflated
 * layout and fills a holder with the item's data.
 */
public abstract class DataBinder<T> {
    protected T data;
    private RecyclerView.Adapter adapter;

    public DataBinder(T data) {
        this.data = data;
    }

    public abstract int getLayoutResource();

    public abstract BinderViewHolder newHolder(View view);

    public abstract void bindViewHolder(BinderViewHolder holder, int position);

    public T getData() {
        return data;
    }

    /**
     * Posts an event (a click, say) on the default EventBus, where the screens handle it.
     */
    public void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * The adapter that holds this binder, or null before it is added to one.
     */
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }
}
