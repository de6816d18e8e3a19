package com.vn.fa.base.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;

/**
 * Holder whose @BindView fields are bound to the item view on creation.
 */
public class VegaViewHolder extends BinderViewHolder {

    public VegaViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
