/*
 * Describes one subscription package offer and supplies the SuggestPackageNewView binder that
 * draws it in a multi-view-type list. It holds pricing (fee, price, amountCompare), SMS purchase
 * details, an image and a logo, and exchange data: a flag, a name, and remaining and post-exchange
 * day counts. Many accessors are named differently from their fields, for example setPhone writes
 * service_id and getBackgroundPackage reads quality_logo. Serialization uses the field names, so
 * rename fields with care.
 */
package vn.com.mimenix.cliptv.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.viewholder.SuggestPackageNewView;

public class SuggestPackage implements IViewBinder, Serializable {

    private int id;
    private int fee;
    private String package_name;
    private String package_id;
    private String type;
    private String note_sms;
    private String command_code;
    private String service_id;
    private String img_package;
    private String namePackageExchange;
    /**
     * Defaults to false and changes only through setExchangeState.
     */
    private boolean isExchangeState = false;
    private int package_duration;
    private String quality_logo;
    /**
     * The day counts are kept as doubles so that deserialized fractional values survive. The
     * setters take long, so values set in code are always whole.
     */
    private double current_remain_days;
    private double exchange_days;
    private String note;
    private String title;
    private int price;
    /**
     * Starts at 0 and is set only through setAmountCompare; nothing in the class derives it from
     * fee or price.
     */
    private int amountCompare = 0;
    private String title_promotion;

    public int getAmountCompare() {
        return amountCompare;
    }

    public void setAmountCompare(int amountCompare) {
        this.amountCompare = amountCompare;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getFee() {
        return fee;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getPackage_id() {
        return package_id;
    }

    public void setPackage_id(String packageId) {
        this.package_id = packageId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return this.type;
    }

    /**
     * The SMS accessors map to differently named fields: content to note_sms, command code to
     * command_code, and phone to service_id.
     */
    public void setContentSMS(String content) {
        this.note_sms = content;
    }

    public void setCommandCode(String code) {
        this.command_code = code;
    }

    public void setPhone(String phone) {
        this.service_id = phone;
    }

    public String getContentSMS() {
        return this.note_sms;
    }

    public String getCommandCode() {
        return this.command_code;
    }

    public String getPhone() {
        return this.service_id;
    }

    /**
     * A null img_package becomes "", so image loaders never receive null from here. An empty value
     * is returned as it is.
     */
    public String getPackageImage() {
        return this.img_package == null ? "" : this.img_package;
    }

    public void setPackageImage(String img_package) {
        this.img_package = img_package;
    }

    public String getNamePackageExchange() {
        return this.namePackageExchange;
    }

    public void setNamePackageExchange(String namePackageExchange) {
        this.namePackageExchange = namePackageExchange;
    }

    public boolean isExchangeState() {
        return this.isExchangeState;
    }

    public void setExchangeState(boolean isExchangeState) {
        this.isExchangeState = isExchangeState;
    }

    public int getPackageDuration() {
        return this.package_duration;
    }

    public void setPackageDuration(int package_duration) {
        this.package_duration = package_duration;
    }

    /**
     * Returns the quality_logo field, not a separate background value.
     */
    public String getBackgroundPackage() {
        return this.quality_logo;
    }

    public void setBackgroundPackage(String quality_logo) {
        this.quality_logo = quality_logo;
    }

    /**
     * Rounds half up with Math.round. For example, 2.5 gives 3, 2.49 gives 2 and -0.5 gives 0. The
     * result is a long even though the field is a double.
     */
    public long getDayCurrentPackage() {
        return Math.round(current_remain_days);
    }

    public void setDayCurrentPackage(long current_remain_days) {
        this.current_remain_days = current_remain_days;
    }

    /**
     * Same rounding as getDayCurrentPackage, applied to exchange_days; 4.6 gives 5.
     */
    public long getDayAfterExchange() {
        return Math.round(exchange_days);
    }

    public void setDayAfterExchange(long exchange_days) {
        this.exchange_days = exchange_days;
    }

    public String getNote() {
        return this.note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return this.price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getTitlePromotion() {
        return this.title_promotion;
    }

    public void setTitlePromotion(String title_promotion) {
        this.title_promotion = title_promotion;
    }

    @Override
    public DataBinder getViewBinder() {
        // Every call wraps this same object in a new SuggestPackageNewView, so later changes to
        // the package show up in binders created afterwards.
        return new SuggestPackageNewView(this);
    }
}
