/*
 * Computes pixel sizes for list items, slideshows, banners and channel tiles from the screen
 * width, screen height and tablet flag held by ClipApplication, reading them again on each call.
 * Phones and tablets get separate formulas, and most heights are built from a matching width
 * method plus dimension resources such as a title height or list gap. Many formulas mix int and
 * double arithmetic, so integer division truncates before any fractional factor is applied.
 */
package vn.com.mimenix.cliptv.base;

import android.content.Context;
import android.util.Log;

import vn.com.mimenix.cliptv.R;

public class SizeUtils {

    private static final String TAG = "SizeUtils";

    private static SizeUtils _instance;

    /**
     * Reference design width: the portrait and channel tile formulas scale fixed design sizes by
     * screenWidth / 624.
     */
    private int widthInDesign = 624;
    private int width = ClipApplication.getInstance().getWidthScreen();
    private int height = ClipApplication.getInstance().getHeightScreen();

    /**
     * Logs the width, height and tablet flag on every call, then creates the single instance on
     * first use.
     */
    public static SizeUtils getInstance() {
        Log.e("SizeUtil", "width : " + ClipApplication.getInstance().getWidthScreen());
        Log.e("SizeUtil", "height : " + ClipApplication.getInstance().getHeightScreen());
        Log.e("SizeUtil", "is tablet => " + ClipApplication.getInstance().isTablet());
        if (_instance == null) {
            _instance = new SizeUtils();
        }
        return _instance;
    }

    /**
     * On phones, screenWidth / 6 is truncated before it is multiplied by 2.7, so 1000 gives 166 *
     * 2.7 = 448.2. On tablets the result is 1.5 times the portrait width, so 282 gives 423.
     */
    public double widthItemLanscape() {

        if (ClipApplication.getInstance().isTablet()) {
            return widthItemPortrait() * 1.5;
        }
        return ClipApplication.getInstance().getWidthScreen() / 6 * 2.7;
    }

    /**
     * On tablets this is a quarter of the width in integer math, so 1600 gives 400. The phone
     * branch uses the same formula as widthItemLanscape.
     */
    public double widthItemLandscapeSeeALL() {

        if (ClipApplication.getInstance().isTablet()) {
            return (ClipApplication.getInstance().getWidthScreen() / 4) ;
        }
        return (ClipApplication.getInstance().getWidthScreen() / 6 * 2.7);
    }


    /**
     * On tablets the width is divided by 4.1 in floating point. On phones width / 5 is truncated
     * and then tripled, so 1080 gives 216 * 3 = 648.
     */
    public double widthItemLanscapeCollection() {
        if (ClipApplication.getInstance().isTablet()) {
            return ClipApplication.getInstance().getWidthScreen() / 4.1;
        }
        return ClipApplication.getInstance().getWidthScreen() / 5 * 3;
    }

