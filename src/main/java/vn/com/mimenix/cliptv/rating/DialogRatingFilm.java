/*
 * Shows a bottom rating dialog for an ObjectID, lets the user pick one to five stars, posts the
 * vote, then replaces the dialog content with a confirmation view. The radio listener turns the
 * chosen star into numbeVote. The accept button uses that value to decide whether to call
 * postVote. postVote writes the server's new totals back into the object and then calls the
 * subclass's rateSucces. numbeVote and the radio button fields belong to the instance and are
 * shared by every showDialogTrial call on it.
 */
package vn.com.mimenix.cliptv.rating;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.data.net.request.RequestType;
import com.vn.fa.base.model.VegaObject;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ClipRequestFactory;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.base.SizeUtils;
import vn.com.mimenix.cliptv.model.Film;
import vn.com.mimenix.cliptv.model.ObjectID;
import vn.com.mimenix.cliptv.utils.Utils;

public abstract class DialogRatingFilm {

    public Context activity;

    private RadioButton rb1,
            rb2,
            rb3,
            rb4,
            rb5;

    private RadioGroup rbg;

    /**
     * Zero means no star has been picked, and the accept handler then skips posting.
     * showDialogTrial does not reset this value.
     */
    private int numbeVote = 0;

    public int getNumbeVote() {
        return numbeVote;
    }

    public void setNumbeVote(int numbeVote) {
        this.numbeVote = numbeVote;
    }


    public DialogRatingFilm(Context activity) {
        this.activity = activity;
    }

