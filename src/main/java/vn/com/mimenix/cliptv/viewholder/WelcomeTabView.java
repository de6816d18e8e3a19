/*
 * Binds one Welcome item to a row of up to three text tabs, each with an underline image, and
 * keeps the row's selected tab in step with the item's index. bindViewHolder writes the first
 * three strings of the item's list into the tabs and attaches a click listener to each. It styles
 * the tab at data.getIndex() as selected, with its underline visible and white text, and the
 * others hidden and gray. A click broadcasts an Intent with action "Tabs welcome click" carrying
 * the tab position as "value". It then stores that position back into the shared Welcome data and
 * restyles the row, so a later bind shows the same selection.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Welcome;

/**
 * Each instance owns one Welcome object, which bind reads and tab clicks write.
 */
public class WelcomeTabView extends VegaDataBinder<Welcome> {


    public WelcomeTabView(Welcome data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new WelcomeTabViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int position) {
        // The cast assumes the holder was created by newHolder below.
        WelcomeTabViewHolder mViewHolder = (WelcomeTabViewHolder) viewHolder;
        // With a null or empty list nothing is touched, so a recycled holder keeps the texts,
        // listeners and styling of its previous item.
        if (data.getArrString() != null && data.getArrString().size() > 0) {
            // Positions past 2 match no case and set no tab, but they still take part in the
            // broadcast check below.
            for (int i = 0; i < data.getArrString().size(); i++) {
                switch (i) {
                    case 0:
                        mViewHolder.tab1.setText(data.getArrString().get(i));
                        mViewHolder.tab1.setOnClickListener(onClickViewListener(mViewHolder, 0));
                        break;
                    case 1:
                        mViewHolder.tab2.setText(data.getArrString().get(i));
                        mViewHolder.tab2.setOnClickListener(onClickViewListener(mViewHolder, 1));


                        break;
                    case 2:
                        mViewHolder.tab3.setText(data.getArrString().get(i));
                        mViewHolder.tab3.setOnClickListener(onClickViewListener(mViewHolder, 2));

                        break;

                }
                // Announce the currently selected tab to listeners
                if (data.getIndex() == i) {
                    Intent returnIntent = new Intent("Tabs welcome click");
                    returnIntent.putExtra("value", i);
                    // Any of the holder's views supplies the Context, and lineTab1 is the one used
                    // here.
                    mViewHolder.lineTab1.getContext().sendBroadcast(returnIntent);
                }
            }

            // An index outside 0 to 2 matches no case and leaves underlines and colors as they
            // were. For example, index 2 shows only lineTab3, colors tab3 white, and colors tab1
            // and tab2 gray.
            switch (data.getIndex()) {
                case 0:
                    mViewHolder.lineTab1.setVisibility(View.VISIBLE);
                    mViewHolder.lineTab2.setVisibility(View.GONE);
                    mViewHolder.lineTab3.setVisibility(View.GONE);
                    mViewHolder.tab1.setTextColor(mViewHolder.tab1.getContext().getResources().getColor(R.color.white));
                    mViewHolder.tab2.setTextColor(mViewHolder.tab2.getContext().getResources().getColor(R.color.gray_text_color));
                    mViewHolder.tab3.setTextColor(mViewHolder.tab3.getContext().getResources().getColor(R.color.gray_text_color));
                    break;
                case 1:
                    mViewHolder.lineTab1.setVisibility(View.GONE);
                    mViewHolder.lineTab2.setVisibility(View.VISIBLE);
                    mViewHolder.lineTab3.setVisibility(View.GONE);
                    mViewHolder.tab1.setTextColor(mViewHolder.tab1.getContext().getResources().getColor(R.color.gray_text_color));
                    mViewHolder.tab2.setTextColor(mViewHolder.tab2.getContext().getResources().getColor(R.color.white));
                    mViewHolder.tab3.setTextColor(mViewHolder.tab3.getContext().getResources().getColor(R.color.gray_text_color));
                    break;
                case 2:
                    mViewHolder.lineTab1.setVisibility(View.GONE);
                    mViewHolder.lineTab2.setVisibility(View.GONE);
                    mViewHolder.lineTab3.setVisibility(View.VISIBLE);
                    mViewHolder.tab1.setTextColor(mViewHolder.tab1.getContext().getResources().getColor(R.color.gray_text_color));
                    mViewHolder.tab2.setTextColor(mViewHolder.tab2.getContext().getResources().getColor(R.color.gray_text_color));
                    mViewHolder.tab3.setTextColor(mViewHolder.tab3.getContext().getResources().getColor(R.color.white));
                    break;
            }
        }
    }

