/*
 * In-process holder for state shared between screens: the main menu card, a sound and subtitle
 * config object, subtitle cues, the channel list, payment packages and flags, menu views and a
 * DataLog source value. getDefault lazily creates one instance with double-checked locking.
 * Nothing is persisted, so values last only as long as the process and start from the constructor
 * defaults. Getters return the stored references themselves, so a caller that mutates a returned
 * list changes what every other caller sees.
 */
package vn.com.mimenix.cliptv.shared;

import android.view.View;

import com.vega.webvttparser.SubVtt;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.Channel;
import vn.com.mimenix.cliptv.model.DataLog;
import vn.com.mimenix.cliptv.model.PaymentPackage;
import vn.com.mimenix.cliptv.model.SoundSubConFigObject;

public class MemoryShared {

    /**
     * volatile is what makes the unlocked null check in getDefault see a fully constructed object.
     */
    volatile static MemoryShared instance;
    private Card mainMenu;
    private SoundSubConFigObject soundSubConFigObject;
    private List<SubVtt> subVttList;
    private List<Channel> allChannel;
    /**
     * Payment checking stays on until some caller passes false to setCheckPayment.
     */
    private boolean isCheckPayment = true;//mặc định Check Payment
    private List<PaymentPackage> listPaymentPackage;
    private boolean isThumbFirstFocus;
    private View currentMenuView;
    private String textItemMenu;
    private View homeMenuView;
    /**
     * Unlike the other fields this one is public, so callers can assign it directly without going
     * through setCurentNotifyMenuView.
     */
    public View curentNotifyMenuView;
    private DataLog.SourceRec sourceRec;

    /**
     * Gives the config object and the payment list non-null starting values, so callers can use
     * them before any setter runs. mainMenu, subVttList, allChannel, the views and textItemMenu
     * start null until set.
     */
    public MemoryShared() {
        this.soundSubConFigObject = new SoundSubConFigObject();
        this.listPaymentPackage = new ArrayList<>();
        this.isThumbFirstFocus = true;
        this.sourceRec = DataLog.SourceRec.RAND;
    }

    /**
     * Takes no arguments, so the first call from any thread creates the instance with the
     * constructor defaults.
     */
    public static MemoryShared getDefault() {
        if (instance == null) {
            synchronized (MemoryShared.class) {
                if (instance == null)
                    instance = new MemoryShared();
            }
        }
        return instance;
    }

    public boolean isCheckPayment() {
        return isCheckPayment;
    }

    public void setCheckPayment(boolean pCheckPayment) {
        isCheckPayment = pCheckPayment;
    }

    public Card getMainMenu() {
        return mainMenu;
    }

    public void setMainMenu(Card mainMenu) {
        this.mainMenu = mainMenu;
    }

    public SoundSubConFigObject getSoundSubConFigObject() {
        return soundSubConFigObject;
    }

    public void setSoundSubConFigObject(SoundSubConFigObject soundSubConFigObject) {
        this.soundSubConFigObject = soundSubConFigObject;
    }

    public List<SubVtt> getSubVttList() {
        return subVttList;
    }

    public void setSubVttList(List<SubVtt> pSubVttList) {
        subVttList = pSubVttList;
    }

    public List<Channel> getAllChannel() {
        return allChannel;
    }

    public void setAllChannel(List<Channel> pAllChannel) {
        allChannel = pAllChannel;
    }

    public List<PaymentPackage> getListPaymentPackage() {
        return listPaymentPackage;
    }

    /**
     * Replaces the list reference rather than copying its items; passing null makes
     * getListPaymentPackage return null and drops the empty default.
     */
    public void setListPaymentPackage(List<PaymentPackage> allPackage) {
        listPaymentPackage = allPackage;
    }

    public boolean isThumbFirstFocus() {
        return isThumbFirstFocus;
    }

    public void setThumbFirstFocus(boolean thumbFirstFocus) {
        isThumbFirstFocus = thumbFirstFocus;
    }

    public View getCurrentMenuView() {
        return currentMenuView;
    }

    public String getTextItemMenu() {
        return textItemMenu;
    }

    public void setTextItemMenu(String textItemMenu) {
        this.textItemMenu = textItemMenu;
    }

    public View getHomeMenuView() {
        return homeMenuView;
    }

    public void setHomeMenuView(View homeMenuView) {
        this.homeMenuView = homeMenuView;
    }


    public void setCurrentMenuView(View currentMenuView) {
        this.currentMenuView = currentMenuView;
    }


    public View getCurentNotifyMenuView() {
        return curentNotifyMenuView;
    }

    public void setCurentNotifyMenuView(View curentNotifyMenuView) {
        this.curentNotifyMenuView = curentNotifyMenuView;
    }

    public DataLog.SourceRec getSourceRec() {
        return sourceRec;
    }

    // Default : RAND
    public void setSourceRec(DataLog.SourceRec sourceRec) {
        this.sourceRec = sourceRec;
    }

}
