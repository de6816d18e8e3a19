/*
 * Lists PaywayObject items in the native_item_payway row, using each object's toString() as the
 * title. Taps on the row's item container are sent to a listener stored in a static field.
 */
package vn.com.mimenix.clipvn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.object.PaywayObject;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.RecyclerViewHolderPayment> {

    ArrayList<PaywayObject> mDataSet;
    /**
     * Static, so one listener is shared by every instance of this adapter. Setting it through any
     * instance replaces it for all of them.
     */
    public static MyClickListener mMyClickListener;

    public void setOnItemClickListener(MyClickListener clickListener) {
        RecyclerViewAdapter.mMyClickListener = clickListener;
    }

    /**
     * A plain void method, not a constructor. mDataSet stays null until it is called, so it must
     * run before the RecyclerView asks for the count.
     */
    public void MyRecyclerViewAdaper(ArrayList<PaywayObject> dataSet) {
        mDataSet = dataSet;
    }

    @Override
    public RecyclerViewHolderPayment onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.native_item_payway, parent, false);
        return new RecyclerViewHolderPayment(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolderPayment holder, int position) {
        holder.mTvTitle.setText(mDataSet.get(position).toString());
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public static class RecyclerViewHolderPayment extends RecyclerView.ViewHolder
            implements View.OnClickListener {
        private TextView mTvTitle;
        private ImageView mImgLogo;
        private LinearLayout mItem;

        public RecyclerViewHolderPayment(View itemView) {
            super(itemView);
            mTvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            mImgLogo = (ImageView) itemView.findViewById(R.id.img_logo);
            mItem = (LinearLayout) itemView.findViewById(R.id.item);
            // Only the inner container with id item reacts to taps, not the whole row.
            mItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Calls the static listener without a null check, so it must be set before the first
            // tap. The position is read at tap time, not at bind time.
            mMyClickListener.onItemClick(getPosition(), v);
        }
    }

    public interface MyClickListener {
        public void onItemClick(int position, View v);
    }
}
