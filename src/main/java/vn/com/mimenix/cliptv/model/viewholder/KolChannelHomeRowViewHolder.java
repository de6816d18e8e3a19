/*
 * Home-screen row that shows a titled horizontal list of landscape items. Binding sets the title
 * and builds the item adapter once per row object, or again when the row flags a rebuild. The
 * adapter is attached to the list only when the list shows a different one. Rows of type ADMIN_CP
 * get a distinct title color and a title tap that opens ListKolChannelActivity; other rows get
 * white titles.
 */
package vn.com.mimenix.cliptv.model.viewholder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.kol.ListKolChannelActivity;
import vn.com.mimenix.cliptv.model.HomeObject;
import vn.com.mimenix.cliptv.model.HomeRowObject;
import vn.com.mimenix.cliptv.model.ImageDisplayType;

public class KolChannelHomeRowViewHolder extends VegaDataBinder<HomeRowObject> {
  private HomeFragmentViewHolder holder;
  /**
   * Adapter for this binder's row, kept across binds so that rebinding reuses it.
   */
  private VegaBindAdapter rowAdapter;

  public KolChannelHomeRowViewHolder(HomeRowObject object) {
    super(object);
  }

  @Override public BinderViewHolder newHolder(View view) {
    holder = new HomeFragmentViewHolder(view);
    return holder;
  }

  public HomeFragmentViewHolder getHolder() {
    return holder;
  }

  @Override public void bindViewHolder(BinderViewHolder holder, int idx) {
    try {
      HomeFragmentViewHolder rowHolder = (HomeFragmentViewHolder) holder;
      rowHolder.tvTitle.setText(data.getTitle());
      rowHolder.films.setVisibility(View.VISIBLE);
      // The row is marked landscape on every bind, before any adapter is built.
      data.setTypeScreen(ImageDisplayType.IMAGE_LANDSCAPE);
      if (data.getRowType() == HomeRowObject.RowType.ADMIN_CP) {
        rowHolder.tvTitle.setTextColor(rowHolder.getContext().getResources().getColor(R.color.color_kol_channel));
        rowHolder.tvTitle.setOnClickListener(v -> {
          Context context = v.getContext();
          Intent intent = new Intent(context, ListKolChannelActivity.class);
          context.startActivity(intent);
        });
      } else {
        rowHolder.tvTitle.setTextColor(rowHolder.getContext().getResources().getColor(R.color.white));
      }
      // The adapter is built once per row object and kept here, so a recycled holder that shows
      // another row's adapter gets this row's adapter set again on films.
      if (data.isCreatAdapter() || rowAdapter == null) {
        // Clearing the flag first means later binds reuse rowAdapter until the flag is set again.
        data.setCreatAdapter(false);
        rowAdapter = new VegaBindAdapter();
        // The landscape items' holders read parent_id (HomeObject.getViewBinder), as the other
        // landscape rows set it: the row's topic.
        for (HomeObject item : data.getLists()) item.setParent_id(data.getTopic_id());
        rowAdapter.addAllDataObject((List) data.getLists());
      }
      // When the same adapter is already attached, the layout manager is left in place, so the
      // list keeps its scroll position.
      if (rowHolder.films.getAdapter() != rowAdapter) {
        rowHolder.films.setScrollBarSize(0);
        rowHolder.films.setLayoutManager(
            new LinearLayoutManager(rowHolder.getContext(), LinearLayoutManager.HORIZONTAL, false));
        rowHolder.films.setAdapter(rowAdapter);
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override public int getLayoutResource() {
    return R.layout.kol_item_fragment_home;
  }

  public class HomeFragmentViewHolder extends VegaViewHolder {

    @BindView(R.id.listfilm)
    public RecyclerView films;

    @BindView(R.id.tvTitleCategoryFilm)
    public TextView tvTitle;

    public HomeFragmentViewHolder(View view) {
      super(view);
      // films is used right after super returns, so that constructor must have bound the views.
      // The decoration is added here, once per holder, because adding it on each bind would stack
      // padding on recycled holders.
      int padding =
          films.getContext().getResources().getDimensionPixelSize(R.dimen.padding_item_recyclerview);
      films.addItemDecoration(new ItemPaddingDecoration(padding, padding, padding, padding));
      films.setHorizontalScrollBarEnabled(false);
      films.setHorizontalScrollBarEnabled(false);
    }
  }
}
