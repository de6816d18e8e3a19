/*
 * Shows a list of purchasable packages parsed from a JSON array in the arguments and starts a
 * purchase when one is chosen. initViewObject builds one CoinPackageObject per array entry, each
 * with its own listener, and hands the list to a NativeRecyclerViewAdapter. A choice first fetches
 * a salt through VegaIDSaltLogin, whose integer argument is chosen by the payment URL.
 * mRechargePackageListener then opens the Google recharge activity on success or reports the error
 * to the SDK callback.
 */
package vn.com.mimenix.clipvn.screen;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.clipvn.NativeVegaID;
import vn.com.mimenix.clipvn.R;
import vn.com.mimenix.clipvn.adapter.NativeRecyclerViewAdapter;
import vn.com.mimenix.clipvn.api.VegaIDSaltLogin;
import vn.com.mimenix.clipvn.base.NativeFragmentBaseCheckNetwork;
import vn.com.mimenix.clipvn.google.billing.VegaIDRechargeGoogleActivity;
import vn.com.mimenix.clipvn.object.CoinPackageListener;
import vn.com.mimenix.clipvn.object.CoinPackageObject;
import vn.com.mimenix.clipvn.object.NativeObject;
import vn.com.mimenix.clipvn.object.OnTimeListener;
import vn.com.mimenix.clipvn.object.PaywayObject;
import vn.com.mimenix.clipvn.object.VegaObjectBase;
import vn.com.mimenix.clipvn.util.SDKUtils;
import vn.com.mimenix.projectbase.adapterV1.LoadObjectListenerV1;
import vn.com.mimenix.projectbase.adapterV1.VegaJsonV1;
import vn.com.mimenix.projectbase.model.VegaObject;

public class VegaIDFragmentInappProduct extends NativeFragmentBaseCheckNetwork{
    private RecyclerView mPackages;
    /**
     * Scratch reference reused for each entry while parsing; after the loop it points at the last
     * package.
     */
    CoinPackageObject coin;
    private ArrayList<VegaObjectBase> mItems;
    private String mUrl,mData;
    /**
     * Product ID of the most recently chosen package.
     */
    String mChooseItems;

    @Override
    protected int getLayoutId() {
        return R.layout.native_fragment_inapp_product;
    }

    @Override
    protected void initViewObject() {
        if (!isAdded()) {
            return;
        }
        if (mAct != null) {
            mAct.setVisibilityBackButton(View.VISIBLE);
        }
        mPackages = (RecyclerView) mRoot.findViewById(R.id.coin_packages);
        mPackages.setLayoutManager(new LinearLayoutManager(mAct));
        mItems = new ArrayList<VegaObjectBase>();

        if (getArguments() != null)
        {
            try {
                // Both values come from the arguments, and the package list must be a JSON array
                // string.
                mUrl = getArguments().getString("url method payment");
                mData=getArguments().getString("inapp product");
                JSONArray jArray = new JSONArray(mData);
                // An empty array leaves the list without an adapter.
                if (jArray.length() != 0) {
                    for (int i = 0; i < jArray.length(); i++) {
                        // Each entry must hold all six keys as strings. getString throws on a
                        // missing key, which ends parsing before the adapter is set, so no list is
                        // shown.
                        JSONObject json_data = jArray.getJSONObject(i);
                        coin = new CoinPackageObject();
                        coin.mID = json_data.getString("id");
                        coin.mProductID = json_data.getString("product_id");
                        coin.mProductName= json_data.getString("product_name");
                        coin.mPriceUSA= json_data.getString("price_usa");
                        coin.mPriceVND=json_data.getString("price_vnd");
                        coin.mPriceVega= json_data.getString("price_vega");

                        // each listener keeps its own package, not the last one parsed
                        final CoinPackageObject item = coin;

                        coin.mListener=new CoinPackageListener() {
                            @Override
                            public void onCoinPackageListener(PaywayObject data) {
                                // Records the choice and tags the pending request before the URL
                                // is checked, so both are set even when the URL matches neither
                                // action.
                                mChooseItems=item.mProductID;
                                mCheckRequestCurrent = "authorize/salt";
                                // Coin top-up and package purchase use the same flow and differ
                                // only in the integer passed to VegaIDSaltLogin; any other URL
                                // starts no request.
                                if (mUrl.equals("inapp://?action=google_addcoin"))
                                {
                                    mAct.showProgressDialog(mAct.getString(R.string.loading_please), null);
                                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                                        @Override
                                        public void onResult(String time) {
                                            // The salt request carries the URL, the product ID,
                                            // the string "1", the VND price and the current
                                            // player, and it gets a listener bound to this product
                                            // ID.
                                            VegaIDSaltLogin request = new VegaIDSaltLogin(mAct,16,VegaIDFragmentInappProduct.this,mUrl,item.mProductID,"1",item.mPriceVND,
                                                    NativeVegaID.getInstance().mPlayer,mRechargePackageListener(item.mProductID));
                                            request.setTime(time);
                                            request.getSalt();
                                        }
                                    });
                                }
                                else if (mUrl.equals("inapp://?action=google_addpackage"))
                                {
                                    mAct.showProgressDialog(mAct.getString(R.string.loading_please), null);
                                    SDKUtils.setOnTime(mAct, new OnTimeListener() {
                                        @Override
                                        public void onResult(String time) {
                                            VegaIDSaltLogin request = new VegaIDSaltLogin(mAct,17,VegaIDFragmentInappProduct.this,mUrl,item.mProductID,"1",item.mPriceVND,
                                                    NativeVegaID.getInstance().mPlayer,mRechargePackageListener(item.mProductID));
                                            request.setTime(time);
                                            request.getSalt();
                                        }
                                    });
                                }

                            }
                        } ;

                        mItems.add(coin);

                    }
                    NativeRecyclerViewAdapter coinAdapter = new NativeRecyclerViewAdapter<VegaObjectBase>(mAct, mItems);
                    mPackages.setAdapter(coinAdapter);
                }

            }
            catch (JSONException e) {
                e.printStackTrace();
            }

        }


    }
    /**
     * Builds a listener for each product so that the success branch knows which product to buy.
     */
    private LoadObjectListenerV1 mRechargePackageListener(final String productID) {
        return new LoadObjectListenerV1() {
            @Override
            public void onRequestError(String error) {
                // On error the message is logged, the dialog is hidden, and a NativeObject with
                // code -404 and the message is passed to the SDK callback.
                Log.e("error",error);
                mAct.hideProgressDialog();
                NativeObject mObject=new NativeObject();
                mObject.setCode(-404);
                mObject.setMessage(error);
                NativeVegaID.getInstance().mCallBack.setOnReceiveDataListener(mObject);
            }

            @Override
            public void onFinish(boolean success, VegaObject object, VegaJsonV1 data) {
                mAct.hideProgressDialog();
                // On success the recharge activity gets the product ID and the returned data
                // string; on failure only the dialog is hidden.
                if (success) {
                    Intent intent = new Intent(getActivity(), VegaIDRechargeGoogleActivity.class);
                    intent.putExtra("product id recharge package", productID);
                    intent.putExtra("no order",data.data);
                    getActivity().startActivity(intent);

                }
            }
        };
    }

    @Override
    protected String titleActionBar() {
        return getString(R.string.inapp_product);
    }

}
