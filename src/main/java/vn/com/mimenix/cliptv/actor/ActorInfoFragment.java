/*
 * Shows an actor's description as HTML, plus name, birthday, country and jobs. newInstance stores
 * the ActorModel under a key that initView reads back, so the fragment must be created through it
 * for anything to show.
 */
package vn.com.mimenix.cliptv.actor;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.BindView;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.model.ActorModel;

public class ActorInfoFragment extends BaseFragment {

    @BindView(R.id.webview_actor_info)
    TextView textview_actor_info;
    @BindView(R.id.text_name)
    TextView text_name;
    @BindView(R.id.text_birthday)
    TextView text_birthday;
    @BindView(R.id.text_country)
    TextView text_country;
    @BindView(R.id.text_job)
    TextView text_job;
    private ActorModel actorModel;

    public static ActorInfoFragment newInstance(ActorModel data) {
        ActorInfoFragment fragment = new ActorInfoFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_actor_detail_obj", data);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_actor_info;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getArguments() != null) {
            actorModel = (ActorModel) getArguments().getSerializable("key_actor_detail_obj");
            // All fields, not only the description, are filled only when the description is
            // non-empty; otherwise the layout's default texts stay.
            if (actorModel != null && !TextUtils.isEmpty(actorModel.getDescription())) {
                // On API 24 and later the fromHtml overload that takes a flag is used, since the
                // one-argument form is deprecated there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    textview_actor_info.setText(Html.fromHtml(actorModel.getDescription(),
                            Html.FROM_HTML_MODE_COMPACT));
                } else {
                    textview_actor_info.setText(Html.fromHtml(actorModel.getDescription()));
                }
                // The name is set only when non-empty and keeps the layout's text otherwise; the
                // other three values are set as given.
                if (!TextUtils.isEmpty(actorModel.getFull_name())) {
                    text_name.setText(actorModel.getFull_name());
                }
                text_birthday.setText(actorModel.getBirth_day());
                text_country.setText(actorModel.getCountry_name());
                text_job.setText(actorModel.getJobs());
            }
        }
    }
}
