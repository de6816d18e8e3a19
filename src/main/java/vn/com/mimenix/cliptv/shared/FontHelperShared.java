/*
 * Loads five typefaces from the app's assets, all in the constructor, and hands them out either by
 * applying one to a TextView or by returning the Typeface itself. getDefault lazily builds one
 * shared instance with double-checked locking. Only the context passed on that first call is used;
 * later calls ignore their argument. The setters replace a typeface on this instance only, so
 * later setXxxFont calls on the same instance apply the replacement.
 */
package vn.com.mimenix.cliptv.shared;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontHelperShared {

    /**
     * volatile lets a thread that sees a non-null value outside the lock also see the fully built
     * instance, which the double-checked locking below depends on.
     */
    volatile static FontHelperShared instance;
    private Typeface libelTypeface;
    private Typeface regularTypeface;
    private Typeface mediumTypeface;
    private Typeface thinTypeface;
    private Typeface boldTypeface;

    /**
     * Only the first caller's context reaches the constructor. A null context there throws when
     * getAssets is called, and instance stays null.
     */
    public static FontHelperShared getDefault(final Context context) {
        if (instance == null) {
            synchronized (FontHelperShared.class) {
                if (instance == null)
                    instance = new FontHelperShared(context);
            }
        }
        return instance;
    }

    public FontHelperShared(Context context) {
        // Each asset is read from disk here, so building a helper costs five font loads; going
        // through getDefault avoids paying that more than once.
        libelTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/UTM_Libel_KT.ttf");

        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SanFranciscoText-Regular.otf");
        regularTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SanFranciscoText-Regular.otf");
        mediumTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SanFranciscoText-Medium.otf");
        thinTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SanFranciscoText-Thin.otf");
        boldTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/SanFranciscoText-Bold.otf");
    }

    public void setFontLibel(TextView textView) {
        textView.setTypeface(libelTypeface);
    }

    public Typeface getFontLibel() {
        return libelTypeface;
    }

    public void setRegularFont(TextView textView) {
        textView.setTypeface(regularTypeface);
    }

    public void setMediumFont(TextView textView) {
        textView.setTypeface(mediumTypeface);
    }

    public void setThinFont(TextView textView) {
        textView.setTypeface(thinTypeface);
    }

    public void setBoldFont(TextView textView) {
        textView.setTypeface(boldTypeface);
    }

    public Typeface getRegularTypeface() {
        return regularTypeface;
    }

    public void setRegularTypeface(Typeface regularTypeface) {
        this.regularTypeface = regularTypeface;
    }

    public Typeface getMediumTypeface() {
        return mediumTypeface;
    }

    public void setMediumTypeface(Typeface mediumTypeface) {
        this.mediumTypeface = mediumTypeface;
    }

    public Typeface getThinTypeface() {
        return thinTypeface;
    }

    public void setThinTypeface(Typeface thinTypeface) {
        this.thinTypeface = thinTypeface;
    }
}
