/*
 * Declares the same view helpers as the activity interface, but with a root View added as the
 * first parameter of each call, alongside the shared BaseMethods calls.
 */
package com.evreto.activity.interfaces;

import android.view.View;

public interface BaseFragmentMethods extends BaseMethods {


    void setText(View v, int resid, String text, View.OnClickListener onClick);

    void setText(View v, int resId, String text);

    void setVisibility(View v, int resId, int visibility);

    void setListener(View v, int lineOut, View.OnClickListener onClick);

    void setText(View v, int[] resid, String[] text);

    void openActivtyByViewId(View v, int resId, Class<?> cls);

    /**
     * This overload also takes an int array named flag, and how it is used is up to the
     * implementing class.
     */
    void openActivtyByViewId(View v, int resId, Class<?> cls, int[] flag);

}
