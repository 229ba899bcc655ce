package com.evreto.widget.comp.dialog;

import android.app.ProgressDialog;

import com.evreto.storage.ApplicationCache;

public class MProgressDialog {

    /**
     * Shows a new dialog on every call and returns it, so the caller can dismiss it.
     */
    public static ProgressDialog getProgressDialog() {
        ProgressDialog mPgDlg = new ProgressDialog(ApplicationCache.context);
        mPgDlg.setTitle("正在联网下载数据...");
        mPgDlg.setMessage("请稍后...");
        mPgDlg.show();
        return mPgDlg;
    }


}
