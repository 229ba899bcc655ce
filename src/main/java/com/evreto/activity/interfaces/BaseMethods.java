/*
 * Declares the common screen helpers: short and long toasts, activity launches with plain, id,
 * flag, bundle or animated options, a loading dialog, and back-button setup.
 */
package com.evreto.activity.interfaces;

import android.os.Bundle;

public interface BaseMethods {


    void showToast(int resId);

    void showToast(String content);

    void showLongToast(String content);

    void showLongToast(int resId);

    void openActivty(Class<?> cls);

    void openActivty(Class<?> cls, String mid);

    void openActivty(Class<?> cls, int[] flag);

    /**
     * This is a varargs method, so callers can pass no text. BaseClassMethod then shows its
     * default text, and otherwise uses only the first string.
     */
    void showProgressDialog(String... content);

    void dismissProgressDialog();

    void openActivtyByAnim(Class<?> cls, String animType);

    void initBackBtn(int finishBtnId);

    void openActivty(Class<?> cls, Bundle bundle);

}
