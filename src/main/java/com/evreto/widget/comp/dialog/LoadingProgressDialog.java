/*
 * A dialog built from the library's loading layout, whose text line can be changed while it is
 * showing.
 */
package com.evreto.widget.comp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.evreto.andbaselibrary.R;

/**
 * A small loading dialog: a spinner and a line of text.
 */
public class LoadingProgressDialog extends Dialog {
    private final TextView tvContent;

    public LoadingProgressDialog(Context context, int theme) {
        super(context, theme);
        setContentView(R.layout.dialog_loading);
        // Taps outside leave it open; this call does not change the back key.
        setCanceledOnTouchOutside(false);
        // Looked up after setContentView, which must come first or findViewById returns null.
        tvContent = (TextView) findViewById(R.id.tv_loading_content);
    }

    public void setContent(String content) {
        tvContent.setText(content);
    }
}
