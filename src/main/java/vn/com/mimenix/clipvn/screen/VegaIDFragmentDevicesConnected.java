/*
 * Shows a list of connected devices in a RecyclerView, reusing the recharge-history layout. The
 * list is seeded with one header row before the adapter is built. The adapter's JSONConverter
 * turns each JSON item into a DevicesObject drawn with the device-history content view type. The
 * offset reported to the adapter counts loaded items without that header.
 */
package vn.com.mimenix.clipvn.screen;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.api.ConstantAPI;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.object.DevicesObject;
import vn.com.mimenix.projectbase.adapterV1.JSONConverter;
import vn.com.mimenix.projectbase.adapterV1.RecyleViewAdapterLoadMoreReBuildV1;
import vn.com.mimenix.projectbase.model.VegaMediaObject;
import vn.com.mimenix.projectbase.model.VegaObject;

public class VegaIDFragmentDevicesConnected
        extends NativeFragmentBaseCheckNetwork implements  ConstantAPI {

    private String mRequestTime;
    private ArrayList<VegaMediaObject> listInput = new ArrayList<>();
    private boolean isCreated = true;

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_recharge_history;
    }

    @Override
    protected void initViewObject() {

        if(!isAdded()){
            return;
        }

        RecyclerView rcList = (RecyclerView) mRoot.findViewById(R.id.list_recharge_history);
        rcList.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Added before the adapter is created, so the header sits at position 0 ahead of any
        // device rows.
        listInput.add(new DevicesObject().setViewType(R.string.type_header_device_history));

        final RecyleViewAdapterLoadMoreReBuildV1 adapter = new RecyleViewAdapterLoadMoreReBuildV1(getActivity(), listInput);
        adapter.setMarginItemAll(0);
        adapter.setGetOffsetValue(new RecyleViewAdapterLoadMoreReBuildV1.GetOffsetValue() {
            @Override
            public int getOffsetValue() {
               // Excludes the header row from the count: a header plus 10 devices gives an offset
               // of 10, and the header alone gives 0.
               return adapter.getListObject().size()-1;
            }
        });

        // No request is named for this list (no setMethod), so there is no page to load: a
        // loading row would never end.
        adapter
                .setCanLoadMore(false)
                .setJsonConverter(new JSONConverter() {
                    // Every JSON item becomes a DevicesObject and every item gets the same content
                    // view type, whatever the JSON holds, so the header is the only row with its
                    // own view type.
                    @Override
                    public Class getTypeClass(JSONObject json) {
                        return DevicesObject.class;
                    }

                    @Override
                    public int getViewType(VegaObject obj) {
                        return R.string.type_content_device_history;
                    }
                });

        rcList.setAdapter(adapter);
    }

    @Override
    protected String titleActionBar() {
        return "";
    }
}
