package vn.com.mimenix.projectbase.adapter;

import android.view.ViewGroup;

import vn.com.mimenix.projectbase.model.VegaMediaObject;

/**
 * Makes the row holder of a BaseAdapterListContent.
 */
public interface BaseViewHolderFactory<HD extends BaseViewHolder<T>, T extends VegaMediaObject> {
    HD getViewHolder(ViewGroup root);
}
