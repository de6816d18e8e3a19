/*
 * Compound view that inflates a label, a check mark and a divider line, binds them with
 * ButterKnife, and exposes setters that show or hide the check and the line. The code-only
 * constructor picks a tablet layout when the application reports a tablet, while the XML
 * constructor always uses the phone layout. The pos field is plain state that the caller sets and
 * reads.
 */
package vn.com.mimenix.cliptv.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import vn.com.mimenix.cliptv.R;
import vn.com.mimenix.cliptv.base.ClipApplication;

public class SubButton extends LinearLayout {

    @BindView(R.id.txtSound)
    TextView sound;

    @BindView(R.id.check)
    View check;

    @BindView(R.id.line)
    View line;

    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public SubButton(Context context) {
        super(context);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (ClipApplication.getInstance().isTablet()) {
            inflater.inflate(R.layout.view_sub_tablet, this, true);
        } else {
            inflater.inflate(R.layout.view_sub, this, true);
        }

        // Binding must come after inflation, since it looks up the inflated children by id.
        ButterKnife.bind(this);
    }

    public SubButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_sub, this, true);

        ButterKnife.bind(this);
    }

    public void setsub(String s){
        sound.setText(s);
    }

    public String getsub() {
        return sound.getText().toString();
    }

    public void showline(boolean show) {
        if (show) {
            line.setVisibility(VISIBLE);
        } else {
            line.setVisibility(GONE);
        }
    }

    /**
     * Same effect as updateTickStatus(true); cancelFocus and clearCheck both match
     * updateTickStatus(false).
     */
    public void doFocus() {
        check.setVisibility(VISIBLE);
    }

    /**
     * The check is hidden with INVISIBLE, which keeps its layout space, while showline removes the
     * line with GONE.
     */
    public void updateTickStatus(boolean choose) {
        if (choose) {
            check.setVisibility(VISIBLE);
        } else {
            check.setVisibility(INVISIBLE);
        }
    }

    public void clearCheck() {
        check.setVisibility(INVISIBLE);
    }

    public void cancelFocus() {
        check.setVisibility(INVISIBLE);
    }
}
