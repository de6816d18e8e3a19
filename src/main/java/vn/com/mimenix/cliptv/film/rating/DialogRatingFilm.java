/*
 * Shows a full-screen rating dialog for a film and sends the user's chosen star count as a vote.
 * It fills its labels from the given ObjectID's average rating, total ratings and the user's own
 * rating. The numbeVote field links the two methods: the rating bar listener writes it and
 * postVote reads it when Accept is pressed. If the bar is never touched, the field's current value
 * is what gets sent.
 */
package vn.com.mimenix.cliptv.film.rating;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.vn.fa.base.data.net.FaRequest;
import com.vn.fa.base.model.VegaObject;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.api.ApiVote;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.model.ObjectID;
import vn.com.mimenix.cliptv.utils.Utils;

public class DialogRatingFilm {
    /**
     * Stars last picked on the rating bar, cut to a whole number. Starts at 0 and keeps its value
     * across dialogs shown from the same instance.
     */
    private int numbeVote;

    /**
     * Get number vote
     *
     * @return Number voted
     */
    public int getNumbeVote() {
        return numbeVote;
    }

    /**
     * Set number vote
     *
     * @param numbeVote numbe of vote
     */
    public void setNumbeVote(int numbeVote) {
        this.numbeVote = numbeVote;
    }

    /**
     * Context used to build the dialog.
     */
    public Context activity;

    public DialogRatingFilm(Context context) {
        this.activity = context;

    }

    /**
     * Show dialog.
     *
     * @param objectData the object
     */
    public void showDialogTrial(final ObjectID objectData) {
        final Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        window.setBackgroundDrawableResource(R.color.bg_transparent_black);
        wlp.gravity = Gravity.CENTER;
        window.setAttributes(wlp);
        // Fills the whole screen, so the semi-transparent background covers everything behind the
        // centred content.
        window.setLayout(android.view.ViewGroup.LayoutParams.FILL_PARENT, android.view.ViewGroup.LayoutParams.FILL_PARENT);
        if(ClipApplication.getInstance().isTablet()) {
            dialog.setContentView(R.layout.dialog_rating_film);
        } else {
            dialog.setContentView(R.layout.dialog_rating_film);
        }
        // Back press and touches outside are both ignored, so only the Cancel and Accept buttons
        // close the dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tvAverageRating = (TextView) dialog.findViewById(R.id.tvAverageRating);
        TextView tvTotalVote = (TextView) dialog.findViewById(R.id.tvTotalVote);
        TextView tvNumberVote = (TextView) dialog.findViewById(R.id.tvNumberVote);
        TextView tvDescriptionVote = (TextView) dialog.findViewById(R.id.tvDescriptionVote);
        RatingBar rbVote = (RatingBar) dialog.findViewById(R.id.rbVote);
        // The bar is forced to ten stars, whatever the layout sets.
        rbVote.setNumStars(10);
        final Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
        final Button btnAccept = (Button) dialog.findViewById(R.id.btnAccept);
        if (Utils.isNotNullOrEmpty(objectData)) {
            if (objectData.getAverageRate() > 0) {
                // Rounds to one decimal: 7.46 × 10 = 74.6 rounds to 75, and 75 / 10.0F gives 7.5.
                tvAverageRating.setText("" + Math.round(objectData.getAverageRate() * 10.0F) / 10.0F);
            } else {
                tvAverageRating.setText("0");
            }

            if (objectData.getTotalRate() > 0) {
                tvTotalVote.setText(objectData.getTotalRate() + " " + activity.getString(R.string.text_have_rated));
            } else {
                tvTotalVote.setText(activity.getString(R.string.text_have_not_rated));
            }

            // A zero or negative own rating both show as "0" here.
            if (objectData.getYourRate() > 0) {
                tvNumberVote.setText("" + objectData.getYourRate());
            } else {
                tvNumberVote.setText("0");
            }

            if (objectData.getYourRate() < 0) {
                tvDescriptionVote.setText("" + objectData.getYourRate());
            }

        }else{
            // Null or empty data shows zeros and the not-rated text; postVote then returns without
            // sending anything.
            tvAverageRating.setText("" + 0);
            tvTotalVote.setText(activity.getString(R.string.text_have_not_rated));
            tvNumberVote.setText("" + 0);
            tvDescriptionVote.setText("");
        }
        rbVote.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The cast drops the fraction, so 7.5 stars is stored as 7.
                numbeVote = (int) rating;
            }
        });

        btCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The vote is sent and the dialog closes at once, whether or not the request later
                // succeeds.
                postVote(objectData);
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Post vote.
     *
     * @param objectData the object data
     */
    private void postVote(ObjectID objectData) {
        // Guards against null or empty data, so no vote is sent without an id.
        if (!Utils.isNotNullOrEmpty(objectData)) {
            return;
        }
        // Sends the film id, the type "film" and the current numbeVote; start and finish need no
        // handling, and errors are only printed.
        new ApiVote(objectData.getId(),"film",numbeVote).addCallBack(new FaRequest.RequestCallBack<VegaObject>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFinish(VegaObject vegaObject) {

            }

            @Override
            public void onError(Throwable t) {
                t.printStackTrace();
            }
        }).container(this).doRequest();
    }

}
