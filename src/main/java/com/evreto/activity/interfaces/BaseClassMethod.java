/*
 * Implements the shared toast, dialog and navigation calls from BaseMethods. Toasts go to
 * ToastUtils, and every activity launch starts from ApplicationCache.context. A single loading
 * dialog is kept in a static field. A dismissProgressDialog call on any instance therefore closes
 * the dialog that another instance opened.
 */
package com.evreto.activity.interfaces;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;

import com.evreto.andbaselibrary.R;
import com.evreto.storage.ApplicationCache;
import com.evreto.widget.comp.dialog.LoadingProgressDialog;
import com.evreto.widget.comp.toast.ToastUtils;

public abstract class BaseClassMethod implements BaseMethods {

    /**
     * These are the keys that openActivtyByAnim matches. Any other string starts the activity with
     * no custom transition.
     */
    protected static final String B2T = "animation_btmToUp";

    protected static final String R2L = "animation_rightToLeft";

    /**
     * One dialog shared by all subclasses. It is built against the current context and reused
     * until that context changes; then a new one is built for the new screen.
     */
    protected static LoadingProgressDialog dialog;


    @Override
    public void showToast(int resId) {
        ToastUtils.showToast(resId);
    }


    @Override
    public void showToast(String content) {
        ToastUtils.showToast(content);
    }


    @Override
    public void showLongToast(String content) {
        ToastUtils.showLongToast(content);
    }

    @Override
    public void showLongToast(int resId) {
        ToastUtils.showLongToast(resId);
    }


    @Override
    public void openActivty(Class<?> cls) {
        ApplicationCache.context.startActivity(new Intent(ApplicationCache.context, cls));
    }

    @Override
    public void openActivty(Class<?> cls, String mid) {
        Intent intent = new Intent(ApplicationCache.context, cls);
        // The id is passed under the extra key "mid", and the target screen has to read that exact
        // key.
        intent.putExtra("mid", mid);
        ApplicationCache.context.startActivity(intent);
    }


    @Override
    public void openActivty(Class<?> cls, int[] flag) {

    }


    @Override
    public void showProgressDialog(String... content) {
        // The dialog's context wraps the one it was built with. Its base context is compared by
        // identity with ApplicationCache.context, and if the screen has changed a new dialog is
        // built.
        if (dialog == null || ((ContextWrapper) dialog.getContext()).getBaseContext() != ApplicationCache.context) {
            dialog = new LoadingProgressDialog(ApplicationCache.context, R.style.MyDialog);
        }
        // With no argument, the default loading text is shown. Otherwise only the first string is
        // used and any others are ignored.
        if (content == null || content.length == 0) {
            dialog.show();
            dialog.setContent("正在载入...");
        } else {
            dialog.show();
            dialog.setContent(content[0]);
        }
    }

    @Override
    public void dismissProgressDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
            }
        } catch (Exception e) {
            // If dismiss throws, the field is cleared so that the next showProgressDialog builds a
            // new dialog instead of reusing this one.
            dialog = null;
            e.printStackTrace();
        }
    }


    @Override
    public void openActivtyByAnim(Class<?> cls, String type) {
        Intent intent = new Intent(ApplicationCache.context, cls);
        ApplicationCache.context.startActivity(intent);
        // type must not be null. overridePendingTransition is called after startActivity so that
        // it applies to this launch, and the cast needs ApplicationCache.context to be an
        // Activity.
        if (type.equals(B2T)) {
            ((Activity) ApplicationCache.context).overridePendingTransition(R.anim.anim_btm2top, R.anim.anim_still);
        } else if (type.equals(R2L)) {
            ((Activity) ApplicationCache.context).overridePendingTransition(R.anim.anim_right_in, R.anim.anim_still);
        }
    }

    @Override
    public void initBackBtn(int finishBtnId) {

    }


    @Override
    public void openActivty(Class<?> cls, Bundle bundle) {
        Intent i = new Intent(ApplicationCache.context, cls);
        i.putExtras(bundle);
        ApplicationCache.context.startActivity(i);
    }

}
