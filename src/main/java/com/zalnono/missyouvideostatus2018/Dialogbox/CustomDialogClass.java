/*
 * The layout and both button handlers are set up in the constructor, so the listener is fixed when
 * the dialog is made.
 */
package com.zalnono.missyouvideostatus2018.Dialogbox;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.zalnono.missyouvideostatus2018.R;

/**
 * Says the video is saved; choice 0 closes, choice 1 shares.
 */
public class CustomDialogClass extends Dialog {

    public CustomDialogClass(Context context, final OnDialogClickListener listener) {
        super(context);
        setContentView(R.layout.dialog_saved);
        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before dismiss, so it is told of the choice while the dialog
                // is still on screen.
                listener.onDialogImageRunClick(0);
                dismiss();
            }
        });
        findViewById(R.id.btn_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDialogImageRunClick(1);
                dismiss();
            }
        });
    }

    public interface OnDialogClickListener {
        void onDialogImageRunClick(int position);
    }
}