    /**
     * The image height follows a 21:9 ratio of the collection width, so 648 / 21 * 9 is about
     * 277.7, and the two-line title and the gap between lists are added to it.
     */
    public double heightItemLanscapeCollection(Context context) {
        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.height_edittext_2_line);
        int marginBetweenRecyclerviews = context.getResources().getDimensionPixelSize(R.dimen.margin_between_recyclerviews);
        return (getInstance().widthItemLanscapeCollection() / 21 * 9) + titleHeight + marginBetweenRecyclerviews;
    }

    public double heightItemLanscapeCollectionNoTitle(Context context) {
        int marginBetweenRecyclerviews = context.getResources().getDimensionPixelSize(R.dimen.margin_between_recyclerviews);
        return marginBetweenRecyclerviews + (getInstance().widthItemLanscapeCollection() / 21 * 9);
    }

    /**
     * The image height is width / 1.6, so 486 gives 303.75, and the two-line title height is added
     * to it.
     */
    public double heightItemLanscape(Context context) {

        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.height_edittext_2_line);
        return titleHeight + (getInstance().widthItemLanscape() / 1.6);
    }

    public double heightItemLanscapeNoMarginBottom(Context context) {

        int titleHeight = context.getResources().getDimensionPixelSize(R.dimen.height_edittext_1_line);
        return titleHeight + (getInstance().widthItemLanscape() / 1.6);
    }

    /**
     * Two mini margins take the place of the title height.
     */
    public double heightItemLanscapeNoLine(Context context) {
        int marginMini = context.getResources().getDimensionPixelSize(R.dimen.margin_mini) * 2;
        return marginMini + (getInstance().widthItemLanscape() / 1.6);
    }

    public double heightItemLanscapeNoLineHaveMarginBottom(Context context) {
        int marginMini = context.getResources().getDimensionPixelSize(R.dimen.margin_mini) * 2;
        int marginBetweenRecyclerviews = context.getResources().getDimensionPixelSize(R.dimen.margin_between_recyclerviews);
        return marginMini + marginBetweenRecyclerviews + (getInstance().widthItemLanscape() / 1.6);
    }

    /**
     * Divides channelSize by 4 on tablets or by 3 on phones, then by 1.65 or 1.7, so 1080 on a
     * phone gives 360 / 1.7, about 211.8, with no margin added.
     */
    public double heightItemLanscapeAllChannel(Context context, int channelSize) {
        double width = channelSize / (ClipApplication.getInstance().isTablet() ? 4f : 3f);
        double itemWidthRatio = ClipApplication.getInstance().isTablet() ? 1.65 : 1.7;
        return 0 + (width / itemWidthRatio);
    }

    /**
     * Uses the same split as heightItemLanscapeAllChannel but always divides by 1.7, then adds
     * three mini margins.
     */
    public double heightItemLanscapeAllTVProgram(Context context, int channelSize) {
        double width = channelSize / (ClipApplication.getInstance().isTablet() ? 4f : 3f);
        double itemWidthRatio = 1.7;
        int miniMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_mini) * 3;
        return miniMargin + (width / itemWidthRatio);
    }

    /**
     * All integer math. On phones the result is width * 180 / 624, so 1080 gives 311. On tablets
     * it is half of width * 220 / 624, so 1600 gives 564 / 2 = 282.
     */
    public int widthItemPortrait() {

        if (ClipApplication.getInstance().isTablet()) {
            return ((ClipApplication.getInstance().getWidthScreen() * 220) / widthInDesign) / 2;
        }
        return (ClipApplication.getInstance().getWidthScreen() * 180) / widthInDesign;
    }

    /**
     * Width / 0.7 plus the list gap, truncated to an int, so a width of 311 gives about 444.3
     * before the gap is added.
     */
    public int heightItemPortrait(Context context) {
        int marginBetweenRecyclerviews = context.getResources().getDimensionPixelSize(R.dimen.margin_between_recyclerviews);
        return (int) ((getInstance().widthItemPortrait() / 0.7f) + marginBetweenRecyclerviews);
    }

    public int getWidth() {
        return ClipApplication.getInstance().getWidthScreen();
    }

    public int getHeight() {
        return ClipApplication.getInstance().getHeightScreen();
    }

    public int getSlideShowWidth() {
        Log.d(TAG, "getSlideShowWidth: " + ClipApplication.getInstance().getWidthScreen());
        return ClipApplication.getInstance().getWidthScreen();
    }

    /**
     * On tablets the screen height is scaled by 640 / 809. On phones the result is 1.5 times the
     * width, so 1080 gives 1620.
     */
    public int getSlideShowHeight() {
        if (ClipApplication.getInstance().isTablet()) {
            return ((ClipApplication.getInstance().getHeightScreen() * 640) / 809);
        }
        return ((ClipApplication.getInstance().getWidthScreen() * 6) / 4);
    }

    /**
     * Integer math, so a width of 1080 gives 1080 * 17 / 72 = 255.
     */
    public int getSlideBannerHeight() {
        return ((ClipApplication.getInstance().getWidthScreen() * 17) / 72);
    }

    /**
     * The multiplication runs before the division, so truncation happens only once: 1080 gives
     * 695520 / 1146 = 606.
     */
    public int getVideoIntroduceHeight() {
        return ((ClipApplication.getInstance().getWidthScreen() * 644) / 1146);
    }

    /**
     * On phones the result is width * 456 / 624, so 1080 gives 789. Tablets divide that by 3.
     */
    public int getChannelItemHomeWidth() {
        if (ClipApplication.getInstance().isTablet()) {
            return ((ClipApplication.getInstance().getWidthScreen() * 456) / widthInDesign) / 3;
        }
        return ((ClipApplication.getInstance().getWidthScreen() * 456) / widthInDesign);
    }

    /**
     * Uses the same scaling as the tile width with 257, so 1080 gives 444 and the tile keeps
     * roughly a 456:257 ratio.
     */
    public int getChannelItemHomeHeight() {
        if (ClipApplication.getInstance().isTablet()) {
            return ((ClipApplication.getInstance().getWidthScreen() * 257) / widthInDesign) / 3;
        }
        return ((ClipApplication.getInstance().getWidthScreen() * 257) / widthInDesign);
    }

    /**
     * On phones, four margin_normal offsets are subtracted and the rest is halved, so a 16px
     * margin gives (1080 - 64) / 2 = 508. On tablets, six margins are subtracted and the rest is
     * divided by four.
     */
    public int getSizeItemSuggestPayment() {
        if (ClipApplication.getInstance().isTablet()) {
            return (SizeUtils.getInstance().getWidth() - ClipApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_normal) * 6) / 4;
        }

        return (SizeUtils.getInstance().getWidth() - ClipApplication.getInstance().getResources().getDimensionPixelOffset(R.dimen.margin_normal) * 4) / 2;
    }
}
