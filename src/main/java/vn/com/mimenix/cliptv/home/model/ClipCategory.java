/*
 * Holds one entry of a category menu list: a title, either a drawable resource id (icon) or an
 * image address string (mIcon), a notification count, selection and divider flags, and an optional
 * menu and click type. As an IViewBinder it picks its own row binder from typeView, so one list of
 * these can mix header and content rows. The binders read these fields when a row is bound, so
 * setter changes show up on the next bind.
 */
package vn.com.mimenix.cliptv.home.model;

import com.vn.fa.adapter.multipleviewtype.DataBinder;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;

import java.io.Serializable;

import vn.com.mimenix.cliptv.home.viewholder.ItemClipCategoryContent;
import vn.com.mimenix.cliptv.home.viewholder.ItemClipCategoryHeader;
import vn.com.mimenix.cliptv.model.Menu;

public class ClipCategory implements Serializable, IViewBinder {

    private int pos;
    private String title;
    private String mIcon;
    /**
     * -1 means no drawable; the content row hides its icon for this value.
     */
    private int icon = -1;
    /**
     * Only values above zero are shown; the default -1 and 0 both hide the badge.
     */
    private int mTotalNotification = -1;
    private boolean isSelected = false;
    private TypeView typeView;
    private ItemClipCategoryContent.TYPE_MENU_OFF typeClick = null;
    private boolean isSelectAccount;
    private boolean isShowLine = false;
    private Menu menu = null;

    public ClipCategory() {
    }

    /**
     * Short form for a plain content row with no icon or badge.
     */
    public ClipCategory(String title) {
        this.title = title;
        typeView = TypeView.CONTENT;
    }

    /**
     * Used for rows whose image is given as a string, such as the header avatar; icon stays -1.
     */
    public ClipCategory(String mIcon, String title, TypeView typeView) {
        this.title = title;
        this.mIcon = mIcon;
        this.typeView = typeView;
    }

    public ClipCategory(String title, int icon, int mTotalNotification, boolean isSelected, TypeView typeView) {
        this.title = title;
        this.icon = icon;
        this.mTotalNotification = mTotalNotification;
        this.isSelected = isSelected;
        this.typeView = typeView;

    }

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public boolean isSelectAccount() {
        return isSelectAccount;
    }

    public void setSelectAccount(boolean selectAccount) {
        isSelectAccount = selectAccount;
    }

    @Override
    public DataBinder getViewBinder() {
        if (typeView != null) {
            if (typeView == TypeView.HEADER) {
                return new ItemClipCategoryHeader(this);
            } else if (typeView == TypeView.CONTENT) {
                return new ItemClipCategoryContent(this);
            }
        }
        return new ItemClipCategoryContent(this);
    }

    public boolean isShowLine() {
        return isShowLine;
    }

    public void setShowLine(boolean showLine) {
        isShowLine = showLine;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getmIcon() {
        return mIcon;
    }

    public void setmIcon(String mIcon) {
        this.mIcon = mIcon;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getmTotalNotification() {
        return mTotalNotification;
    }

    public void setmTotalNotification(int mTotalNotification) {
        this.mTotalNotification = mTotalNotification;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public TypeView getTypeView() {
        return typeView;
    }

    public void setTypeView(TypeView typeView) {
        this.typeView = typeView;
    }

    public enum TypeView {
        HEADER, CONTENT, BOTTOM;
    }

    public void setTypeClick(ItemClipCategoryContent.TYPE_MENU_OFF typeClick) {
        this.typeClick = typeClick;
    }

    public void setMenu(Menu menu) {
        this.menu = menu;
    }

    public ItemClipCategoryContent.TYPE_MENU_OFF getTypeClick() {
        return typeClick;
    }

    public Menu getMenu() {
        return menu;
    }
}
