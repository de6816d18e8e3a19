/*
 * A past payment as parsed by Gson, shown in the transaction history through an
 * ItemHistoryTransaction row.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.history.viewholder.ItemHistoryTransaction;

/**
 * One past payment: package name, price and time ("date time").
 */
public class PaymentTransaction implements IViewBinder, Serializable {
    private String name;
    /**
     * A whole number as sent; the class applies no currency or thousands formatting.
     */
    private int price;
    private String time;

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getTime() {
        return time;
    }

    @Override
    public DataBinder getViewBinder() {
        return new ItemHistoryTransaction(this);
    }
}
