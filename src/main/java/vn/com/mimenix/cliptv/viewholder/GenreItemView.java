/*
 * Binds a Genre model to a filter row that shows a title and the currently chosen value, and opens
 * a drop-down list of the genre's GenreItem entries when the row is tapped. bindViewHolder sets
 * colours and text from the model and installs the click handler, which calls showPopupContent.
 * showPopupContent builds the PopupWindow, gives every item a callback and shows the list. Picking
 * an item writes the choice back to the model and dismisses the popup through the shared
 * popupWindow field. The holder sends a show event with the row position when the popup opens and
 * a dismiss event when it closes.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.List;

import net.yslibrary.android.keyboardvisibilityevent.util.UIUtil;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.DismissPopupWindowFilterEvent;
import vn.com.mimenix.cliptv.event.ShowPopupWindowFilterEvent;
import vn.com.mimenix.cliptv.model.Genre;
import vn.com.mimenix.cliptv.model.GenreItem;

public class GenreItemView extends VegaDataBinder<Genre> {
    public GenreItemView(Genre data) {
        super(data);
    }

    @Override
    public BinderViewHolder newHolder(View rootView) {
        return new GenreViewHolder(rootView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.genre_view;
    }

    @Override
    public void bindViewHolder(BinderViewHolder vh, final int position) {
        final GenreViewHolder holder = (GenreViewHolder) vh;
        if (holder != null) {
            // The isTextWhite flag picks white or c_666666 on every bind, so a recycled holder
            // never keeps the colour that a tap gave it.
            if (data.isTextWhite()) {
                holder.mContent.setTextColor(holder.mContent.getContext().getResources().getColor(R.color.white));
            } else {
                holder.mContent.setTextColor(holder.mContent.getContext().getResources().getColor(R.color.c_666666));
            }
            // A stored selection wins; with none, the first item's title is shown, so the list
            // must hold at least one item here.
            if (data.getTextSelected() != null && !data.getTextSelected().isEmpty()) {
                holder.mContent.setText(data.getTextSelected());
            } else {
                // get first title of list
                GenreItem first = data.getList().get(0);
                holder.mContent.setText(first.getTitle());
            }
            holder.mTitle.setText(data.getTitle());
            final List<GenreItem> items = data.getList();
            holder.rlGenre.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The value turns white as soon as the row is tapped, before the popup
                    // appears.
                    holder.mContent.setTextColor(v.getContext().getResources().getColor(R.color.white));
                    showPopupContent(holder, position, v, items, new ICallBack() {
                        @Override
                        public void onItemClick(GenreItem item) {
                            if (item != null) {
                                holder.mContent.setText(item.getTitle());
                                // Saving the title in the model makes the next bind show it
                                // through the stored-selection branch above.
                                data.setTextSelected(item.getTitle());
                            }
                            // Runs even for a null item, and relies on showPopupContent having
                            // assigned popupWindow before any row can be clicked.
                            popupWindow.dismiss();
                        }
                    });
                }
            });
        }
    }

    public VegaBindAdapter adapter;
    /**
     * Holds the most recently created popup; the item callback dismisses whatever this field
     * points to at that moment.
     */
    PopupWindow popupWindow;

    public interface ICallBack {
        public void onItemClick(GenreItem item);
    }

    private void showPopupContent(final GenreViewHolder holder, int position, View anchorView, List<GenreItem> listItem, ICallBack callBack) {
        LayoutInflater inflater = (LayoutInflater) anchorView.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popupView = inflater.inflate(R.layout.film_filter_popup, null);

        RecyclerViewWrapper recyclerViewWrapper = popupView.findViewById(R.id.list_filter_film_popup);
        recyclerViewWrapper.addItemDecoration(new ItemPaddingDecoration(0, 0, 0, 0));
        if (recyclerViewWrapper != null) {
            recyclerViewWrapper.setLayoutManager(new LinearLayoutManager(recyclerViewWrapper.getContext(), LinearLayoutManager.VERTICAL, false));
            VegaBindAdapter adapter = new VegaBindAdapter();
            // posCurrent ends as the index of the last selected item, or 0 when none is selected;
            // for example, selected flags false, true, false give 1.
            int posCurrent = 0;
            int i = 0;
            for (GenreItem item : listItem) {
                // Each item gets the callback before the list reaches the adapter.
                item.setCallBack(callBack);
                if (item.isSelected())
                    posCurrent = i;
                i++;
            }
            recyclerViewWrapper.setAdapter(adapter);
            adapter.addAllDataObject(listItem, true);
            // Scrolls the list so the current choice is in view when the popup opens.
            recyclerViewWrapper.getRecyclerView().getLayoutManager().scrollToPosition(posCurrent);
            // creating the popup
            popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

            // popupWindow.setOutsideTouchable(true) allows to detect the users click outside the popup window
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            // The dismiss event fires however the popup closes, whether by an item pick or by a
            // tap outside.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    holder.sendEvent(new DismissPopupWindowFilterEvent());
                }
            });
            // Caps the visible rows at six: 3 items give 3 rows, and 10 items give 6 rows with the
            // rest scrolling.
            int heightItem = listItem.size() < 6 ? listItem.size() : 6;
            // The width resource is an integer read as dp and converted to pixels for the popup.
            int widthItemPopup = (int) UIUtil.convertDpToPx(popupView.getContext(),
                    popupView.getContext()
                            .getResources().getInteger(R.integer.width_popup_filter_normal));
            // Height is the row count times the min_height_button dimension; for example, 4 rows
            // of 48 px give 192 px.
            int heightItemPopup = heightItem * popupView.getContext().getResources().getDimensionPixelSize(R.dimen.min_height_button);
            popupWindow.setWidth(widthItemPopup);
            popupWindow.setHeight(heightItemPopup);
            // The x offset lines the popup's right edge up with the row's right edge. The y offset
            // of minus the row height lifts the popup from below the row to the row's top, so it
            // covers the row.
            popupWindow.showAsDropDown(holder.rlGenre, holder.rlGenre.getWidth() - widthItemPopup,
                    -holder.rlGenre.getHeight());
            // Sent after showing, carrying the adapter position captured by the click handler.
            holder.sendEvent(new ShowPopupWindowFilterEvent(position));
        }
    }

    /**
     * Views of genre_view; the field names must match the ones the binding class assigns.
     */
    public class GenreViewHolder extends VegaViewHolder {

        @BindView(R.id.rl_genre)
        LinearLayout rlGenre;
        @BindView(R.id.tv_genre_content)
        TextView mContent;
        @BindView(R.id.tv_genre_title)
        TextView mTitle;
        @BindView(R.id.ivRight)
        ImageView ivRight;

        public GenreViewHolder(View itemView) {
            super(itemView);
        }
    }
}
