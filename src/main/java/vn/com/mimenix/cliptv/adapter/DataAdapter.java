/*
 * Adapts a list of strings to RecyclerView rows built from the platform's simple_list_item_1
 * layout, binding each string to its text1 view.
 */
package vn.com.mimenix.cliptv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * One line of text per title; filterList swaps in the titles that still match the search.
 */
public class DataAdapter extends RecyclerView.Adapter<DataAdapter.DataViewHolder> {
    private List<String> data;

    public DataAdapter(List<String> data) {
        this.data = data;
    }

    /**
     * The given list is used as it is, not copied, and every row is rebound. Later edits to that
     * list show only after another notify.
     */
    public void filterList(List<String> filteredList) {
        this.data = filteredList;
        notifyDataSetChanged();
    }

    @Override
    public DataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
        return new DataViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DataViewHolder holder, int position) {
        holder.title.setText(data.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null filter result shows no rows instead of failing.
        return data == null ? 0 : data.size();
    }

    static class DataViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        DataViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
        }
    }
}
