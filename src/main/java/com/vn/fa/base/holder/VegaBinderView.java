package com.vn.fa.base.holder;

import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;

/**
 * A binder for one item view of a VegaBindAdapter.
 */
public abstract class VegaBinderView<T> extends VegaDataBinder<T> {

    public VegaBinderView(T data) {
        super(data);
    }
}
