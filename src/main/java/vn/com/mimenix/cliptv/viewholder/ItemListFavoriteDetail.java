package vn.com.mimenix.cliptv.viewholder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.FavoriteObject;
import vn.com.mimenix.cliptv.model.HomeObject;

/**
 * Binds a FavoriteObject's item list into a single title and thumbnail pair.
 */
public class ItemListFavoriteDetail extends VegaDataBinder<FavoriteObject> {
    public ItemListFavoriteDetail(FavoriteObject data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new DetailViewHolder(view);
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, int position) {
        final DetailViewHolder viewHolder = (DetailViewHolder) vh;
        List<HomeObject> list = data.getLists();
        // Each pass overwrites the same two views. The title ends on the last item; the image ends
        // on the last item with a non-empty thumb, or on the default thumb when none has one. An
        // empty list leaves the title as it is.
        viewHolder.imgthumdetail.error(R.drawable.ic_thumb_default).loadImage(null);
        for(int i=0; i < list.size() ; i++){
            viewHolder.tvtitledetail.setText(list.get(i).getTitle());
            if (list.get(i).getThumb() != null && list.get(i).getThumb().length() > 0) {
                viewHolder.imgthumdetail
                        .placeholder(R.drawable.ic_thumb_default)
                        .error(R.drawable.ic_thumb_default)
                        .loadImage(list.get(i).getThumb());
            }
        }
    }
    @Override
    public int getLayoutResource() {
        return R.layout.item_favorite_detail;
    }
    static class DetailViewHolder extends VegaViewHolder {
        @BindView(R.id.img_thum_detail) FAImageView imgthumdetail;
        @BindView(R.id.tv_title_detail) TextView tvtitledetail;
        public DetailViewHolder(View view) {
            super(view);
        }
    }
}
