/*
 * Declares view helpers that find a view on the current screen by resource id, on top of the
 * shared toast, dialog and navigation calls from BaseMethods.
 */
package com.evreto.activity.interfaces;

import android.view.View;

public interface BaseActivityMethods extends BaseMethods {


    void setText(int resid, String text, View.OnClickListener onClick);

    void setText(int resId, String text);

    void setVisibility(int resId, int visibility);

    void setListener(int lineOut, View.OnClickListener onClick);

    void setText(int[] resid, String[] text);

    void openActivtyByViewId(int resId, Class<?> cls);

    /**
     * Same as the two-argument form, plus an int array named flag whose handling is left to the
     * implementing class.
     */
    void openActivtyByViewId(int resId, Class<?> cls, int[] flag);

}
