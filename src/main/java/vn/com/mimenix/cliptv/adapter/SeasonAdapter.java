/*
 * Lists a show's seasons in a RecyclerView and reports taps through ClickListener. The season that
 * is the same object as mCurrentSeason is drawn white, and the rest use the secondary color.
 * Tapping a row passes its Season to the listener set with setmClickListener, which must be set
 * before any tap.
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
import vn.com.mimenix.cliptv.model.Season;

public class SeasonAdapter extends RecyclerView.Adapter<SeasonAdapter.SeasonViewHolder> {
    private static final String TAG = "SeasonAdapter";

    private ClickListener mClickListener;
    private List<Season> data;
    private Season mCurrentSeason;

    /**
     * Only stores the new season, and rows repaint on their next bind. The caller must call
     * notifyDataSetChanged or setData for the highlight to move.
     */
    public void setCurrentPosition(Season currentSeason) {
        mCurrentSeason = currentSeason;
    }

    public void setmClickListener(ClickListener clickListener) {
        mClickListener = clickListener;
    }

    public SeasonAdapter(List<Season> data, Season currentSeason) {
        this.data = data;
        this.mCurrentSeason = currentSeason;
    }

    public void setData(List<Season> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SeasonViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_view_season, parent, false);
        return new SeasonViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final SeasonViewHolder holder, final int position) {
        // The comparison is by reference, so the current season must be the very object held in
        // data. An equal copy obtained elsewhere highlights no row.
        if (data.get(position) == mCurrentSeason) {
            holder.textView.setTextColor(holder.textView.getContext().getResources().getColor(R.color.white));
        } else {
            holder.textView.setTextColor(holder.textView.getContext().getResources().getColor(R.color.text_color_your_vote));
        }
        holder.textView.setText(data.get(position).getTitle());
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the Season at the position captured when this row was
                // bound.
                mClickListener.onItemClick(data.get(position));
            }
        });
    }


    @Override
    public int getItemCount() {
        // data must be non-null from construction on, since the size is read without a check.
        return data.size();
    }

    public interface ClickListener {
        void onItemClick(Season season);
    }

    public static class SeasonViewHolder extends RecyclerView.ViewHolder {
        private TextView textView;

        public SeasonViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.tvSeason);
        }
    }
}
