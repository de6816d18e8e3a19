package com.vn.fa.adapter.multipleviewtype;

/**
 * The DataBinder that the app's item views extend.
 */
public abstract class VegaDataBinder<T> extends DataBinder<T> {

    public VegaDataBinder(T data) {
        super(data);
    }
}
