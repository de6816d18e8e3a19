/*
 * Shows share targets as rows of an icon and an app name in a RecyclerView. A tapped row's
 * AppShare is forwarded to the ClickListener registered with setClickListener. setData and
 * updateItemList both replace the list and redraw every row. Icon visibility is set on every bind,
 * in both branches, because recycled holders keep their previous state.
 */
package vn.com.mimenix.cliptv.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.viewholder.AppShare;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {
    private static final String TAG = "ShareAdapter";

    private List<AppShare> data;
    private ClickListener mClickListener;

    public void setClickListener(ClickListener mClickListener) {
        this.mClickListener = mClickListener;
    }

    public ShareAdapter(List<AppShare> data) {
        this.data = data;
    }

    public void setData(List<AppShare> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ShareViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_share_view_holder, parent, false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShareViewHolder holder, final int position) {
        // A click with no listener set, or any other exception thrown by the callback, is caught
        // and logged at debug level instead of crashing.
        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The position is captured at bind time, so the callback gets the item that
                    // was at that index when the row was bound.
                    mClickListener.onItemClick(data.get(position));
                } catch (Exception e) {
                    Log.d(TAG, "onClick: " + e);
                }
            }
        });
        holder.iconApp.setImageDrawable(data.get(position).getIcon());
        holder.appName.setText(data.get(position).getAppName());
        // more-options items (TYPE_OPTION) are shown without an icon
        if (data.get(position).getType() == AppShare.TYPE_OPTION) {
            holder.iconApp.setVisibility(View.GONE);
        } else {
            holder.iconApp.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // Reads data without a null check, so the adapter needs a non-null list from the
        // constructor onward.
        return data.size();
    }

    public static class ShareViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout rootLayout;
        private ImageView iconApp;
        private TextView appName;

        /**
         * The three views are looked up once here and reused on every bind of this holder.
         */
        public ShareViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.root_layout);
            appName = itemView.findViewById(R.id.app_name);
            iconApp = itemView.findViewById(R.id.icon_app);
        }
    }

    public void updateItemList(List<AppShare> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public interface ClickListener {
        void onItemClick(AppShare appShare);

    }
}
