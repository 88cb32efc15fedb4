/*
 * Dialog built by a nested Builder. The setters store the title, message and two button labels
 * with their listeners, and create inflates dialog_custom and binds them. A button whose label was
 * never set is hidden. A shown button calls its listener, if any, with BUTTON_POSITIVE or
 * BUTTON_NEGATIVE, then dismisses the dialog. create returns a new dialog on each call and does
 * not show it.
 */
package com.daltaro.wenlvronghe.customView;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;

/**
 * @desc: 带标题、内容、确定和取消按钮的对话框，点击按钮后关闭
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        public CustomDialog create() {
            final CustomDialog dialog = new CustomDialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // requestWindowFeature must come before setContentView, since window features cannot
            // be requested after content is added.
            dialog.setContentView(R.layout.dialog_custom);
            ((TextView) dialog.findViewById(R.id.dialog_title_tv)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_message_tv)).setText(message);
            // A null title or message just leaves that TextView empty.
            setButton(dialog, (TextView) dialog.findViewById(R.id.dialog_positive_tv), positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            setButton(dialog, (TextView) dialog.findViewById(R.id.dialog_negative_tv), negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        private void setButton(final CustomDialog dialog, TextView button, String text, final DialogInterface.OnClickListener listener, final int which) {
            // A null label hides the button with GONE, so it takes no space.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no listener, the button only closes the dialog.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    // Dismissal runs after the listener, so the listener still sees an open
                    // dialog.
                    dialog.dismiss();
                }
            });
        }
    }
}
