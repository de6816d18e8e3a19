/*
 * Builds its whole layout in code: a vertical list of seven labelled spinners, then an OK button.
 * Each spinner shows a string array, and its selected position indexes a parallel value array, or
 * is itself the value. OK only calls the listener, which reads the getters. The dialog does not
 * dismiss itself, and with no listener set OK does nothing.
 */
package vn.com.mimenix.cliptv.cast;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Lets the user pick the style of the subtitles shown on the Cast receiver: colours of text,
 * background, edge and window, edge type, size and font. Each choice is a drop-down list; OK hands
 * the dialog to the submit listener, which reads the choices back.
 */
public class SubtitleStyleDialog extends Dialog {

    /**
     * Called with this dialog when OK is tapped. The dialog stays open unless the listener
     * dismisses it.
     */
    public interface OnDialogSubmitListener {
        void onDialogSubmit(SubtitleStyleDialog dialog);
    }

    /**
     * COLOR_NAMES and COLORS must stay the same length and order, because a spinner position read
     * from one is used as an index into the other.
     */
    private static final String[] COLOR_NAMES = {"White", "Black", "Yellow", "Red", "Green", "Blue", "Transparent"};
    private static final int[] COLORS = {Color.WHITE, Color.BLACK, Color.YELLOW, Color.RED, Color.GREEN, Color.BLUE, Color.TRANSPARENT};
    /** Edge types in the order of the caption style's EDGE_TYPE_* values, 0 to 4. */
    private static final String[] EDGE_TYPES = {"None", "Outline", "Drop shadow", "Raised", "Depressed"};
    /**
     * Parallel to FONT_SCALES: "150%" at index 3 maps to 1.5f.
     */
    private static final String[] FONT_SCALE_NAMES = {"50%", "75%", "100%", "150%", "200%"};
    private static final float[] FONT_SCALES = {0.5f, 0.75f, 1f, 1.5f, 2f};
    /**
     * Shown in the spinner and returned unchanged by getFontFamily.
     */
    private static final String[] FONT_FAMILIES = {"sans-serif", "serif", "monospace"};

    private final Spinner foreground, background, edgeColor, window, edgeType, fontScale, fontFamily;
    private OnDialogSubmitListener listener;

    public SubtitleStyleDialog(Context context) {
        super(context);
        setTitle("Subtitle style");
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // 16 dp in pixels: at a density of 2 this pads by 32 px on each side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        // The defaults are indexes into COLOR_NAMES: white text, black background and edge,
        // transparent window.
        foreground = addRow(layout, "Text colour", COLOR_NAMES, 0);
        background = addRow(layout, "Background colour", COLOR_NAMES, 1);
        edgeColor = addRow(layout, "Edge colour", COLOR_NAMES, 1);
        window = addRow(layout, "Window colour", COLOR_NAMES, 6);
        edgeType = addRow(layout, "Edge type", EDGE_TYPES, 0);
        // Index 2 is "100%", a scale of 1.
        fontScale = addRow(layout, "Size", FONT_SCALE_NAMES, 2);
        fontFamily = addRow(layout, "Font", FONT_FAMILIES, 0);
        Button ok = new Button(context);
        ok.setText(android.R.string.ok);
        // Inside the lambda, this is the dialog, which is what the listener receives.
        ok.setOnClickListener(v -> {
            if (listener != null) listener.onDialogSubmit(this);
        });
        layout.addView(ok);
        setContentView(layout);
    }

    private Spinner addRow(LinearLayout layout, String label, String[] items, int selected) {
        TextView title = new TextView(getContext());
        title.setText(label);
        layout.addView(title);
        Spinner spinner = new Spinner(getContext());
        // The spinner's items are the given array itself, so its positions line up with the
        // parallel value arrays.
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, items));
        spinner.setSelection(selected);
        layout.addView(spinner);
        return spinner;
    }

    public void setOnDialogSubmitListener(OnDialogSubmitListener listener) {
        this.listener = listener;
    }

    public int getForegroundColor() {
        return COLORS[foreground.getSelectedItemPosition()];
    }

    public int getBackgroundColor() {
        return COLORS[background.getSelectedItemPosition()];
    }

    public int getEdgeColor() {
        return COLORS[edgeColor.getSelectedItemPosition()];
    }

    public int getWindowColor() {
        return COLORS[window.getSelectedItemPosition()];
    }

    public int getEdgeType() {
        // The position is the edge type value itself, e.g. "Drop shadow" at index 2 returns 2.
        return edgeType.getSelectedItemPosition();
    }

    public float getFontScale() {
        return FONT_SCALES[fontScale.getSelectedItemPosition()];
    }

    public String getFontFamily() {
        return FONT_FAMILIES[fontFamily.getSelectedItemPosition()];
    }
}
