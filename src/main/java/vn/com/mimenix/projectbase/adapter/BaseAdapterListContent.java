/*
 * Fills a load-more RecyclerView adapter from one item layout and one holder factory. Every view
 * type gets the same layout id. Each new holder comes from the factory. Binding casts the holder
 * to BaseViewHolder and hands it the object at that position.
 */
package vn.com.mimenix.projectbase.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import vn.com.mimenix.projectbase.model.VegaMediaObject;

public class BaseAdapterListContent<HD extends BaseViewHolder<T>, T extends VegaMediaObject> extends RecyleViewAdapterLoadMore<T>  {
    private int layoutItemId;
    private BaseViewHolderFactory<HD, T> baseItemHolderFactory;


    public BaseAdapterListContent(Context context, int layoutItemId, BaseViewHolderFactory<HD, T> baseItemHolderFactory) {
        super(context);
        this.layoutItemId = layoutItemId;
        this.baseItemHolderFactory = baseItemHolderFactory;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public int getLayoutItemId(int viewType) {
        return layoutItemId;
    }

    @Override
    public void onBindView(RecyclerView.ViewHolder holder, int position) {
        ((BaseViewHolder) holder).bindView(getObject(position));
    }

    @Override
    public RecyclerView.ViewHolder iniItemViewHolder(ViewGroup root, int viewType) {
        // The factory receives only the parent, so viewType plays no part in choosing the holder.
        return baseItemHolderFactory.getViewHolder(root);
    }

    @Override
    public int getTotalViewType() {
        // Reports a single view type, which matches getLayoutItemId ignoring its viewType
        // argument.
        return 1;
    }
}
