/*
 * Supplies a RecyclerView with one fixed page per layout resource id, inflating each page's layout
 * directly with no data bound.
 */
package vn.com.mimenix.cliptv.home.mobi;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class ImageSliderAdapter extends RecyclerView.Adapter<ImageSliderAdapter.LayoutViewHolder> {
    /**
     * Layout resource ids, one per page, held as passed to the constructor rather than copied.
     */
    private List<Integer> layouts;

    public class LayoutViewHolder extends RecyclerView.ViewHolder {

        public LayoutViewHolder(View view) {
            super(view);
        }
    }

    public ImageSliderAdapter(List<Integer> layouts){
        this.layouts = layouts;
    }

    @Override
    public LayoutViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(this.layouts.get(viewType), parent, false);

        return new ImageSliderAdapter.LayoutViewHolder(itemView);
    }

    /**
     * Empty because the pages are static layouts with nothing to fill in.
     */
    @Override
    public void onBindViewHolder(ImageSliderAdapter.LayoutViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return layouts.size();
    }

    /**
     * Each position is its own view type, so onCreateViewHolder receives the position as viewType
     * and inflates layouts.get(position); for example, position 2 inflates the third layout.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
