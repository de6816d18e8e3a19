/*
 * A read-only history row that Gson fills from the server's JSON. Each call to getViewBinder hands
 * the row to a new HistoryBonusPointViewHolder, which the multi-view-type adapter uses to draw it.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.model.viewholder.HistoryBonusPointViewHolder;

/**
 * One line of the bonus point history.
 */
public class HistoryBonusPoint implements IViewBinder, Serializable {
    private String title;
    private String datetime;
    /**
     * Kept as text, so the row shows the value as sent, with no parsing.
     */
    private String point;
    private String payment;

    public String getTitle() {
        return title;
    }

    public String getDatetime() {
        return datetime;
    }

    public String getPoint() {
        return point;
    }

    public String getPayment() {
        return payment;
    }

    @Override
    public DataBinder getViewBinder() {
        return new HistoryBonusPointViewHolder(this);
    }
}
