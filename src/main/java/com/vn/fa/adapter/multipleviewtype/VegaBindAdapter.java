package com.vn.fa.adapter.multipleviewtype;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * RecyclerView adapter for a list of items of mixed types: each item is drawn by its own
 * DataBinder. Items of one binder class and layout share a view type, so their holders are
 * recycled among themselves only.
 */
public class VegaBindAdapter extends RecyclerView.Adapter<BinderViewHolder> {

    private final List<DataBinder> binderList = new ArrayList<>();
    private final Map<String, Integer> viewTypes = new HashMap<>();
    /** Per view type, the binder last asked for it: the one RecyclerView is about to create a holder for. */
    private final Map<Integer, DataBinder> typeBinders = new HashMap<>();

    public List<DataBinder> getBinderList() {
        return binderList;
    }

    public void addDataObject(IViewBinder object) {
        addBinder(binderList.size(), object.getViewBinder());
        notifyItemInserted(binderList.size() - 1);
    }

    /**
     * Adds the items, which must be IViewBinders.
     */
    public void addAllDataObject(List objects) {
        for (Object object : objects) {
            addBinder(binderList.size(), ((IViewBinder) object).getViewBinder());
        }
        notifyDataSetChanged();
    }

    /**
     * With append, only the new rows are announced (a next page appended below the shown ones).
     */
    public void addAllDataObject(List objects, boolean append) {
        if (!append) {
            addAllDataObject(objects);
            return;
        }
        int start = binderList.size();
        for (Object object : objects) {
            addBinder(binderList.size(), ((IViewBinder) object).getViewBinder());
        }
        notifyItemRangeInserted(start, binderList.size() - start);
    }

    public void insert(DataBinder binder, int position) {
        addBinder(position, binder);
        notifyItemInserted(position);
    }

    private void addBinder(int position, DataBinder binder) {
        binder.setAdapter(this);
        binderList.add(position, binder);
    }

    public void remove(int position) {
        binderList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, binderList.size() - position);
    }

    public void clear() {
        binderList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes every item but the first (a header).
     */
    public void clearIgnore0() {
        clearFrom(1);
    }

    /**
     * Removes every item but the first two.
     */
    public void clearIgnore01() {
        clearFrom(2);
    }

    private void clearFrom(int first) {
        if (binderList.size() > first) {
            binderList.subList(first, binderList.size()).clear();
        }
        notifyDataSetChanged();
    }

    public int size() {
        return binderList.size();
    }

    public DataBinder getItemView(int position) {
        return binderList.get(position);
    }

    public Object getItemData(int position) {
        return binderList.get(position).data;
    }

    @Override
    public int getItemCount() {
        return binderList.size();
    }

    @Override
    public int getItemViewType(int position) {
        DataBinder binder = binderList.get(position);
        String key = binder.getClass().getName() + "#" + binder.getLayoutResource();
        Integer type = viewTypes.get(key);
        if (type == null) {
            type = viewTypes.size();
            viewTypes.put(key, type);
        }
        typeBinders.put(type, binder);
        return type;
    }

    @Override
    public BinderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DataBinder binder = typeBinders.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(binder.getLayoutResource(), parent, false);
        return binder.newHolder(view);
    }

    @Override
    public void onBindViewHolder(BinderViewHolder holder, int position) {
        binderList.get(position).bindViewHolder(holder, position);
    }
}
