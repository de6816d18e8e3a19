/*
 * Supplies the pages of a banner slideshow for a ViewPager, one page per HomeObject in the list
 * given to the constructor. Each page is inflated from the banner layout and gets its thumbnail
 * loaded by Glide. Tapping a page opens the item's custom link with an ACTION_VIEW intent. Pages
 * are added to the container in instantiateItem and removed in destroyItem. The page view itself
 * is the key object, which isViewFromObject compares by identity.
 */
package vn.com.mimenix.cliptv.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.HomeObject;

public class BannerHomeAdapter extends PagerAdapter {
    private static final String TAG = "BannerHomeAdapter";
    private Context context;
    private List<HomeObject> listSlideShow;
    /**
     * Holds only the thumbnail of the most recently built page, because each instantiateItem call
     * overwrites it.
     */
    private ImageView thumb;

    public BannerHomeAdapter(Context context, List<HomeObject> listSlideShow) {
        this.context = context;
        this.listSlideShow = listSlideShow;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        HomeObject movie = getItemAt(position);
        // attachToRoot is false so that the page is added to the container once, by the explicit
        // addView below.
        View mView = LayoutInflater.from(context).inflate(getLayoutResource(), container, false);
        mView.setOnClickListener(view -> onClickItem(movie));
        thumb = mView.findViewById(R.id.thumb_banner);
        Glide.with(context).load(movie.getThumb()).into(thumb);
        container.addView(mView);
        return mView;
    }

    private void onClickItem(HomeObject item) {
        String link = item.getCustomLink();
        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A failed launch, for example when no app can handle the link, is caught and printed
        // rather than crashing the pager.
        try {
            context.startActivity(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HomeObject getItemAt(int position) {
        return listSlideShow.get(position);
    }

    @Override
    public int getCount() {
        if (listSlideShow != null)
            return listSlideShow.size();
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((RelativeLayout) object);
    }

    private int getLayoutResource() {
        return (R.layout.item_banner_homel);
    }
}
