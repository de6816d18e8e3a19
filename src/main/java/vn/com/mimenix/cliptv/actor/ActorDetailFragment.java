/*
 * Shows the items of an ActorObject from the fragment arguments as a grid. initView reads the
 * object and adds padding once. It then picks the column count from the first item's type and from
 * whether the device is a tablet, and fills a VegaBindAdapter with the whole list. Missing
 * arguments or a null object leave the list with no adapter.
 */
package vn.com.mimenix.cliptv.actor;

import android.os.Bundle;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.model.ActorObject;
import vn.com.mimenix.cliptv.model.ActorObjectDetail;
import vn.com.mimenix.cliptv.model.Type;

public class ActorDetailFragment extends BaseFragment {

    @BindView(R.id.listresultsearch)
    RecyclerViewWrapper mListFavoriteDetail;
    private Bundle bundle;
    private VegaBindAdapter adapter;
    private ActorObject actorObject;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_result_search_detail;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        if (getArguments() != null) {
            // The key must match the one used when the arguments were built; a missing entry gives
            // null, and the adapter is removed below.
            actorObject = (ActorObject) getArguments().getSerializable("BUNDLE RESULT SEARCH DETAIL");
            if (actorObject != null) {
                // An empty list is skipped entirely, so any adapter already set stays in place.
                if (actorObject.getLists().size() != 0) {

                    int firstItem = getResources().getDimensionPixelOffset(R.dimen.padding_item_recyclerview);
                    // The side inset adds the between-film margin to the base padding; for
                    // example, 8 px of padding and a 4 px margin give 12 px.
                    int sideItem = firstItem + getResources().getDimensionPixelOffset(R.dimen.margin_between_film);
                    ItemPaddingDecoration decoration = new ItemPaddingDecoration(sideItem, firstItem, 0, firstItem);


                    // The flag is set before adding, so a later initView with the flag still set
                    // does not stack a second decoration and double the padding.
                    if (!isAddPaddingForRecyclerView()) {
                        setAddPaddingForRecyclerViewState(true);
                        mListFavoriteDetail.addItemDecoration(decoration);
                    }
                    // Only the first item's type decides the layout, so a mixed list is laid out
                    // for that type; items are cast to ActorObjectDetail without a check.
                    if (((ActorObjectDetail) actorObject.getLists().get(0)).getType() == Type.FILM) {

                        if (((ActorObjectDetail) actorObject.getLists().get(0)).getType() == Type.ACTOR || ((ActorObjectDetail) actorObject.getLists().get(0)).getType() == Type.TEACHER) {
                            mListFavoriteDetail.setLayoutManager(new NpaGridLayoutManager(getActivity(), ClipApplication.getInstance().isTablet() ? 6 : 3));
                        } else {
                            // A film list ends up with 2 columns on tablets and 1 on phones.
                            mListFavoriteDetail.setLayoutManager(new NpaGridLayoutManager(getActivity(), ClipApplication.getInstance().isTablet() ? 2 : 1));
                        }
                    } else {
                        // For other types, actors and teachers get 6 or 3 columns and anything
                        // else gets 4 or 2, with the tablet count first.
                        if (((ActorObjectDetail) actorObject.getLists().get(0)).getType() == Type.ACTOR || ((ActorObjectDetail) actorObject.getLists().get(0)).getType() == Type.TEACHER) {
                            mListFavoriteDetail.setLayoutManager(new NpaGridLayoutManager(getActivity(), ClipApplication.getInstance().isTablet() ? 6 : 3));
                        } else {
                            mListFavoriteDetail.setLayoutManager(new NpaGridLayoutManager(getActivity(), ClipApplication.getInstance().isTablet() ? 4 : 2));
                        }
                    }
                    mListFavoriteDetail.getRecyclerView().setVerticalScrollBarEnabled(false);


                    List listCard = actorObject.getLists();

                    if (adapter == null) {
                        adapter = new VegaBindAdapter();
                    }
                    // The adapter is emptied before reuse and attached only while it holds no
                    // items, and then the full list is added.
                    adapter.clear();
                    if (adapter.getItemCount() < 1)
                        mListFavoriteDetail.setAdapter(adapter);
                    adapter.addAllDataObject(listCard, true);
                }
            } else {
                mListFavoriteDetail.setAdapter(null);
            }
        } else {
            mListFavoriteDetail.setAdapter(null);
        }
    }
}
