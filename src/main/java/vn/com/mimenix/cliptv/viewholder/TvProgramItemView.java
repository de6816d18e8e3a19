/*
 * Renders one TV program row with its title and start time, highlights the selected row and reacts
 * to taps. Tapping a selected row posts a close event on the default EventBus. Tapping another row
 * asks DateTimeUtil.isInEnd with the program's start, end and system timestamps. If that passes,
 * the row either sends TVPROGRAM_SELECTED with the program through the holder or, for programs not
 * recorded, opens a not-supported dialog. The list builds the holder through getLayoutResource and
 * newHolder.
 */
package vn.com.mimenix.cliptv.viewholder;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.vn.fa.adapter.multipleviewtype.BinderViewHolder;
import com.vn.fa.adapter.multipleviewtype.VegaDataBinder;
import com.vn.fa.base.holder.VegaViewHolder;

import org.greenrobot.eventbus.EventBus;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;
import vn.com.mimenix.cliptv.event.ClickEvent;
import vn.com.mimenix.cliptv.model.TvProgram;
import vn.com.mimenix.cliptv.utils.DateTimeUtil;

public class TvProgramItemView extends VegaDataBinder<TvProgram> {
    public TvProgramItemView(TvProgram data) {
        super(data);
    }

    @Override
    public void bindViewHolder(BinderViewHolder holder, final int position) {
        final TvProgramViewHolder programHolder = (TvProgramViewHolder) holder;
        programHolder.title.setText(data.getTitle());
        // The start time string is shown as returned, with no formatting here.
        programHolder.date.setText(data.getStart_time());
        programHolder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.isSelected()) {
                    // inSideLiveTV picks the event: RELATE_CLOSE_CLICK inside live TV,
                    // RELATE_CLOSE_CLICK_HOME otherwise.
                    if (ClipApplication.inSideLiveTV) {
                        EventBus.getDefault().post(new ClickEvent(
                                ClickEvent.Type.RELATE_CLOSE_CLICK));
                    } else {
                        EventBus.getDefault().post(new ClickEvent(
                                ClickEvent.Type.RELATE_CLOSE_CLICK_HOME));
                    }
                } else {
                    // When isInEnd returns false, the tap on an unselected row does nothing.
                    if (DateTimeUtil.isInEnd(data.getStart_timestamp(),
                            data.getEnd_timestamp(),
                            data.getSystem_time())) {
                        // Only is_recorded equal to 1 counts as recorded; 0 or any other value
                        // opens the dialog instead.
                        if (data.getIs_recorded() == 1) {
                            programHolder.sendEvent(new ClickEvent(
                                    ClickEvent.Type.TVPROGRAM_SELECTED, data
                            ));
                        } else {
                            showDialogNotSupport(programHolder);
                        }
                    }
                }
            }
        });
        // Both colors are set on every bind because holders are reused. Without the else branch,
        // an unselected row could keep the orange of an earlier selected one.
        if (data.isSelected()) {
            programHolder.date.setTextColor(programHolder.item.getContext().getResources()
                    .getColor(R.color.orange));
            programHolder.title.setTextColor(programHolder.item.getContext().getResources()
                    .getColor(R.color.orange));
        } else {
            programHolder.date.setTextColor(programHolder.item.getContext().getResources()
                    .getColor(R.color.color_text_title_film));
            programHolder.title.setTextColor(programHolder.item.getContext().getResources()
                    .getColor(R.color.color_text_title_film));
        }
    }

    private void showDialogNotSupport(TvProgramViewHolder programHolder) {
        // Any exception while building or showing the dialog is printed and swallowed, so the tap
        // then simply shows nothing.
        try {
            final Dialog dialog;
            // Phones get Theme_Dialog_60 and tablets Theme_Dialog_40.
            if (!ClipApplication.getInstance().isTablet()) {
                dialog = new Dialog(programHolder.title.getContext(), R.style.Theme_Dialog_60);
            } else {
                dialog = new Dialog(programHolder.title.getContext(), R.style.Theme_Dialog_40);
            }
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_dont_support_replay);
            // The dialog closes on the back key, on a tap outside it, or through btn_closec_telco.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Button btnClosecTele = (Button) dialog.findViewById(R.id.btn_closec_telco);
            btnClosecTele.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public BinderViewHolder newHolder(View itemView) {
        return new TvProgramViewHolder(itemView);
    }

    @Override
    public int getLayoutResource() {
        return R.layout.item_tvprogram;
    }

    /**
     * Static, so it keeps no reference to the binder and only carries the three bound views.
     */
    static class TvProgramViewHolder extends VegaViewHolder {

        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.item)
        View item;

        public TvProgramViewHolder(View itemView) {
            super(itemView);
        }
    }
}
