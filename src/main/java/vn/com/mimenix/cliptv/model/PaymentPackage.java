/*
 * Holds one subscription package's display, pricing and SMS registration fields, and picks the
 * list row view that renders it. Most numeric values (price, original price, duration, id, device
 * count) are kept as strings and parsed on read by getters that return 0 on any parse failure,
 * while setters write them back as decimal text. The description, short description and brief
 * getters pass the stored text through Utils.replaceString instead of returning it raw.
 * getViewBinder reads typeScreen, so that field should be set before the package is handed to a
 * multi-view-type adapter.
 */
package vn.com.mimenix.cliptv.model;

import android.text.TextUtils;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;
import java.text.DecimalFormat;

import vn.com.mimenix.cliptv.utils.Utils;
import vn.com.mimenix.cliptv.viewholder.ManagerVipViewHolder;
import vn.com.mimenix.cliptv.viewholder.PackageVipViewHolder;
import vn.com.mimenix.cliptv.viewholder.PaymentPackageNewView;

public class PaymentPackage implements IViewBinder, Serializable {




    private String source;

    /**
     * Chooses the row view in getViewBinder: MANAGER_VIP and PACKAGE_VIP have their own holders,
     * while K_PLUS or a null value falls through to PaymentPackageNewView.
     */
    private Type typeScreen;
    private boolean is_change_package = false;

    public enum Type {
        K_PLUS,
        MANAGER_VIP,
        PACKAGE_VIP
    }


    private String title;
    private String thumb;
    private String code;
    private String type;
    private String name;
    private String short_description;
    private String description;
    /**
     * Kept as text and converted by getNumberDeviceAllow/setNumberDeviceAllow, so 3 is stored as
     * "3" and read back as 3.
     */
    private String number_device_allow;
    private float price_per_day;
    private String phonePaymentType;
    private String suitable_device;
    private String quanlity_logo;
    private long fee;

    /**
     * Read only through getP_Price, unchanged; it is separate from the string price that getPrice
     * parses.
     */
    private int p_price;
    private int days;
    /**
     * price_original, price and duration are strings; their int setters store decimal text, and
     * their getters parse it back.
     */
    private String price_original;
    private String price;
    private String duration;
    private String expired_time;

    private int status;
    private String id;
    private String p_type;
    private String waring_type;
    private String message_expired;

    private boolean is_trial;

    public String getExpired_time() {
        return expired_time;
    }

    public void setExpired_time(String expired_time) {
        this.expired_time = expired_time;
    }

    public long getFee() {
        return fee;
    }

    public void setFee(long fee) {
        this.fee = fee;
    }

    private String btn_text_suggest;

    public String getIcon_logo() {
        return icon_logo;
    }

    public void setIcon_logo(String icon_logo) {
        this.icon_logo = icon_logo;
    }

    private String icon_logo;
    private int enable;
    private KolObject admin_cp;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public KolObject getAdmin_cp() {
        return admin_cp;
    }

