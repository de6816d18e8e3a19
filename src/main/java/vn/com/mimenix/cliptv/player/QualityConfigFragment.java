/*
 * Shows the player's video quality choices in a list and keeps the highlighted row in step with
 * incoming events. In handleEvent, a data-transfer event fills the adapter from a
 * ListVideoTrackQuality, a selected event re-marks rows by track width, and a close event pops the
 * fragment off the back stack. The close buttons only send the close event, and the pop itself
 * happens when handleEvent receives one. The adapter and the isLoadQuality flag are the state
 * these paths share.
 */
package vn.com.mimenix.cliptv.player;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.castlabs.android.player.models.VideoTrackQuality;
import com.vn.fa.adapter.multipleviewtype.IViewBinder;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.util.EventUtil;
import com.vn.fa.widget.RecyclerViewWrapper;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.ListVideoTrackQuality;
import vn.com.mimenix.cliptv.model.QualityObject;

public class QualityConfigFragment extends BaseFragment {

    @BindView(R.id.list)
    RecyclerViewWrapper mRecycler;

    /**
     * Set on the first loadQuality call and never cleared in this class, so later track lists sent
     * to the same fragment instance are ignored.
     */
    private boolean isLoadQuality = false;
    private VegaBindAdapter mAdapter;

    private QualityObject qualitySelected;
    @BindView(R.id.btn_close_phone)
    TextView btn_close_phone;

    @BindView(R.id.btn_close)
    ImageView btn_close;


    /**
     * Sends the close event, then disables the button for 400 ms so a quick second tap cannot send
     * another one. The null check is needed because the view binding's unbind sets btn_close_phone
     * to null, and that can happen before the delayed runnable runs.
     */
    View.OnClickListener onClosephone = new View.OnClickListener()
    {
        @Override
        public void onClick(View v) {
            ClickEvent event = new ClickEvent(ClickEvent.Type.QUALITY_CLOSE_CLICK);
            sendEvent(event);
            btn_close_phone.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (btn_close_phone == null)
                        return;
                    btn_close_phone.setEnabled(true);
                }
            }, 400);
        }
    };


    @OnClick(R.id.btn_close)
    public void onClose() {
        ClickEvent event = new ClickEvent(ClickEvent.Type.QUALITY_CLOSE_CLICK);
        sendEvent(event);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_quality_config;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        mAdapter = new VegaBindAdapter();
        ItemPaddingDecoration mItemPaddingDecoration = new ItemPaddingDecoration(10, 10, 10, 10);
        // The flag is checked and then set, so this padding decoration is added only while the
        // flag reads false and is not stacked a second time.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(mItemPaddingDecoration);
        }
        mRecycler.getRecyclerView().setScrollBarSize(0);
        mRecycler.getRecyclerView().setVerticalScrollBarEnabled(false);

        // Only the phone close button is shown, and btn_close is hidden, so its bound onClose
        // handler fires only if something shows it again.
        btn_close_phone.setOnClickListener(onClosephone);
        btn_close_phone.setVisibility(View.VISIBLE);
        btn_close.setVisibility(View.GONE);
    }

    /**
     * Builds the automatic row at position 0, then one row per track at position i + 1, and gives
     * each track row the track count. getSelectedPosition indexes the track list, so the marked
     * row is shifted by one. With tracks [360p, 720p] and selected position 1, the rows are auto
     * (0), 360p (1) and 720p (2), and only 720p is marked. A selected position that matches no
     * index leaves every row unmarked.
     */
    private void loadQuality(ListVideoTrackQuality data) {
        if (!isLoadQuality) {
            isLoadQuality = true;
            List<VideoTrackQuality> list = data.getMediaTrackList();
            ArrayList<IViewBinder> newList = new ArrayList<>();
            // first entry (no track) stands for automatic quality
            QualityObject defaultQualityObject = new QualityObject(null);
            defaultQualityObject.setPos(0);
            newList.add(defaultQualityObject);
            for (int i = 0; i < list.size(); i++) {
                QualityObject qualityObject = new QualityObject(list.get(i));
                qualityObject.setPos(i + 1);
                qualityObject.setSize(list.size());
                if (data.getSelectedPosition() == i) {
                    qualityObject.setSelected(true);
                }
                newList.add(qualityObject);
            }

            // An adapter that already has rows is cleared and refilled in place, while an empty
            // one is filled first and then attached to the recycler.
            if (mAdapter.getItemCount() > 0) {
                mAdapter.clear();
                mAdapter.addAllDataObject(newList);
            } else {
                mAdapter.addAllDataObject(newList);
                mRecycler.setAdapter(mAdapter);
            }

        }

    }

    /**
     * Marks exactly the row at position and clears all others. It returns without changes when the
     * adapter is missing, is empty or has fewer rows than position.
     */
    private void markSelected(int position) {
        if (mAdapter == null || mAdapter.getItemCount() == 0 || mAdapter.getItemCount() < position) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (i != position) {
                ((QualityObject) mAdapter.getItemData(i)).setSelected(false);
            } else {
                ((QualityObject) mAdapter.getItemData(i)).setSelected(true);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Matches rows by track instead of by position. A null track marks only the automatic row.
     * Otherwise every row whose track width equals the chosen width is marked, so a chosen width
     * of 1280 marks all 1280-wide rows and clears the automatic row.
     */
    private void markSelected(QualityObject qualityObject) {
        if (mAdapter == null || mAdapter.getItemCount() == 0) {
            return;
        }
        for (int i = 0; i < mAdapter.getItemCount(); i++) {
            if (mAdapter.getItemData(i) instanceof QualityObject) {
                QualityObject item = (QualityObject) mAdapter.getItemData(i);
                if (qualityObject.getVideoTrackQuality() == null) {
                    if (item.getVideoTrackQuality() == null) {
                        ((QualityObject) mAdapter.getItemData(i)).setSelected(true);
                    } else {
                        ((QualityObject) mAdapter.getItemData(i)).setSelected(false);
                    }
                } else {
                    if (item.getVideoTrackQuality() != null) {
                        if (item.getVideoTrackQuality().getWidth() == qualityObject.getVideoTrackQuality().getWidth()) {
                            ((QualityObject) mAdapter.getItemData(i)).setSelected(true);
                        } else {
                            ((QualityObject) mAdapter.getItemData(i)).setSelected(false);
                        }
                    } else {
                        ((QualityObject) mAdapter.getItemData(i)).setSelected(false);
                    }

                }
            }
        }
        mAdapter.notifyDataSetChanged();

    }


    /**
     * Tests the event against each of the three types independently, then passes it to the base
     * class in every case.
     */
    @Override
    public void handleEvent(Object o) {
        ClickEvent event = EventUtil.getEventData(o, ClickEvent.class);
        // A null payload is skipped, and a valid one is loaded only on the first call because of
        // isLoadQuality.
        if (event != null && event.getType() == ClickEvent.Type.QUALITY_SELECTED_DATA_TRANFER) {
            ListVideoTrackQuality trackQualities = (ListVideoTrackQuality) event.getPayLoad();
            if (trackQualities != null) {
                loadQuality(trackQualities);
            }
        }
        if (event != null && event.getType() == ClickEvent.Type.QUALITY_CLOSE_CLICK) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
        if (event != null && event.getType() == ClickEvent.Type.QUALITY_SELECTED) {
            qualitySelected = (QualityObject) event.getQualityObject();
            markSelected(qualitySelected);
        }
        super.handleEvent(o);
    }
}
