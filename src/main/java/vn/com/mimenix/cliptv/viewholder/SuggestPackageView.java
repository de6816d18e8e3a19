/*
 * Fills one recycler item from a SuggestPackage record: the package image, name and price, plus
 * one of two background layouts chosen by whether a promotion title is present. A tap checks the
 * USE_3G preference. If it is set, the tap asks SuggestPaymentActivity for a password dialog.
 * Otherwise it logs checkout analytics and hands the package to that activity's payment list. The
 * adapter uses newHolder and getLayoutResource to inflate the item and wrap it in a holder. The
 * holder keeps the package image square by resizing it on each layout pass.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;
import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.base.util.SharedPrefsUtils;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.SuggestPackage;
import vn.com.mimenix.cliptv.payment.suggestpayment.SuggestPaymentActivity;
import vn.com.mimenix.cliptv.utils.Utils;

public class SuggestPackageView extends VegaDataBinder<SuggestPackage> {
    private PaymentPackage aPackage;
    public SuggestPackageView(SuggestPackage data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder viewHolder, int position) {
        // The cast relies on the holder having been created by newHolder below.
        final SuggestPackageViewHolder holder = (SuggestPackageViewHolder) viewHolder;
        // Recycled holders keep visibility from earlier binds, so every toggled view is set again
        // on each bind.
        holder.imgSuggestPackage.setVisibility(View.VISIBLE);
        holder.tvTitle.setVisibility(View.GONE);
        holder.tvSuggestName.setText(data.getTitle());
        holder.tvSuggestPrice.setText(Utils.showCurrency(data.getPrice()) + "\u0110");

        // The thumbnail drawable is shown while the image loads and again if the load fails.
        Picasso.with(holder.getContext()).load(data.getPackageImage()).placeholder(R.drawable.ic_thumb_suggest_package)
                .error(R.drawable.ic_thumb_suggest_package).into(holder.imgSuggestPackage);
        // A non-null, non-empty promotion title selects the full background (imgItemAll) with the
        // divider and promotion text. Otherwise only the top image (imgTopHide) is used.
        if (data.getTitlePromotion() != null && !data.getTitlePromotion().isEmpty()) {
            holder.imgItemAll.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.VISIBLE);
            holder.layoutMotion.setVisibility(View.VISIBLE);
            // The promotion title is parsed as HTML, so markup in it is rendered rather than shown
            // literally.
            holder.tvMotion.setText(Html.fromHtml(data.getTitlePromotion()));
            holder.imgTopHide.setVisibility(View.GONE);
            if (data.getBackgroundPackage() != null && !data.getBackgroundPackage().isEmpty()) {
                Picasso.with(holder.getContext()).load(data.getBackgroundPackage()).placeholder(R.drawable.bg_item_suggest)
                        .error(R.drawable.bg_item_suggest).into(holder.imgItemAll);
            }
        } else {
            holder.imgItemAll.setVisibility(View.GONE);
            holder.imgTopHide.setVisibility(View.VISIBLE);
            holder.viewLine.setVisibility(View.GONE);
            holder.layoutMotion.setVisibility(View.GONE);
            if (data.getBackgroundPackage() != null && !data.getBackgroundPackage().isEmpty()) {
                Picasso.with(holder.getContext()).load(data.getBackgroundPackage())
                        .placeholder(R.drawable.bg_item_suggest)
                        .error(R.drawable.bg_item_suggest).into(holder.imgTopHide);
            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The preference is read when the item is clicked, not when it is bound, so a
                // change takes effect without rebinding. It defaults to 0 when unset.
                int use3G = SharedPrefsUtils.getIntegerPreference(v.getContext(), "USE_3G", 0);
                // Both branches cast the item's context to SuggestPaymentActivity, so this item
                // must be shown inside that activity.
                if (use3G == 1) {
                    ((SuggestPaymentActivity) holder.getContext()).sendEventShowDiaglogSuggestPassword(data);
                } else {
                    //track event
                    Bundle bundle = new Bundle();
                    bundle.putString("fb_content_type", "product");
                    // The price is stored as a string, built by concatenating it onto an empty
                    // string.
                    bundle.putString("value", "" + data.getPrice());
                    bundle.putString("fb_currency", "VND");
                    // content_name and fb_content_id are added only when there is an account with
                    // a current package. Otherwise the event is logged without them.
                    if (ClipApplication.account != null && ClipApplication.account.getCurrentPackage() != null) {
                        bundle.putString("content_name", ClipApplication.account.getCurrentPackage().getName() + " " + data.getTitle());
                        bundle.putString("fb_content_id", ClipApplication.account.getCurrentPackage().getId() + "");
                    }
                    // The price is passed again as a Double, alongside the bundle.
                    Utils.trackEvent(((SuggestPackageViewHolder) holder).itemView.getContext(), "fb_mobile_initiated_checkout", bundle, Double.valueOf(data.getPrice()));
                    Utils.sendEventCheckOut(data.getPrice(), ((SuggestPackageViewHolder) holder).itemView.getContext());
                    ((SuggestPaymentActivity) holder.getContext()).sendEventForListPayment(data);
                }
            }
        });

    }

    /**
     * Draws a rounded rectangle the size of the view onto a transparent bitmap the size of the
     * input, then paints the input only where that shape is opaque. With pixels = 16, each corner
     * is cut to a 16-pixel radius. Because the source and destination rectangles are the same, the
     * input is copied unscaled from its top-left corner.
     */
    public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, int pixels, View view) {
        Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect rect = new Rect(0, 0, view.getWidth(), view.getHeight());

        RectF rectF = new RectF(rect);
        float roundPx = pixels;
        paint.setAntiAlias(true);
        // Clears the output to fully transparent, so pixels outside the rounded shape stay empty.
        canvas.drawARGB(0, 0, 0, 0);
        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);

        // SRC_IN keeps source pixels only where the destination already has alpha, which masks the
        // bitmap to the rounded shape.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, rect, rect, paint);

        return output;
    }

    @Override
    public BinderViewHolder newHolder(View itemView) {
        // The returned holder's fields are filled through its ViewBinding class.
        return new SuggestPackageViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        // The ids bound by the holder must exist in this layout, or binding throws.
        return R.layout.suggest_package_view_layout;
    }

    public class SuggestPackageViewHolder extends VegaViewHolder {
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.layout_item_suggest)
        LinearLayout layoutItemSuggest;
        @BindView(R.id.tv_suggest_name)
        TextView tvSuggestName;
        @BindView(R.id.tv_suggest_price)
        TextView tvSuggestPrice;
        @BindView(R.id.view_line)
        View viewLine;
        @BindView(R.id.layout_motion)
        LinearLayout layoutMotion;
        @BindView(R.id.tv_motion)
        TextView tvMotion;
        @BindView(R.id.view_bottom)
        View viewBottom;
        @BindView(R.id.img_suggest_package)
        ImageView imgSuggestPackage;
        @BindView(R.id.item_top)
        RoundedImageView imgTopHide;
        @BindView(R.id.item_all)
        RoundedImageView imgItemAll;

        boolean isSetLayoutParams = false;

        public SuggestPackageViewHolder(final View itemView) {
            super(itemView);
            // keep the package image square, as wide as the item
            itemView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener is never removed, so it runs on every global layout pass. For
                    // an item 300 px wide, the image is set to 300 × 300.
                    imgSuggestPackage.setLayoutParams(new LinearLayout.LayoutParams(itemView.getWidth(),
                            itemView.getWidth()));
                    // FIT_CENTER scales the whole image to fit inside the square, keeping its
                    // aspect ratio.
                    imgSuggestPackage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                }
            });
        }
    }
}