    public void setAdmin_cp(KolObject admin_cp) {
        this.admin_cp = admin_cp;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Type getTypeScreen() {
        return typeScreen;
    }

    public void setTypeScreen(Type typeScreen) {
        this.typeScreen = typeScreen;
    }

    public String getShort_description() {
        return Utils.replaceString(short_description);
    }

    public void setShort_description(String short_description) {
        this.short_description = short_description;
    }

    public String getDescription() {
        return Utils.replaceString(description);
    }

    public void setDescription(String description) {
        this.description = description;
    }


    /**
     * Integer.parseInt throws NumberFormatException for null, "" or text such as "2 devices"; the
     * catch prints the trace and leaves 0, so 0 means either "none" or "unreadable".
     */
    public int getNumberDeviceAllow() {
        int numberDeviceVip = 0;
        try {
            numberDeviceVip = Integer.parseInt(this.number_device_allow);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numberDeviceVip;
    }

    public void setNumberDeviceAllow(int numberDeviceAllow) {
        // Concatenating with "" gives the decimal form, e.g. 5 becomes "5", which the getter
        // parses back to 5.
        this.number_device_allow = numberDeviceAllow + "";
    }

    public float getPricePerDay() {
        return price_per_day;
    }

    public void setPricePerDay(float price_per_day) {
        this.price_per_day = price_per_day;
    }

    public int getAmountDaysVip() {
        return days;
    }

    public void setAmountDaysVip(int days) {
        this.days = days;
    }

    public void setWarningType(String waring_type) {
        this.waring_type = waring_type;
    }

    public String getWarningType() {
        return this.waring_type;
    }

    public String getMessageExpired() {
        return message_expired;
    }

    public void setMessageExpired(String message_expired) {
        this.message_expired = message_expired;
    }


    public boolean isTrial() {
        return is_trial;
    }

    public void setTrialState(boolean trial) {
        is_trial = trial;
    }

    public boolean isChangePackage() {
        return is_change_package;
    }

    public void setChangePackageStatus(boolean is_change_package) {
        this.is_change_package = is_change_package;
    }

    private String expire_string;
    private String brief;
    private int position;


    public String getSource() {
        return source;
    }

    public String getTypeShowScreen() {
        return typeShowScreen;
    }

    public void setTypeShowScreen(String typeShowScreen) {
        this.typeShowScreen = typeShowScreen;
    }

    private String typeShowScreen;

    private String logo;

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }



    public void setSource(String source) {
        this.source = source;
    }

    private String structure_registry_short_number;
    private String structure_registry_code;
    private String text_registry;
    private String text_cancel;
    private String text_change;

    public String getStructure_registry_short_number() {
        return structure_registry_short_number;
    }

    public void setStructure_registry_short_number(String structure_registry_short_number) {
        this.structure_registry_short_number = structure_registry_short_number;
    }

    public String getStructure_registry_code() {
        return structure_registry_code;
    }

    public void setStructure_registry_code(String structure_registry_code) {
        this.structure_registry_code = structure_registry_code;
    }

    public String getText_registry() {
        return text_registry;
    }

    public void setText_registry(String text_registry) {
        this.text_registry = text_registry;
    }

    public String getText_cancel() {
        return text_cancel;
    }

    public void setText_cancel(String text_cancel) {
        this.text_cancel = text_cancel;
    }

    public String getText_change() {
        return text_change;
    }

    public void setText_change(String text_change) {
        this.text_change = text_change;
    }

    public String getSuitable_device() {
        return suitable_device;
    }

    public void setSuitable_device(String suitable_device) {
        this.suitable_device = suitable_device;
    }

    public String getBtn_text_suggest() {
        return btn_text_suggest;
    }

    public void setBtn_text_suggest(String btn_text_suggest) {
        this.btn_text_suggest = btn_text_suggest;
    }

    public int getP_Price() {


        return p_price;
    }

    /**
     * True only when p_type is non-null and lowercases to exactly "ott", so "OTT" and "Ott" match,
     * while null or " ott" give false.
     */
    public boolean isOTT() {
        if (p_type != null)
            if (p_type.toLowerCase().equals("ott")) {
                return true;
            }
        return false;
    }

    public String getPType() {
        return p_type;
    }

    public void setPType(String p_type) {
        this.p_type = p_type;
    }

    public String getQuanlityLogo() {
        return quanlity_logo;
    }

    public void setQuanlityLogo(String quanlity_logo) {
        this.quanlity_logo = quanlity_logo;
    }



    public void setPhonePaymentType(String paymentType) {
        phonePaymentType = paymentType;
    }

    /**
     * Matches ignoring case: "viettel" gives 1, "ralrerio" gives 2, any other value gives 0.
     * setPhonePaymentType must have been called with a non-null value first.
     */
    public int getPhonePaymentType() {
        if (phonePaymentType.toLowerCase().equals("viettel")) {
            return 1;
        }
        if (phonePaymentType.toLowerCase().equals("ralrerio")) {
            return 2;
        }
        return 0;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBrief() {
        return Utils.replaceString(brief);
    }

    public void setBrief(String brief) {
        this.brief = brief;
    }

    public String getExpire_string() {
        return expire_string;
    }

    public void setExpire_string(String expire_string) {
        this.expire_string = expire_string;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Same parse-or-zero rule as the other numeric getters: a missing or non-numeric duration
     * gives 0 days.
     */
    public int getDuration() {
        int durationDay = 0;
        try {
            durationDay = Integer.parseInt(this.duration);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return durationDay;
    }

    public void setDuration(int durationDay) {
        this.duration = durationDay + "";
    }

    /**
     * Returns 0 when price is null, empty or non-integer, including a decimal string such as
     * "49.5", which getPackagePrice would still format.
     */
    public int getPrice() {
        int priceInt = 0;
        try {
            priceInt = Integer.parseInt(this.price);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceInt;
    }

    /**
     * Builds the monthly price label. A null or empty price gives the default "0 đ/tháng " (note
     * the trailing space). A string shorter than 4 characters is appended as is, e.g. "500" gives
     * "500 đ/tháng". Longer strings are parsed and grouped.
     */
    public String getPackagePrice() {
        String pricePackage = "0 đ/tháng ";
        if (!TextUtils.isEmpty(price)) {
            if (price.length() >= 4) {
                try {
                    Double pricePackageInt = Double.parseDouble(price);
                    // The pattern groups by three digits and forces at least four integer digits,
                    // using the default locale's separator. For example, "50000" becomes "50,000"
                    // under an English locale.
                    DecimalFormat myFormatter = new DecimalFormat("#0,000");
                    pricePackage = myFormatter.format(pricePackageInt) + " đ/tháng";
                } catch (Exception e) {
                    e.printStackTrace();
                    // A string of four or more characters that is not a number, e.g. "free", lands
                    // here and is shown unformatted.
                    pricePackage= price + " đ/tháng";
                }

            } else {
                pricePackage= price + " đ/tháng";
            }

        }

        return pricePackage;
    }
    /**
     * Writes decimal text so that getPrice and getPackagePrice both read the new value, e.g.
     * 120000 becomes "120000", which is shown as "120,000 đ/tháng".
     */
    public void setPrice(int price) {
        this.price = price + "";
    }


    public int getPrice_original() {
        int priceOriginal = 0;
        try {
            priceOriginal = Integer.parseInt(this.price_original);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return priceOriginal;
    }

    public void setPrice_original(int price_original) {
        this.price_original = price_original + "";
    }

    /**
     * The id is stored as a string; a missing or non-numeric id reads as 0 instead of throwing.
     */
    public int getId() {
        int idInt = 0;
        try {
            idInt = Integer.parseInt(this.id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return idInt;
    }

    public void setId(int id) {
        this.id = id + "";
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }


    @Override
    public DataBinder getViewBinder() {
        // Compares with ==, which is correct for enum constants; any value other than the two VIP
        // types, including null, gets the default package view.
        if (getTypeScreen() == Type.MANAGER_VIP)
            return new ManagerVipViewHolder(this);
        else if (getTypeScreen() == Type.PACKAGE_VIP)
            return new PackageVipViewHolder(this);
        else return new PaymentPackageNewView(this);
    }
}
