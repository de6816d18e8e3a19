package vn.com.mimenix.clipvn.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import vn.com.mimenix.clipvn.R;

/**
 * Modal notice with a single accept button. The text is also kept in the fragment arguments, so a
 * dialog that the system recreates shows it again.
 */
public class NativeMessageDialog extends DialogFragment {
    public static final String TAG = "dialog";
    private String message;
    private View root;

    public NativeMessageDialog(String message) {
        this.message = message;
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        setArguments(arguments);
    }

    /**
     * The system recreates the dialog through this constructor; onCreateView then takes the message
     * back from the arguments. Built directly, it has none, so the text view is left empty.
     */
    public NativeMessageDialog() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.vega_id_notice_dialog, container, false);
        // Only the accept button closes the dialog; taps outside it are ignored.
        getDialog().setCanceledOnTouchOutside(false);
        // Removes the dialog window's title bar so that only the inflated layout shows.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        TextView messageView = (TextView) root.findViewById(R.id.dialog_title);
        Button acceptView = (Button) root.findViewById(R.id.dialog_accept);
        // The message goes into the view whose id is dialog_title.
        if (getArguments() != null) message = getArguments().getString("message");
        messageView.setText(message);
        acceptView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return root;
    }

}
