/*
 * Feeds a grid view with thumbnail cells, one for each element of a list of programs or films that
 * is copied in at construction. The constructor fixes the item count and decides which internal
 * list is filled. getView inflates a landscape or portrait cell, or reuses a recycled one, and
 * binds the thumbnail, title and duration for that position. It reads the program list when that
 * list covers the position, and otherwise the film list. Items cannot be read back: getItem and
 * getItemId return constants.
 */
package vn.com.mimenix.cliptv.draggable;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.Program;

/**
 * Grid adapter that inflates a landscape or portrait thumbnail cell for each item and fills it
 * from the Program list, or from the Film list when it was given films.
 */
public class CommentGridAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Size of the list given to the constructor. Nothing changes it afterwards, so getCount stays
     * fixed even though the source list was copied.
     */
    private int count = 0;
    /**
     * Chooses the cell layout: false gives the landscape cell and true the portrait one. The first
     * constructor never sets it, so it stays false there.
     */
    private boolean isSingle = false;
    private List<Program> mListProgram;
    /**
     * Created at declaration so both constructors can append to it; the first constructor leaves
     * it empty when it is given programs.
     */
    private List<Film> mListFilm = new ArrayList<>();

    public CommentGridAdapter(Context ctx, List<Object> list) {
        mListProgram = new ArrayList<>();
        this.mContext = ctx;
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The first element decides which list is filled, so the list must not be empty and every
        // element must match its type or the cast fails. If the first element is neither a Program
        // nor a Film, neither list is filled, yet count still equals the list size, so getView
        // returns cells that are not bound.
        count = list.size();
        if (list.get(0) instanceof Program) {
            for (int i = 0; i < count; i++) {
                mListProgram.add((Program) list.get(i));
            }
        } else if (list.get(0) instanceof Film) {
            for (int i = 0; i < count; i++) {
                mListFilm.add((Film) list.get(i));
            }
        }
    }

    /**
     * Every element is cast to Film; single picks the portrait layout. mListProgram stays null
     * here, so getView binds the cells from mListFilm.
     */
    public CommentGridAdapter(Context ctx, List<Object> list, boolean single) {
        this.isSingle = single;
        this.mContext = ctx;
        inflater = (LayoutInflater) ctx
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        count = list.size();
        for (int i = 0; i < count; i++) {
            mListFilm.add((Film) list.get(i));
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for every position; the bound item cannot be read back through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A cell is inflated only when no recycled convertView is given; either way its views
        // are looked up for binding.
        if (convertView == null) {
            // isSingle is fixed for each adapter, so a recycled convertView always has the layout
            // that would be inflated now.
            if (!this.isSingle) {
                convertView = inflater.inflate(
                        R.layout.comment_grid_item_landscape, parent, false);
            } else if (this.isSingle) {
                convertView = inflater.inflate(
                        R.layout.comment_grid_item_portrait, parent, false);
            }
        }
        // Any of the three views may be missing from the inflated layout; findViewById then
        // returns null and that part of the binding is skipped.
        ImageView image = (ImageView) convertView
                .findViewById(R.id.comment_grid_thumb);
        TextView time = (TextView) convertView
                .findViewById(R.id.comment_grid_time);
        TextView title = (TextView) convertView
                .findViewById(R.id.comment_grid_title);
        // When the first constructor is given films, mListProgram is empty, not null. For example,
        // with three films and position 1, the check 1 < 0 fails and the film branch below binds
        // the cell.
        if (mListProgram != null && position < mListProgram.size()) {
            if (image != null)
                Glide.with(mContext)
                        .load(mListProgram.get(position).getThumb())
                        .into(image);
            if (title != null) {
                // Uses the original title first, then the title, then an empty string when both
                // are null or empty.
                title.setText((mListProgram.get(position).getTitle_original() != null && mListProgram.get(position).getTitle_original().length() > 0) ? mListProgram.get(position).getTitle_original() : ((mListProgram.get(position).getTitle() != null && mListProgram.get(position).getTitle().length() > 0) ? mListProgram.get(position).getTitle() : ""));
            }

            if (time != null) {

                // Both branches set visibility because a recycled cell may still carry the
                // previous cell's state.
                if (mListProgram.get(position).getDuration() != null && mListProgram.get(position).getDuration().length() > 0) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(mListProgram.get(position).getDuration());
                } else {
                    time.setVisibility(View.GONE);
                }
            }

        } else if (position < mListFilm.size()) {
            // A film cell is filled the same way, from mListFilm.
            Film film = mListFilm.get(position);
            if (image != null)
                Glide.with(mContext)
                        .load(film.getThumb())
                        .into(image);
            if (title != null) {
                // Unlike the program branch, there is no empty-string fallback: when the original
                // title is null or empty, the film's title is passed as it is.
                title.setText((film.getTitle_original() != null && film.getTitle_original().length() > 0) ? film.getTitle_original() : film.getTitle());
            }
            if (time != null) {
                if (film.getDuration() != null && film.getDuration().length() > 0) {
                    time.setVisibility(View.VISIBLE);
                    time.setText(film.getDuration());
                } else {
                    time.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

}
