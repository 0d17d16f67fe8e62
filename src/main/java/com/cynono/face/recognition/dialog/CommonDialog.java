/*
 * Builds its whole layout in code at construction: a vertical column of title, message and button,
 * padded by 16dp, so no layout resource is needed. Each setter returns the dialog so calls chain.
 * The confirm button reads the listener only when clicked, so the listener may be set before or
 * after show.
 */
package com.cynono.face.recognition.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A title, a message and a confirm button.
 */
public class CommonDialog extends Dialog {

    public interface OnConfirmClickListener {
        void onClick(CommonDialog dialog);
    }

    private final TextView tvTitle;
    private final TextView tvMessage;
    private final Button btnConfirm;
    private OnConfirmClickListener confirmClickListener;

    public CommonDialog(Context context) {
        super(context);
        // Requested before setContentView, because the window rejects feature requests once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, truncated toward zero: at density 2.625 this is 42px, and at 1.3 it is
        // 20px (20.8 cut down).
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        tvTitle = new TextView(context);
        // setTextSize takes sp here, so the title scales with the user's font size setting.
        tvTitle.setTextSize(18);
        tvMessage = new TextView(context);
        btnConfirm = new Button(context);
        btnConfirm.setOnClickListener(v -> {
            if (confirmClickListener != null) {
                // Clicking does not dismiss the dialog; the listener receives the dialog so it can
                // dismiss it itself.
                confirmClickListener.onClick(this);
            }
        });
        root.addView(tvTitle);
        root.addView(tvMessage);
        root.addView(btnConfirm);
        setContentView(root);
    }

    public CommonDialog setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    public CommonDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    /**
     * false also stops the back key and outside touches from dismissing the dialog.
     */
    public CommonDialog setCancelType(boolean cancelable) {
        setCancelable(cancelable);
        return this;
    }

    public CommonDialog setConfirmContent(String content) {
        btnConfirm.setText(content);
        return this;
    }

    /**
     * ONLY_CONFIRM is the one type: the confirm button is the dialog's only button.
     */
    public CommonDialog setButtonType(DialogParams.ButtonType buttonType) {
        return this;
    }

    public CommonDialog setConfirmClickListener(OnConfirmClickListener listener) {
        confirmClickListener = listener;
        return this;
    }
}
