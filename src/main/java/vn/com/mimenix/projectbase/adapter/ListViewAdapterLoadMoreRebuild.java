/*
 * ArrayAdapter whose items choose their own layout and holder. getView asks the item for its view
 * type, layout id and BaseViewHolder, stores the holder in the new view's tag and then binds the
 * item. A weak map records the type each view was built for, so recycled views are reused only for
 * items of the same type.
 */
package vn.com.mimenix.projectbase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

import vn.com.mimenix.projectbase.adapterV1.RecyleViewAdapterLoadMoreReBuildV1;
import vn.com.mimenix.projectbase.model.VegaMediaObject;

public class ListViewAdapterLoadMoreRebuild<T extends VegaMediaObject> extends ArrayAdapter<T> {
    private RecyleViewAdapterLoadMoreReBuildV1.OnItemClickListener onItemClickListener;
    /**
     * Weak keys let entries disappear once the list drops a view, so the map never keeps old rows
     * alive.
     */
    private final Map<View, Object> viewTypes = new WeakHashMap<View, Object>();

    public ListViewAdapterLoadMoreRebuild(Context context, ArrayList<T> objects) {
        // Resource ids are 0 because this class inflates every row itself from the item's own
        // layout id.
        super(context, 0, 0, objects);
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        final T data = getItem(position);
        View view = null;
        final BaseViewHolder holder;
        // New views store their holder as the tag, and recycled views reuse it only when they
        // were built for this item's type, because ArrayAdapter reports a single view type.
        final Object viewType = data.getViewType();
        if (contentView == null || !viewType.equals(viewTypes.get(contentView))) {
            view = LayoutInflater.from(getContext()).inflate(data.getItemLayoutId(data.getViewType()),
                    parent, false);
            holder = data.getViewItemViewHolder(data.getViewType(), (ViewGroup) view);
            view.setTag(holder);
            viewTypes.put(view, viewType);
        } else {
            view = contentView;
            holder =  (BaseViewHolder<T>) contentView.getTag();
        }
        // Binding runs on every call, whether the view was just built or recycled.
        holder.bindView(data);

        if (onItemClickListener != null) {
            // A new listener is attached on each bind so that the captured position matches the
            // row now shown.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onClick(holder, position);
                }
            });

        }
        return view;
    }

    public void setOnClickListener(RecyleViewAdapterLoadMoreReBuildV1.OnItemClickListener clickListener){
        this.onItemClickListener = clickListener;
    }
}
