/*
 * Describes one row of a film detail screen. It carries the film, its seasons and episode lists, a
 * suggestions list, and the scroll and tab callbacks, and it tells the multi-view-type adapter
 * which binder draws the row. getViewBinder reads the Type set on the instance each time it is
 * called and builds a new binder around this object, so the type and any data the binder reads
 * must be set before binding. Only three of the nine Type values map to a binder; the rest yield
 * null.
 */
package vn.com.mimenix.cliptv.model;

import android.util.Log;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.util.List;

import vn.com.mimenix.cliptv.callback.OnScrollRecyclerViewFilmDetailListener;
import vn.com.mimenix.cliptv.viewholder.SectionSeriesFilmViewhoder;
import vn.com.mimenix.cliptv.viewholder.SeriesFilmHeaderViewHolder;
import vn.com.mimenix.cliptv.viewholder.SingleFilmHeaderViewHolder;

public class DetailFilmObject implements IViewBinder, Serializable, Cloneable {
    private List<Season> SeasonList;
    private List<Film> lists;
    private Film film;
    private List<Film> listFilmMayBeYouLike;
    private List<Film> listFilmInSeason;
    /**
     * Passed as a separate constructor argument to the season binder in getViewBinder; if it was
     * never set, that binder receives null.
     */
    private Season currenSeason;
    private String title;
    private Type type;
    private int id;
    private int total;
    /**
     * Both callbacks are held on the row object itself; each binder built in getViewBinder
     * receives this instance and, with it, access to these callbacks.
     */
    private OnScrollRecyclerViewFilmDetailListener onScrollListener;
    private TabCallBack tabCallBack;

    public TabCallBack getTabCallBack() {
        return tabCallBack;
    }

    public void setTabCallBack(TabCallBack tabCallBack) {
        this.tabCallBack = tabCallBack;
    }

    public OnScrollRecyclerViewFilmDetailListener getOnScrollListener() {
        return onScrollListener;
    }

    public void setOnScrollListener(OnScrollRecyclerViewFilmDetailListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    public Season getCurrenSeason() {
        return currenSeason;
    }

    public void setCurrenSeason(Season currenSeason) {
        this.currenSeason = currenSeason;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<Film> getLists() {
        return lists;
    }

    public void setLists(List<Film> lists) {
        this.lists = lists;
    }

    public List<Season> getSeasonList() {
        return SeasonList;
    }

    public void setSeasonList(List<Season> list) {
        SeasonList = list;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public Film getFilm() {
        return film;
    }

    public void setFilm(Film film) {
        this.film = film;
    }

    public List<Film> getListFilmInSeason() {
        return listFilmInSeason;
    }

    public void setListFilmInSeason(List<Film> listFilmInSeason) {
        this.listFilmInSeason = listFilmInSeason;
    }

    public List<Film> getListFilmMayBeYouLike() {
        return listFilmMayBeYouLike;
    }

    public void setListFilmMayBeYouLike(List<Film> listFilmMayBeYouLike) {
        this.listFilmMayBeYouLike = listFilmMayBeYouLike;
    }

    @Override
    public DataBinder getViewBinder() {
        // Logs at error level on every call, which means every time the adapter asks for a binder,
        // not only once per row.
        Log.e(TAG, "FilmName ==> " + getTitle() + " - Type Film ===> " + type);
        // Enum identity checks in a fixed order; a null type matches none of them and falls
        // through to the null return.
        if (getType() == Type.HEADER) {
            return new SeriesFilmHeaderViewHolder(this);
        } else if (getType() == Type.SEASON) {
            // Unlike the header binders, the season binder also gets the current season directly,
            // read at the moment of binding.
            return new SectionSeriesFilmViewhoder(this, getCurrenSeason());
        } else if (getType() == Type.HEADER_SINGLE_FILM) {
            return new SingleFilmHeaderViewHolder(this);
        }
        // Reached for MAYBE_YOU_LIKE, ITEM_SEASON, MAYBE_YOU_LIKE_SINGLE_FILM,
        // SHOW_ALL_DATA_SECTION, DETAIL_FILM, ITEM_MAYBE_YOU_LIKE and null, so a row of any of
        // these types gets no binder from this method.
        return null;
    }

    /**
     * Single-method callback reporting a tab position; it is stored through setTabCallBack and
     * travels with the row.
     */
    public interface TabCallBack {
        public void onTabChange(int postionTab);
    }

    public enum Type {
        HEADER,
        SEASON,
        MAYBE_YOU_LIKE,
        ITEM_SEASON,
        MAYBE_YOU_LIKE_SINGLE_FILM,
        HEADER_SINGLE_FILM,
        SHOW_ALL_DATA_SECTION,//xem toàn bộ nội dung
        DETAIL_FILM,
        ITEM_MAYBE_YOU_LIKE,//bạn có thể thích
    }

    public static final int EPISODE = 1;
    public static final int SAME_LIST_OF_MOVIES = 2;
    /**
     * Static, so it is initialised before any instance method runs, even though it is declared
     * after getViewBinder uses it.
     */
    private static final String TAG = "DetailFilmObject";
}
