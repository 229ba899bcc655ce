package com.evreto.storage;

import android.content.Context;

/**
 * The context the base library works with: BaseActivity and BaseFragmentActivity store the current
 * activity here when it is created or resumed.
 */
public class ApplicationCache {
    public static Context context;
}
