package com.vn.fa.adapter.multipleviewtype;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.greenrobot.eventbus.EventBus;

public class BinderViewHolder extends RecyclerView.ViewHolder {

    public BinderViewHolder(View itemView) {
        super(itemView);
    }

    public Context getContext() {
        return itemView.getContext();
    }

    /**
     * Posts an event (a click, say) on the default EventBus, where the screens handle it.
     */
    public void sendEvent(Object event) {
        EventBus.getDefault().post(event);
    }
}
