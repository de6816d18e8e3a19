/*
 * Recycler adapter for a slide menu that remembers the selected item's id in currentPositionId and
 * asks subclasses to draw each row as selected or unselected by comparing ids. A row tap goes
 * through sendPositionSelect, which moves the selection, rebinds every row and either passes the
 * item to the listener or only asks it to close the menu.
 */
package vn.com.mimenix.projectbase.homescreen;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class BaseNavigationAdapter extends RecyclerView.Adapter {
    protected String currentPositionId;
    protected ArrayList<BaseMainMenuObject> itemsData;
    protected OnSlideMenuItemClickListener menuItemClickListener;

    public BaseNavigationAdapter(ArrayList<BaseMainMenuObject> datas) {
        // A null list is replaced by an empty one, so getItemCount and the lookups never touch
        // null.
        itemsData = datas == null ? new ArrayList<BaseMainMenuObject>() : datas;
    }

    public BaseMainMenuObject getObject(int index) {
        // An out-of-range index yields null instead of throwing; for example, index 5 on a
        // three-item list prints the stack trace and returns null.
        try {
            return itemsData.get(index);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getItemCount() {
        return itemsData.size();
    }

    public abstract void onBindViewHolderNavigationSelected(RecyclerView.ViewHolder holder, int position);

    public abstract void onBindViewHolderNavigationUnselected(RecyclerView.ViewHolder holder, int position);

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // TextUtils.equals also counts two nulls as equal, so while currentPositionId is null an
        // item whose id is null is drawn as selected.
        if (TextUtils.equals(currentPositionId, itemsData.get(position).getObjectId())) {
            onBindViewHolderNavigationSelected(holder, position);
        } else {
            onBindViewHolderNavigationUnselected(holder, position);
        }
        holder.itemView.setClickable(true);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps pass isAddToList true, so the drawer fragment's onMenuItemClick pushes the
                // id onto its history, unlike back navigation, which passes false.
                sendPositionSelect(itemsData.get(position), true);
            }
        });
    }

    public void sendPositionSelect(BaseMainMenuObject value, boolean isAddToList) {
        // A new selection is taken only when the id differs from the current one and the subclass
        // accepts it; value and its id must be non-null here.
        if (!value.getObjectId().equals(currentPositionId) && isNeedhandleItem(value.getObjectId())) {
            currentPositionId = value.getObjectId();
            // Rebinding all rows lets the previously selected row redraw as unselected.
            notifyDataSetChanged();
            if (menuItemClickListener != null) {
                menuItemClickListener.onMenuItemClick(value, isAddToList);
            }
        } else {
            // same item selected again or item not handled: just close the menu
            if (menuItemClickListener != null) {
                menuItemClickListener.closeMenu();
            }
        }
    }

    /**
     * return false if user not need handle selected item again
     */
    protected abstract boolean isNeedhandleItem(String id);

    public void setOnItemClickListener(OnSlideMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public interface OnSlideMenuItemClickListener {
        void onMenuItemClick(BaseMainMenuObject value, boolean isAddToList);

        void closeMenu();
    }

    public int getPositionForItem(String itemId) {
        // Linear scan that returns the first matching index, or -1 when none matches; for ids [a,
        // b, c], "c" gives 2.
        for (int i = 0; i < itemsData.size(); i++) {
            BaseMainMenuObject item = itemsData.get(i);
            if (TextUtils.equals(item.getObjectId(), itemId)) {
                return i;
            }
        }
        return -1;
    }

    public BaseMainMenuObject getItemForId(String id) {
        // Same scan as getPositionForItem, but returns the item itself or null.
        for (int i = 0; i < itemsData.size(); i++) {
            BaseMainMenuObject item = itemsData.get(i);
            if (TextUtils.equals(item.getObjectId(), id)) {
                return item;
            }
        }
        return null;
    }
}