    /**
     * Holds the views of one tab row. Its fields are filled by
     * WelcomeTabView$WelcomeTabViewHolder_ViewBinding and are null after that binding's unbind.
     */
    public class WelcomeTabViewHolder extends VegaViewHolder {
        @BindView(R.id.ln_parent_tabs)
        LinearLayout mParentTabs;
        @BindView(R.id.tab1)
        TextView tab1;
        @BindView(R.id.tab2)
        TextView tab2;
        @BindView(R.id.tab3)
        TextView tab3;
        @BindView(R.id.line_tab1)
        ImageView lineTab1;
        @BindView(R.id.line_tab2)
        ImageView lineTab2;
        @BindView(R.id.line_tab3)
        ImageView lineTab3;


        public WelcomeTabViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The layout must contain every id bound in WelcomeTabViewHolder.
     */
    @Override public int getLayoutResource() {
        return R.layout.cnew_item_tabs_welcome;
    }

    /**
     * Creates the listener for the tab at index. Because index and viewHolder are captured, the
     * listener restyles the holder it was attached to at bind time.
     */
    private View.OnClickListener onClickViewListener(final WelcomeTabViewHolder viewHolder, final int index) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The broadcast goes out before the data and views change, and it carries the
                // clicked index even if that tab was already selected.
                Intent returnIntent = new Intent("Tabs welcome click");
                returnIntent.putExtra("value", index);
                v.getContext().sendBroadcast(returnIntent);

                // Writing the index back to data makes the next bindViewHolder for this item
                // select the same tab and broadcast it again.
                data.setIndex(index);
                switch (index) {
                    case 0:
                        viewHolder.lineTab1.setVisibility(View.VISIBLE);
                        viewHolder.lineTab2.setVisibility(View.GONE);
                        viewHolder.lineTab3.setVisibility(View.GONE);
                        viewHolder.tab1.setTextColor(v.getContext().getResources().getColor(R.color.white));
                        viewHolder.tab2.setTextColor(v.getContext().getResources().getColor(R.color.gray_text_color));
                        viewHolder.tab3.setTextColor(v.getContext().getResources().getColor(R.color.gray_text_color));
                        break;
                    case 1:
                        viewHolder.lineTab1.setVisibility(View.GONE);
                        viewHolder.lineTab2.setVisibility(View.VISIBLE);
                        viewHolder.lineTab3.setVisibility(View.GONE);
                        viewHolder.tab1.setTextColor(v.getContext().getResources().getColor(R.color.gray_text_color));
                        viewHolder.tab2.setTextColor(v.getContext().getResources().getColor(R.color.white));
                        viewHolder.tab3.setTextColor(v.getContext().getResources().getColor(R.color.gray_text_color));
                        break;
                    case 2:
                        viewHolder.lineTab1.setVisibility(View.GONE);
                        viewHolder.lineTab2.setVisibility(View.GONE);
                        viewHolder.lineTab3.setVisibility(View.VISIBLE);
                        viewHolder.tab1.setTextColor(v.getContext().getResources().getColor(R.color.gray_text_color));
                        viewHolder.tab2.setTextColor(v.getContext().getResources().getColor(R.color.gray_text_color));
                        viewHolder.tab3.setTextColor(v.getContext().getResources().getColor(R.color.white));
                        break;
                }

            }
        };
    }

}
