/*
 * Binds one related clip to a landscape card: a thumbnail loaded with Glide, a title, and a click
 * that posts the clip on the default EventBus. newHolder builds a PhotoViewHolder sized from
 * SizeUtils, and bindViewHolder fills it from data each time the card is reused.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.Clip;

public class ClipRelateItemView extends VegaDataBinder<Clip> {

	public ClipRelateItemView(Clip data) {
		super(data);
	}

	@Override
	public void bindViewHolder(BinderViewHolder holder, int position) {
		PhotoViewHolder viewHolder = (PhotoViewHolder) holder;
		// A null or empty thumb cancels a load still pending for the previous item and clears the
		// image.
		if (data.getThumb() != null && data.getThumb().length() > 0) {
			Glide.with(viewHolder.mImageView.getContext())
					.load(data.getThumb())
					.into(viewHolder.mImageView);
		} else {
			Glide.with(viewHolder.mImageView.getContext()).clear(viewHolder.mImageView);
			viewHolder.mImageView.setImageDrawable(null);
		}
		// title_display wins when it is non-empty; otherwise the plain title is shown, even if
		// that is null or empty.
		if (data.getTitle_display() != null && data.getTitle_display().length() > 0) {
			viewHolder.title.setText(data.getTitle_display());
		} else {
			viewHolder.title.setText(data.getTitle());
		}

		// A new listener replaces the old one on each bind, so a recycled card always posts the
		// clip it currently shows.
		viewHolder.item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Posts CLIP_RELATE_CLICK with this binder's clip; subscribers on the default bus
				// decide what the click does.
				EventBus.getDefault().post(new ClickEvent(ClickEvent.Type.CLIP_RELATE_CLICK, data));
			}
		});
	}

	@Override
	public BinderViewHolder newHolder(View view) {
		return new PhotoViewHolder(view);
	}

	@Override
	public int getLayoutResource() {
		return R.layout.item_film_single_maybe_you_like;
	}

	/**
	 * Static, so it holds no reference to the binder; all clip data reaches it through
	 * bindViewHolder.
	 */
	static class PhotoViewHolder extends VegaViewHolder {

		@BindView(R.id.holderImage)
		ImageView mImageView;

		@BindView(R.id.textTitle)
		TextView title;

		@BindView(R.id.rootLayout)
		View item;

		public PhotoViewHolder(View view) {
			super(view);

			// widthItemLanscape() is cast to int, dropping any fraction: 213.7 becomes 213; the
			// height fills the parent.
			view.setLayoutParams(new ViewGroup.LayoutParams((int)SizeUtils.getInstance().widthItemLanscape(), ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}
}
