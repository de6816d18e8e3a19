/*
 * Shows a list of DetailFilm entries as text rows in a RecyclerView, reusing the season item
 * layout. Entries flagged as titles are drawn in white and the rest in the secondary vote text
 * color. setData swaps the list and redraws every row.
 */
package vn.com.mimenix.cliptv.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.viewholder.DetailFilm;

public class DetailFilmAdapter extends RecyclerView.Adapter<DetailFilmAdapter.DetailViewHolder> {
    private static final String TAG = "DetailFilmAdapter";

    private List<DetailFilm> data;

    public DetailFilmAdapter(List<DetailFilm> data) {
        this.data = data;
    }

    public void setData(List<DetailFilm> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_view_season, parent, false);
        return new DetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final DetailViewHolder holder, final int position) {
        // getItemCount reports zero for a null list, and this guard keeps binding consistent with
        // that.
        if (data == null) {
            return;
        }
        // The color is set in both branches because a recycled holder keeps the color of the row
        // it showed before.
        if (data.get(position).isTitle()) {
            holder.textView.setTextColor(holder.textView.getContext().getResources().getColor(R.color.white));
        } else {
            holder.textView.setTextColor(holder.textView.getContext().getResources().getColor(R.color.text_color_your_vote));
        }

        holder.textView.setText(data.get(position).getDetail());
    }


    @Override
    public int getItemCount() {
        if (data != null)
            return data.size();
        return 0;
    }

    /**
     * Caches the tvSeason TextView once so that binding does not look it up again for each row.
     */
    public static class DetailViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public DetailViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvSeason);
        }
    }
}
