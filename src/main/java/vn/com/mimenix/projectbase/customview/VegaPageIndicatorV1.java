/*
 * Shows one radio button per ViewPager page in a horizontally scrollable row and keeps the checked
 * button in step with the selected page. The inflated layout supplies the RadioGroup that holds
 * the buttons. setItemDrawable and setPadding only store values, which are applied as buttons are
 * created in setViewPager, so they must be called before it. The buttons are not clickable; only
 * page changes move the selection, through the registered page-change listener.
 */
package vn.com.mimenix.projectbase.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import vn.com.mimenix.projectbase.R;

public class VegaPageIndicatorV1 extends HorizontalScrollView {

    private RadioGroup groupRadio;
    /**
     * Drawable resource for each button; 0 means none, and the radio button keeps its default
     * look.
     */
    private int drawableItem;
    /**
     * Horizontal margin applied on both sides of each button.
     */
    private int padding;

    public VegaPageIndicatorV1(Context context) {
        super(context);
        initLayout(context, null);
    }

    public VegaPageIndicatorV1(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout(context, attrs);
    }

    private void initLayout(Context context, AttributeSet attrs) {
        // Attaches the inflated layout to this scroll view, so findViewById can locate the group
        // right after.
        LayoutInflater.from(context).inflate(R.layout.vega_viewpager_indicator_v1, this);
        groupRadio = findViewById(R.id.radi_group);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.VegaPageIndicatorV1, 0, 0);
            drawableItem = a.getResourceId(R.styleable.VegaPageIndicatorV1_item_drawable, 0);
            a.recycle();
        }
    }

    /**
     * Returns this so configuration calls can be chained before setViewPager.
     */
    public VegaPageIndicatorV1 setItemDrawable(int resId) {
        drawableItem = resId;
        return this;
    }

    /**
     * Adds an overload rather than overriding View.setPadding, and affects only buttons created
     * afterwards.
     */
    public VegaPageIndicatorV1 setPadding(int width) {
        padding = width;
        return this;
    }


    public void setViewPager(ViewPager viewPager) {
        // The adapter's page count fixes how many buttons are created.
        final int count = viewPager.getAdapter().getCount();
        for (int i = 0; i < count; i++) {
            RadioButton radioButton = new RadioButton(getContext());
            // Resource ids are positive, so this skips the unset value 0.
            if (drawableItem > 0)
                radioButton.setButtonDrawable(drawableItem);
            radioButton.setBackgroundColor(Color.TRANSPARENT);
            radioButton.setClickable(false);
            groupRadio.addView(radioButton);
            // Layout params exist only after addView, which gives the child the group's default
            // RadioGroup.LayoutParams. With padding 4, adjacent buttons end up 8 px apart.
            RadioGroup.LayoutParams params = (RadioGroup.LayoutParams) radioButton.getLayoutParams();
            params.setMargins(padding, 0, padding, 0);
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                try {
                    // Checking a button in a RadioGroup unchecks the previously checked one.
                    RadioButton radio = (RadioButton) groupRadio.getChildAt(position);
                    radio.setChecked(true);
                } catch (NullPointerException ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener fires only on later changes, so the current page is marked here, guarded so
        // an empty adapter adds no check.
        if (viewPager.getAdapter().getCount() > 0) {
            final int item = viewPager.getCurrentItem();
            final RadioButton radio = (RadioButton) groupRadio.getChildAt(item);
            radio.setChecked(true);
        }


    }
}
