/*
 * Picks the row view for a film home row from the row's image display type, and replaces the
 * binder choice inherited from HomeRowObject with a narrower one.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;

import vn.com.mimenix.cliptv.model.viewholder.home_film.ImagePortraitView;
import vn.com.mimenix.cliptv.model.viewholder.home_film.SliderView;

public class FilmHomeObj extends HomeRowObject {
    public FilmHomeObj() {
    }

    @Override
    public DataBinder getViewBinder() {
        // A null or landscape display type gets no binder at all here, not the landscape holders
        // the parent class would pick.
        if (getImage_display_type() == null || getImage_display_type() == ImageDisplayType.IMAGE_LANDSCAPE) {
            return null;
        } else if (getImage_display_type() == ImageDisplayType.IMAGE_WITH_SLIDE) {
            return new SliderView(this);
        } else {
            return new ImagePortraitView(this);
        }
    }
}
