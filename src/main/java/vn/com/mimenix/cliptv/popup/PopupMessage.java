/*
 * A dialog that shows one message and a close button that dismisses it. The text is applied in
 * onCreate, so setMessage has to be called before the dialog is first shown. A null message shows
 * a fixed fallback text.
 */
package vn.com.mimenix.cliptv.popup;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import vn.com.mimenix.cliptv.R;

public class PopupMessage extends Dialog{
    private String message;

    private TextView tvMessage;
    private Button btnClose;

    public PopupMessage(Context context) {
        super(context);
    }


    public PopupMessage(Context context, int themeResId) {
        super(context,themeResId);

    }

    protected PopupMessage(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * Returns the dialog itself so the call can be chained with show().
     */
    public PopupMessage setMessage(String message) {
        this.message = message;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.popup_message);

        tvMessage = (TextView)findViewById(R.id.tv_message);
        tvMessage.setText(message == null ? "Unknown Error!" : message);

        btnClose = (Button)findViewById(R.id.btn_close);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

}