    /**
     * Builds and shows a new dialog on each call. objectData must be non-null, because
     * getTotalRate is called on it before the isNotNullOrEmpty check further down.
     */
    public void showDialogTrial(final ObjectID objectData) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        final Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setGravity(Gravity.BOTTOM);
        // Tablets get a dialog 55% of the screen width, so a 1280 px screen gives 704 px. Phones
        // use the full width.
        if (ClipApplication.getInstance().isTablet()) {
            window.setLayout((int) (SizeUtils.getInstance().getWidth() * 0.55), ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        dialog.setContentView(R.layout.dialog_rating_film);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        TextView tvAverageRating = dialog.findViewById(R.id.tvAverageRating);
        TextView tvTotalVote = dialog.findViewById(R.id.tvTotalVote);

        rbg = (RadioGroup) dialog.findViewById(R.id.rbn_group_vote);
        rb1 = (RadioButton) dialog.findViewById(R.id.rbn_vote_1s);
        rb2 = (RadioButton) dialog.findViewById(R.id.rbn_vote_2s);
        rb3 = (RadioButton) dialog.findViewById(R.id.rbn_vote_3s);
        rb4 = (RadioButton) dialog.findViewById(R.id.rbn_vote_4s);
        rb5 = (RadioButton) dialog.findViewById(R.id.rbn_vote_5s);

        RelativeLayout rlTopRate = dialog.findViewById(R.id.rlTopRate);

        TextView txtLeaveYourVote = dialog.findViewById(R.id.txtLeaveYourVote);

        View vHorizontal = dialog.findViewById(R.id.vHorizontal);

        // The voted-style star drawables are used only when the item has at least one rating and
        // the user has rated it. Otherwise the not-yet-voted set is used.
        if (objectData.getTotalRate() >= 1 && objectData.getYourRate() >= 1) {
            changeRBNBackground();
        } else {
            changeRBNotVotedYetBackground();
        }

        // With no ratings yet, the summary row and the divider are hidden, and the leave-your-vote
        // text is centred with a 24 dp top margin.
        if (objectData.getTotalRate() < 1) {
            rlTopRate.setVisibility(View.GONE);
            vHorizontal.setVisibility(View.GONE);

            LinearLayout.LayoutParams layouParamsLeaveYourVote = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.WRAP_CONTENT);
            layouParamsLeaveYourVote.gravity = Gravity.CENTER;
            layouParamsLeaveYourVote.setMargins(0, Utils.dpToPx(activity, 24), 0, 0);
            txtLeaveYourVote.setLayoutParams(layouParamsLeaveYourVote);
        }

        // votes are kept on a 10-point scale, two points per star
        rbg.setOnCheckedChangeListener((group, checkedId) -> {

            // Any pick switches the five stars to the voted drawables, even if they started in the
            // not-yet-voted style.
            changeRBNBackground();

            switch (checkedId) {
                case R.id.rbn_vote_1s:
                    numbeVote = 2;
                    break;
                case R.id.rbn_vote_2s:
                    numbeVote = 4;
                    break;
                case R.id.rbn_vote_3s:
                    numbeVote = 6;
                    break;
                case R.id.rbn_vote_4s:
                    numbeVote = 8;
                    break;
                case R.id.rbn_vote_5s:
                    numbeVote = 10;
                    break;
            }
        });

        // The listener above is already attached, so checking a button here also sets numbeVote
        // and the voted drawables from the stored rate. The stored rate is halved with integer
        // division: a rate of 7 checks the third star and sets numbeVote to 6, while 0 or 1 checks
        // nothing.
        switch (objectData.getYourRate() / 2) {
            case 1:
                rb1.setChecked(true);
                break;
            case 2:
                rb2.setChecked(true);
                break;
            case 3:
                rb3.setChecked(true);
                break;
            case 4:
                rb4.setChecked(true);
                break;
            case 5:
                rb5.setChecked(true);
                break;
        }

        ImageView btCancel = (ImageView) dialog.findViewById(R.id.btCancel);
        ImageView btnAccept = dialog.findViewById(R.id.btnAccept);

        if (Utils.isNotNullOrEmpty(objectData)) {

            if (objectData.getAverageRate() > 0) {

                // The average is cut to whole stars, so an average of 7 shows 3. The result is
                // appended in coloured bold HTML after the label text the layout already holds.
                int averateVote = (int) (objectData.getAverageRate() / 2);

                tvAverageRating.setText(Html.fromHtml(tvAverageRating.getText() + " " +
                        "<b><font color=\"#f79520\">" +
                        "" + averateVote + " " +
                        "</font></b>"));

            } else {
                tvAverageRating.setText("0");
            }

            if (objectData.getTotalRate() > 0) {
                tvTotalVote.setText(Html.fromHtml(" <b>" + objectData.getTotalRate() + "</b> "
                        + activity.getString(R.string.text_have_rated)));
            } else {
                tvTotalVote.setText(activity.getString(R.string.text_have_not_rated));
            }

        } else {
            tvAverageRating.setText("0");
            tvTotalVote.setText(activity.getString(R.string.text_have_not_rated));
        }

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation is shown whether or not a vote was posted.
                if (numbeVote != 0) {
                    postVote(objectData);
                }

                // The same window is reused. It is re-centred and shrunk to wrap its content
                // before the notification layout replaces the rating layout.
                window.setGravity(Gravity.CENTER);
                window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                dialog.setContentView(R.layout.dialog_rating_notification);

                final TextView txtYourVoted = dialog.findViewById(R.id.txtYourVoted);
                final ImageView imgClose = dialog.findViewById(R.id.img_close);

                // Shows the vote back in stars, so numbeVote 8 shows 4 and no pick shows 0.
                txtYourVoted.setText(Html.fromHtml(txtYourVoted.getText()
                        + " <b><font color=\"#f79520\">" +
                        "" + (numbeVote / 2) + "</font></b>"));

                imgClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        dialog.dismiss();
                    }
                });

            }
        });

        dialog.show();

    }

    private void changeRBNBackground() {
        rb1.setButtonDrawable(activity.getResources().getDrawable(R.drawable.item_vote_1s_state));
        rb2.setButtonDrawable(activity.getResources().getDrawable(R.drawable.item_vote_2s_state));
        rb3.setButtonDrawable(activity.getResources().getDrawable(R.drawable.item_vote_3s_state));
        rb4.setButtonDrawable(activity.getResources().getDrawable(R.drawable.item_vote_4s_state));
        rb5.setButtonDrawable(activity.getResources().getDrawable(R.drawable.item_vote_5s_state));
    }

    private void changeRBNotVotedYetBackground() {
        rb1.setButtonDrawable(activity.getResources().getDrawable(R.drawable.item_not_vote_yet_1s_state));
        rb2.setButtonDrawable(activity.getResources().getDrawable(R.drawable.item_not_vote_yet_2s_state));
        rb3.setButtonDrawable(activity.getResources().getDrawable(R.drawable.item_not_vote_yet_3s_state));
        rb4.setButtonDrawable(activity.getResources().getDrawable(R.drawable.item_not_vote_yet_4s_state));
        rb5.setButtonDrawable(activity.getResources().getDrawable(R.drawable.item_not_vote_yet_5s_state));
    }

    /**
     * Called only after a response has been parsed, with objectData already updated. Request
     * errors and responses missing either key never reach it.
     */
    public abstract void rateSucces(ObjectID objectID);

    /**
     * Sends content_id, content_type and star. The type is COURSE for a Film whose type is named
     * COURSE, FILM for any other Film, and SHOW for any other ObjectID. star carries numbeVote
     * unchanged, so three stars post 6.
     */
    private void postVote(final ObjectID objectData) {
        HashMap<String, String> parram = new HashMap<>();
        parram.put("content_id", objectData.getId() + "");

        if (objectData instanceof Film) {
            Film film = (Film) objectData;
            if (film.getType() != null && film.getType().name().equals("COURSE")) {
                parram.put("content_type", "COURSE".toUpperCase());
            } else {
                parram.put("content_type", "film".toUpperCase());
            }
        } else {
            parram.put("content_type", "SHOW".toUpperCase());
        }

        parram.put("star", "" + (numbeVote));

        ClipRequestFactory.getInstance().getRequest(ClipRequestFactory.DemoRequestType.POST_RATE)
                .params(parram).type(RequestType.POST)
                .dataType(new TypeToken<VegaObject>() {
                }.getType())
                .callBack(new FaRequest.RequestCallBack<VegaObject>() {
                    @Override
                    public void onError(Throwable t) {
                        t.printStackTrace();
                    }

                    @Override
                    public void onFinish(VegaObject response) {
                        try {
                            Gson gson = new Gson();
                            // The response data is serialised again with Gson and parsed as JSON
                            // to read average_rate and total_rate. If total_rate is missing, the
                            // average has already been set when the exception is printed, so
                            // objectData is left partly updated.
                            JSONObject resultData = new JSONObject(gson.toJson(response.getData()));
                            objectData.setAverageRate(resultData.getString("average_rate"));
                            objectData.setTotalRate(resultData.getLong("total_rate"));
                            // The user's own rate is stored on the same scale it was posted with,
                            // and the new average is also copied into the shared Utils.TOTAL_RATE
                            // string.
                            objectData.setYourRate(numbeVote);
                            Utils.TOTAL_RATE = objectData.getAverageRate() + "";
                            rateSucces(objectData);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                })
                .container(this)
                .doRequest();

    }

}
