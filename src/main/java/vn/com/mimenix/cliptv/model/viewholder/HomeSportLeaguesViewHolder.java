/*
 * Renders one SportLeaguesModel as a selectable league chip. The row at the model's selected
 * position gets a highlighted background and dark text, and every other row gets a white-tinted
 * background and white text. The name and thumbnail are set from the model, and a tap passes the
 * model to the optional click listener given in the constructor.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.RecyclerViewClickListener;
import vn.com.mimenix.cliptv.model.SportLeaguesModel;

public class HomeSportLeaguesViewHolder extends VegaDataBinder<SportLeaguesModel> {

    /**
     * This is null when the one-argument constructor is used, and taps are then ignored.
     */
    private RecyclerViewClickListener clickListener;
    public HomeSportLeaguesViewHolder(SportLeaguesModel data) {
        super(data);
    }

    public HomeSportLeaguesViewHolder(SportLeaguesModel data, RecyclerViewClickListener listener) {
        super(data);
        clickListener = listener;
    }

    @Override
    public BinderViewHolder newHolder(View v) {
        return new HomeSportViewHolder(v);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, int position) {
        try {
            HomeSportViewHolder vh = (HomeSportViewHolder) holder;
            // The model's stored index is compared with this row's position, so a positionSelected
            // of 2 highlights only the third row. Both branches set the background and the colour,
            // so a recycled row never keeps the other state.
            if (data.getPositionSelected() == position){
                vh.itemView.setBackgroundResource(R.drawable.bg_button_sport_leagues_radius);
                vh.tvName.setTextColor(Color.parseColor("#0D0064"));
            } else {
                vh.itemView.setBackgroundResource(R.drawable.bg_button_sport_leagues_radius_white_20);
                vh.tvName.setTextColor(Color.parseColor("#FFFFFF"));
            }
            vh.tvName.setText(data.getName());
            // A null or empty thumb hides the image, but the Glide load below still runs with that
            // value.
            if (data.getThumb() == null || data.getThumb().isEmpty()){
                vh.ivThumb.setVisibility(View.GONE);
            } else {
                vh.ivThumb.setVisibility(View.VISIBLE);
            }
            Glide.with(vh.getContext())
                    .load(data.getThumb())
                    .into(vh.ivThumb);
            // The listener is replaced on each bind, so a recycled row reports the model it was
            // bound to last.
            vh.itemView.setOnClickListener(v -> {
                if (clickListener != null){
                    clickListener.onItemClick(data);
                }
            });
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_sport_leagues;
    }

    public class HomeSportViewHolder extends VegaViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;

        @BindView(R.id.ivThumb)
        ImageView ivThumb;
        public HomeSportViewHolder(View itemView) {
            super(itemView);
        }
    }
}
