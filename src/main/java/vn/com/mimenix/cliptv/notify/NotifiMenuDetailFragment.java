/*
 * Shows the detail of one notification, whose id comes from the fragment arguments. A
 * GET_NOTIFY_DETAIL request fetches it, and on success the title may go to the host activity while
 * the HTML description is shown in a text view. setTextViewHTML renders the HTML and has
 * makeLinkClickable swap each URL span for a clickable span. That span opens the link through an
 * ACTION_VIEW intent.
 */
package vn.com.mimenix.cliptv.notify;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;
import java.util.Map;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.activities.DetailActivity;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.model.Notify;

public class NotifiMenuDetailFragment extends BaseFragment {

    @BindView(R.id.tv_conten_noti)
    TextView tv_conten_noti;
    private int idnotify;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_notifi_menu_detail;
    }


    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // The id arrives as a float under EVENT_NOTIFI_MENU and the cast truncates it, so 12.0f
        // becomes 12 and 12.9f also becomes 12.
        idnotify = (int)getArguments().getFloat("EVENT_NOTIFI_MENU");
        loadNotifiData(idnotify);
    }

    private void loadNotifiData(int id) {
        Map<String, String> params = new HashMap<>();
        // The id, written as a decimal string, is the only request parameter.
        params.put("id", String.valueOf(id));
        ClipRequestFactory.getInstance().
                getRequest(ClipRequestFactory.DemoRequestType.GET_NOTIFY_DETAIL_REQUEST)
                .params(params).dataType(new TypeToken<VegaObject<Notify>>() {
        }.getType()).callBack(new FaRequest.RequestCallBack<VegaObject<Notify>>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(Throwable ex) {
                ex.printStackTrace();
                hideLoading();
            }

            @Override
            public void onFinish(VegaObject<Notify> notifyVegaObject) {
                // Loading is hidden before any check, so it also goes away when the response or
                // its data is null.
                hideLoading();
                if(null != notifyVegaObject && null != notifyVegaObject.getData()){
                    // The title is passed on only when the host is a DetailActivity and the title
                    // is non-empty; any other host keeps its own title.
                    if(getActivity() != null && getActivity() instanceof DetailActivity && notifyVegaObject.getData().getTitle() != null && notifyVegaObject.getData().getTitle().length() > 0) {
                        ((DetailActivity) getActivity()).setTitleDetail(notifyVegaObject.getData().getTitle());
                    }

                    String contenHtml = notifyVegaObject.getData().getDescription();
                    setTextViewHTML(tv_conten_noti, contenHtml);
                }
            }
        }).container(NotifiMenuDetailFragment.this).doRequest();
    }

    protected void makeLinkClickable(SpannableStringBuilder strBuilder, final URLSpan span)
    {
        // Start, end and flags are read before the span is removed, so the new span covers exactly
        // the same range with the same flags.
        int start = strBuilder.getSpanStart(span);
        int end = strBuilder.getSpanEnd(span);
        int flags = strBuilder.getSpanFlags(span);
        ClickableSpan clickable = new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(span.getURL()));
                startActivity(intent);
            }
        };
        strBuilder.setSpan(clickable, start, end, flags);
        // Removing the original URLSpan leaves only the new clickable span on that range.
        strBuilder.removeSpan(span);
    }

    protected void setTextViewHTML(TextView text, String html)
    {
        CharSequence sequence = Html.fromHtml(html);
        SpannableStringBuilder strBuilder = new SpannableStringBuilder(sequence);
        // Spans are collected over the whole text; a description with no links gives an empty
        // array, and the text is shown unchanged.
        URLSpan[] urls = strBuilder.getSpans(0, sequence.length(), URLSpan.class);
        for(URLSpan span : urls) {
            makeLinkClickable(strBuilder, span);
        }
        text.setText(strBuilder);
        // LinkMovementMethod is what makes the clickable spans respond to taps.
        text.setMovementMethod(LinkMovementMethod.getInstance());
    }


    @Override
    public void onResume() {
        super.onResume();

    }
}
