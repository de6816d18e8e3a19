/*
 * Shows a grid of suggested packages that the SUGGEST_PAYMENT request returns for a package id.
 * initView reads that id from the host activity's idPackage intent extra. A non-zero id is
 * remembered in ClipApplication.idInSuggestScreen, and a zero falls back to the remembered value.
 * init sets the footer text and configures the RecyclerView, then either requests suggestions or
 * shows an error toast. The request callbacks fill arrSuggest, and showView builds the grid layout
 * and hands that list to the adapter.
 */
package vn.com.mimenix.cliptv.payment.suggestpayment;

import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.adapter.multipleviewtype.VegaBindAdapter;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;
import com.vn.fa.base.util.PakageUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.customview.ItemPaddingDecoration;
import vn.com.mimenix.cliptv.customview.NpaGridLayoutManager;
import vn.com.mimenix.cliptv.model.Account;
import vn.com.mimenix.cliptv.model.SuggestPackage;

public class SuggestPaymentFragment  extends BaseFragment {
    /**
     * The package id whose suggestions are requested. A value of 0 means no id was found.
     */
    private int id;
    /**
     * Replaced with a fresh list at the start of each request, then filled by that request's
     * callback.
     */
    private List<SuggestPackage> arrSuggest = new ArrayList();
    private RecyclerView mRecycler;
    private VegaBindAdapter adapter;

    @BindView(R.id.text_footer)
    TextView tvFooter;
    /**
     * Tablets get a separate layout, and showView reads isTablet again to pick the column count.
     */
    @Override
    protected int getLayoutId() {

        if (ClipApplication.getInstance().isTablet()) {
            return R.layout.fragment_suggest_package_for_tablet;
        } else {
            return R.layout.fragment_suggest_package;
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        // Without a host activity or intent, init never runs, so the list is never set up.
        if (getActivity() != null && getActivity().getIntent() != null) {
            int idPackage = getActivity().getIntent().getIntExtra("idPackage", 0);
            id = idPackage;

            // Example: opened with idPackage 5, id is 5 and is stored. Opened later with no extra,
            // getIntExtra returns 0, so id becomes 5 again from the stored value.
            if (id != 0) {
                ClipApplication.idInSuggestScreen = idPackage;
            } else {
                id = ClipApplication.idInSuggestScreen;
            }
            init();
        }
    }

    private void init() {

        String mCheckString = getString(R.string.text_service_support);
        // Newlines in the string resource are turned into <br/> because Html.fromHtml treats plain
        // newlines as whitespace.
        String mText = mCheckString.replaceAll("\n", "<br/>");

        Spanned spanned = Html.fromHtml(mText);
        tvFooter.setText(spanned);

        // The list is found on root by id, while tvFooter is bound through the @BindView
        // annotation.
        mRecycler = root.findViewById(R.id.suggest_list_package);
        mRecycler.setVerticalScrollBarEnabled(true);

        int spacing = getResources().getDimensionPixelOffset(R.dimen.margin_small);
        ItemPaddingDecoration itemPaddingDecoration = new ItemPaddingDecoration(spacing, spacing, spacing, spacing);
        // The decoration is added only while the flag kept through BaseFragment's accessors is
        // unset, so running init again with the flag kept does not stack a second set of spacing.
        if (!isAddPaddingForRecyclerView()) {
            setAddPaddingForRecyclerViewState(true);
            mRecycler.addItemDecoration(itemPaddingDecoration);
        }
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip a
        // full relayout of itself.
        mRecycler.setHasFixedSize(true);
        mRecycler.setScrollBarSize(0);

        adapter = new VegaBindAdapter();
        // With no id the request is skipped and the api_error text is shown, so showView never
        // runs and the grid stays empty.
        if(id != 0) {
            listSuggestPackage(id);
        }else {
            showToastMessage(getString(R.string.api_error));
        }
    }

    private void getProfileUser() {
        ClipApplication.isSmsPaymentMethodSelected = false;
        Map<String, Object> params =  new HashMap<>();

        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.PROFILE)
                .params(params)
                .dataType(new TypeToken<VegaObject<Account>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<Account>>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onFinish(VegaObject<Account> response) {
                            hideLoading();
                        if (response != null && response.getCode() == 0) {
                            ClipApplication.account = response.getData();
                            if(ClipApplication.account.getCurrentPackage().getId() == 14) {
                                listSuggestPackage(id);
                            }else {
                                listSuggestPackage(ClipApplication.account.getCurrentPackage().getId());
                            }
                        }
                    }
                })
                .container(this)
                .doRequest();
    }

    private void listSuggestPackage(int mId) {

        arrSuggest = new ArrayList<>();
        // The request sends the app's version name and the package id.
        String version = PakageUtil.getVersionName(getActivity(), getActivity().getPackageName());
        Map<String, Object> params = new HashMap<>();
        params.put("version", version);
        // Appending "" turns the int into its decimal string, so 7 is sent as "7".
        params.put("id", mId + "");
        ClipRequestFactory.getInstance()
                .getRequest(ClipRequestFactory.DemoRequestType.SUGGEST_PAYMENT)
                .params(params)
                .dataType(new TypeToken<VegaObject<List<SuggestPackage>>>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject<List<SuggestPackage>>>() {
                    @Override
                    public void onStart() {
                        // The loading indicator is hidden again in both onError and onFinish.
                        showLoading();
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // On failure the grid is still built, using arrSuggest, which is still the
                        // empty list created at the start of this request.
                        hideLoading();
                        showView();
                    }

                    @Override
                    public void onFinish(VegaObject<List<SuggestPackage>> response) {
                        hideLoading();
                        // Items are copied only when the code is 0 and the data list is non-empty.
                        // In any other case showView still runs, with an empty list.
                        if (response.getData() != null && response.getCode() == 0) {
                            if (response.getData() != null && response.getData().size() > 0) {

                                for (int i = 0; i < response.getData().size(); i++) {
                                    SuggestPackage item = response.getData().get(i);
                                    arrSuggest.add(item);
                                }
                            }
                        }
                        showView();
                    }
                })
                .container(this)
                .doRequest();

    }

    private void showView() {
        List<SuggestPackage> suggestPackageList  = arrSuggest;

        // On tablets the column count equals the number of packages (at least one), so all of them
        // sit in one row. Phones always use two columns.
        NpaGridLayoutManager mLayoutManagerLand = new NpaGridLayoutManager(getActivity(), ClipApplication.getInstance().isTablet() ? Math.max(1, suggestPackageList.size()) : 2, LinearLayoutManager.VERTICAL, false);
        // A new layout manager is created on each call, so on tablets the column count follows the
        // size of the current list.
        mRecycler.setLayoutManager(mLayoutManagerLand);

        // addAllDataObject takes a raw List, hence the cast. The adapter is attached to the list
        // only after its data has been added.
        adapter.addAllDataObject((List) suggestPackageList);
        mRecycler.setAdapter(adapter);
    }
}
