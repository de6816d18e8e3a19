/*
 * Series variant of the watch-next screen. initView reads a series title, a check flag and a JSON
 * list of ListItemDetail from the host intent. It shows the first item's thumbnail and builds a
 * horizontal row of episode cards in llFilm. The first card uses a focus layout that holds the
 * countdown picker. The same 15-second, 100 ms tick countdown auto-plays the list's first item,
 * and tapping any card plays that item at once. Every path opens FilmPlayerActivity with a Card
 * and finishes the host.
 */
package vn.com.mimenix.cliptv.film.player;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jesusm.holocircleseekbar.lib.HoloCircleSeekBar;

import java.util.ArrayList;
import java.util.List;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.BaseFragment;
import vn.com.mimenix.cliptv.circleprogress.DonutProgress;
import vn.com.mimenix.cliptv.model.Card;
import vn.com.mimenix.cliptv.model.ListItemDetail;
import vn.com.mimenix.cliptv.model.Type;
import vn.com.mimenix.cliptv.utils.FirebaseAnalyticsLogEvent;

public class ReplayVideoFragment1 extends BaseFragment {
    @BindView(R.id.donut_progress)
    DonutProgress donutProgress;
    @BindView(R.id.iv_thumbnai)
    ImageView iv_thumbnai;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.btn_close)
    Button btn_close;

    @BindView(R.id.llFilm)
    LinearLayout llFilm;
    private int id;
    private String title;
    private int check;
    List<ListItemDetail> list;
    /**
     * Not bound from the fragment layout. initView assigns it from the first card, so
     * percentRunnable needs initView to have built that card before onResume posts the first tick.
     */
    private HoloCircleSeekBar picker;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_film_series_trailer_play_completed;
    }

    private int pStatus = 0;
    /**
     * Counts down in 100 ms steps while pStatus counts up by the same amount, so 150 ticks take it
     * from 15000 to 0.
     */
    private int remainingMs = 15000;
    private Handler handler = new Handler();
    private Runnable percentRunnable = new Runnable() {
        @Override
        public void run() {
            // Stops the chain without reposting once the fragment is no longer added.
            if (!isAdded()) return;
            if (remainingMs > 0) {
                pStatus = pStatus + 100;
                remainingMs = remainingMs - 100;
                donutProgress.setProgress(pStatus);
                // The label changes only when remainingMs is a whole number of seconds. For
                // example, 13000 shows "13s".
                if (remainingMs % 1000 == 0) {
                    tv_time.setText(remainingMs / 1000 + "s");
                }
                picker.setValue(pStatus);
                // Each tick schedules the next one. onPause removes it and onResume posts it
                // again.
                handler.postDelayed(percentRunnable, 100);
            } else {
                FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Wait play", 56, "");
                remainingMs = 0;
                // Drops any queued copy so that auto-play runs once.
                handler.removeCallbacks(this);
                playVideo();
            }
        }
    };

    private void playVideo() {
        Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
        Card card = new Card();
        // Auto-play always picks the list's first item, so the list must be non-empty. The Card
        // carries only the id, the continue flag and the CLIP type.
        card.setId(list.get(0).getId());
        card.setContinue(true);
        card.setDataType(Type.CLIP);
        Bundle bundle = new Bundle();
        bundle.putSerializable("BUNDER_CARD", card);
        intent.putExtras(bundle);
        startActivity(intent);
        // Finishing the host keeps this screen out of the back stack.
        getActivity().finish();
    }

    @OnClick(R.id.btn_close)
    public void close() {
        FirebaseAnalyticsLogEvent.getInstant(getContext()).sendSussgestVODEvent("Click close popup", 58, "");
        getActivity().finish();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        if (getActivity().getIntent() != null) {
            Bundle bundle = getActivity().getIntent().getExtras();
            if (bundle != null) {
                Gson gson = new Gson();
                // check selects the card subtitle. Zero shows the display title as is, and any
                // other value adds a fixed prefix.
                title = bundle.getString("TITLE");
                check = bundle.getInt("check");
                // The anonymous TypeToken subclass keeps the generic ArrayList<ListItemDetail>
                // type at runtime, so Gson builds ListItemDetail objects rather than maps.
                list = gson.fromJson(bundle.getString("LIST"), new TypeToken<ArrayList<ListItemDetail>>() {
                }.getType());
                // The header thumbnail uses the first item. The default drawable shows while
                // loading and also replaces a failed load.
                Glide.with(ReplayVideoFragment1.this).load(list.get(0).getThumb())
                        .apply(RequestOptions.placeholderOf(R.drawable.ic_thumb_default)
                                .error(R.drawable.ic_thumb_default))
                        .into(iv_thumbnai);
                for (int i = 0; i < list.size(); i++) {
                    // Index 0 gets the focus layout that contains the picker. On that card only
                    // the inner click view opens the player, not the whole card.
                    if (i == 0) {
                        final View itemView = getLayoutInflater().inflate(R.layout.item_series_film_focus, llFilm, false);
                        // The loop index is copied into a final local so each listener opens the
                        // item at its own position.
                        final int pos = i;
                        ImageView thumb = itemView.findViewById(R.id.thumb);
                        ImageView click = itemView.findViewById(R.id.click);
                        picker = itemView.findViewById(R.id.picker);
                        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                        TextView tvTitle1 = itemView.findViewById(R.id.tvTitle1);
                        tvTitle.setText(title);
                        tvTitle1.setText((check == 0) ? list.get(i).getTitle_display() : "Phần 1: " + list.get(i).getTitle_display());
                        Glide.with(ReplayVideoFragment1.this).load(list.get(i).getThumb())
                                .apply(RequestOptions.placeholderOf(R.drawable.ic_thumb_default)
                                        .error(R.drawable.ic_thumb_default))
                                .into(thumb);
                        // Wrap-content params with a right margin added below separate this card
                        // from the next one.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        click.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                                Card card = new Card();
                                card.setId(list.get(pos).getId());
                                card.setContinue(true);
                                card.setDataType(Type.CLIP);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BUNDER_CARD", card);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        // Converts 10 dp to pixels for the current screen. At density 2.0 that is
                        // a 20 px right margin.
                        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                        params.setMargins(0, 0, margin, 0);
                        itemView.setLayoutParams(params);
                        llFilm.addView(itemView);
                    } else {
                        // Cards after the first use the plain layout, and the whole card is the
                        // tap target.
                        final View itemView = getLayoutInflater().inflate(R.layout.item_series_film, llFilm, false);
                        final int pos = i;
                        ImageView thumb = itemView.findViewById(R.id.thumb);
                        TextView tvTitle = itemView.findViewById(R.id.tvTitle);
                        TextView tvTitle1 = itemView.findViewById(R.id.tvTitle1);
                        tvTitle.setText(title);
                        tvTitle1.setText((check == 0) ? list.get(i).getTitle_display() : "Phần 1: " + list.get(i).getTitle_display());
                        Glide.with(ReplayVideoFragment1.this).load(list.get(i).getThumb())
                                .apply(RequestOptions.placeholderOf(R.drawable.ic_thumb_default)
                                        .error(R.drawable.ic_thumb_default))
                                .into(thumb);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                LinearLayout.LayoutParams.WRAP_CONTENT
                        );
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent = new Intent(getActivity(), FilmPlayerActivity.class);
                                Card card = new Card();
                                card.setId(list.get(pos).getId());
                                card.setContinue(true);
                                card.setDataType(Type.CLIP);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("BUNDER_CARD", card);
                                intent.putExtras(bundle);
                                startActivity(intent);
                                getActivity().finish();
                            }
                        });
                        // Only cards before the last get the 10 dp gap. The last card keeps the
                        // params it was inflated with, so the row has no trailing margin.
                        if (i < list.size()-1) {
                            int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                            params.setMargins(0, 0, margin, 0);
                            itemView.setLayoutParams(params);
                        }
                        llFilm.addView(itemView);
                    }
                }

            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing freezes the countdown. remainingMs and pStatus keep their values for onResume.
        handler.removeCallbacks(percentRunnable);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the countdown at once, or resumes it from the values onPause left behind.
        handler.post(percentRunnable);
    }
}
