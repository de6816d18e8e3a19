package com.vn.fa.adapter.multipleviewtype;

/**
 * An item that VegaBindAdapter can show: it names the binder that draws it.
 */
public interface IViewBinder {
    DataBinder getViewBinder();
}
