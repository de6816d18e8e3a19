/*
 * Holds one row of a show detail screen: a program, its seasons, per-season program lists and
 * suggestions, plus the scroll and tab callbacks. getViewBinder turns the row's Type into a binder
 * built around this object. Only HEADER and SEASON produce a binder; every other Type, and a null
 * one, yields null. Unlike the film row model it implements neither Serializable nor Cloneable.
 * Its season binder is given only this object, not the current season as a separate argument.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.util.List;

import vn.com.mimenix.cliptv.callback.OnScrollRecyclerViewFilmDetailListener;
import vn.com.mimenix.cliptv.viewholder.HeaderShowDetailViewHolder;
import vn.com.mimenix.cliptv.viewholder.SectionSeriesShowViewhoder;

public class DetailShowObject implements IViewBinder  {
    /**
     * Kept separately from SeasonList; the two lists are set and read on their own, and nothing
     * here keeps them in step.
     */
    private List<ListProgramSeason> listProgramSeasons;
    private List<Season> SeasonList;
    private List<Program> lists;
    private Program program;
    private List<Program> listProgramMayBeYouLike;
    private List<Program> listProgramInSeason;
    private Season currentSeaSon;
    private String title;
    private Type type;
    /**
     * Read and written only through getIDSeason and setIDSeason; there is no getId on this class.
     */
    private int id;
    private int total;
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

    public int getIDSeason() {
        return id;
    }

    public void setIDSeason(int id) {
        this.id = id;
    }

    /**
     * The season binder built in getViewBinder does not receive this value as an argument, only
     * the object holding it.
     */
    public Season getCurrentSeaSon() {
        return currentSeaSon;
    }

    public void setCurrentSeaSon(Season currentSeaSon) {
        this.currentSeaSon = currentSeaSon;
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

    public List<Program> getLists() {
        return lists;
    }

    public void setLists(List<Program> lists) {
        this.lists = lists;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public List<ListProgramSeason> getListProgramSeasons() {
        return listProgramSeasons;
    }

    public void setListProgramSeasons(List<ListProgramSeason> listProgramSeasons) {
        this.listProgramSeasons = listProgramSeasons;
    }

    public Program getProgram() {
        return program;
    }

    public void setProgram(Program program) {
        this.program = program;
    }

    public List<Program> getListProgramInSeason() {
        return listProgramInSeason;
    }

    public void setListProgramInSeason(List<Program> listProgramInSeason) {
        this.listProgramInSeason = listProgramInSeason;
    }

    public List<Program> getListProgramMayBeYouLike() {
        return listProgramMayBeYouLike;
    }

    public void setListProgramMayBeYouLike(List<Program> listProgramMayBeYouLike) {
        this.listProgramMayBeYouLike = listProgramMayBeYouLike;
    }

    public List<Season> getSeasonList() {
        return SeasonList;
    }

    public void setSeasonList(List<Season> list) {
        SeasonList = list;
    }

    @Override
    public DataBinder getViewBinder() {
        // Checked in order with enum identity; a null type fails both tests and returns null.
        if (getType() == Type.HEADER) {
            return new HeaderShowDetailViewHolder(this);
        } else if (getType() == Type.SEASON) {
            // Only this object is passed, so any current season the binder uses has to come from
            // the object's own fields.
            return new SectionSeriesShowViewhoder(this);
        }
        // MAYBE_YOU_LIKE, ITEM_SEASON, MAYBE_YOU_LIKE_SINGLE_FILM, HEADER_SINGLE_FILM,
        // DISPLAY_ALL_SEASON_SHOW and ITEM_MAYBE_YOU_LIKE all end here with no binder.
        return null;
    }

    /**
     * A nested interface distinct from the film row model's TabCallBack, despite the same shape;
     * an implementation of one is not an instance of the other.
     */
    public interface TabCallBack {
        public void onTabChange(int postionTab);
    }

    /**
     * Eight constants, of which getViewBinder maps only HEADER and SEASON.
     */
    public enum Type {
        HEADER,
        SEASON,
        MAYBE_YOU_LIKE,
        ITEM_SEASON,
        MAYBE_YOU_LIKE_SINGLE_FILM,
        HEADER_SINGLE_FILM,
        DISPLAY_ALL_SEASON_SHOW,//xem toàn bộ nội dung
        ITEM_MAYBE_YOU_LIKE,
    }

}
