/*
 * Binds one favourite channel to a card that shows its thumbnail, a record badge and a delete
 * icon. bindViewHolder fills the card and wires two clicks. A root click sends a show-detail
 * FavoriteEvent. A delete click calls ApiFavorite with "remove"; when the server answers code 0,
 * the item is taken out of the owning VegaBindAdapter at its bound position and an
 * UpdateFavouriteEvent is sent. The holder, an inner class, reads the binder's data to decide its
 * own size.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.fa.loader.widget.FAImageView;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.widget.RecyclerViewWrapper;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiFavorite;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.FavoriteEvent;
import vn.com.mimenix.cliptv.event.UpdateFavouriteEvent;
import vn.com.mimenix.cliptv.model.HomeObject;

public class FavoriteItemLanscapeChanelViewHolder extends VegaDataBinder<HomeObject> {


    RecyclerViewWrapper recyclerViewWrapper;
    private Bundle bundle;

    public FavoriteItemLanscapeChanelViewHolder(HomeObject data) {
        super(data);

    }

    @Override
    public BinderViewHolder newHolder(View view) {
        return new itemViewHolder(view);
    }

    @Override
    public void bindViewHolder(final BinderViewHolder holder, final int position) {
        // Logs the bound position at error level on each bind.
        Log.e("position",position+"");
        final itemViewHolder viewHolder = (itemViewHolder) holder;

        // The delete icon appears only when there is a thumbnail; for a null or empty thumb it is
        // hidden, so such items cannot be removed from this card.
        if (data.getThumb() != null && data.getThumb().length() > 0) {
            viewHolder.img_delete.setVisibility(View.VISIBLE);
            viewHolder.imgThumb.placeholder(R.drawable.ic_thumb_default)
                    .error(R.drawable.ic_thumb_default)
                    .loadImage(data.getThumb());
        } else {
            viewHolder.img_delete.setVisibility(View.GONE);
            // An empty url cancels a load still pending for the previous item and shows the default.
            viewHolder.imgThumb.error(R.drawable.ic_thumb_default).loadImage(data.getThumb());
        }

        // Only a support_record value of exactly 1 shows the record badge; 0, 2 or any other value
        // hides it.
        if (data.getSupport_record() == 1) {
            viewHolder.mRecorded.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mRecorded.setVisibility(View.GONE);
        }

        // The position captured here is the one from this bind, and loadRemoChange later removes
        // that index from the adapter.
        viewHolder.img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRemoChange(position, viewHolder);
            }
        });
        // Sends the binder's current data, not a copy, with FAVORITE_CLICK_SHOW_DETAIL.
        viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewHolder.sendEvent(new FavoriteEvent(FavoriteEvent.Type.FAVORITE_CLICK_SHOW_DETAIL, FavoriteItemLanscapeChanelViewHolder.this.data));
            }
        });
    }

    /**
     * The id is turned into text by concatenation, and the type is sent as its toString() form, so
     * renaming its constants changes what the server receives. Failures are only printed, and the
     * card stays in the list.
     */
    private void loadRemoChange(final int position, final itemViewHolder viewHolder) {
        new ApiFavorite(data.getId() + "", data.getType().toString(), "remove")
                .addCallBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onError(Throwable cause) {
                        cause.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject object) {
                        // Any non-zero code leaves the list unchanged and sends no event.
                        if (object.getCode() == 0) {
                            try {
                                ((VegaBindAdapter) getAdapter()).remove(position);
                                viewHolder.sendEvent(new UpdateFavouriteEvent(UpdateFavouriteEvent.Type.UPDATE, FavoriteItemLanscapeChanelViewHolder.this.data));
                            } catch (Exception e){
                                e.printStackTrace();
                            }

                        }
                    }

                    @Override
                    public void onStart() {

                    }

                })
                .container(this)
                .doRequest();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_fragment_favorite_chanel;
    }

    public class itemViewHolder extends VegaViewHolder {

        @BindView(R.id.thumb_chanel)
        FAImageView imgThumb;

        @BindView(R.id.rootView)
        LinearLayout rootView;

        @BindView(R.id.img_delete)
        ImageView img_delete;

        @BindView(R.id.ic_recorded)
        ImageView mRecorded;


        /**
         * Inner, non-static class, so it can read the binder's data while the holder is
         * constructed.
         */
        public itemViewHolder(View itemView) {
            super(itemView);

            // Favourite-list items keep the layout's own size; elsewhere the card is given a 16:9
            // size from the channel width, using integer division: a width of 330 gives 330 / 16 =
            // 20, times 9 = 180 high.
            if (!data.getIsListFavoriteItem()){
                itemView.setLayoutParams(new ViewGroup.LayoutParams(SizeUtils.getInstance().getChannelItemHomeWidth(), SizeUtils.getInstance().getChannelItemHomeWidth() / 16 * 9));
            }
        }
    }
}
