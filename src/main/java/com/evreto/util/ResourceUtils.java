package com.evreto.util;

import com.evreto.storage.ApplicationCache;

public class ResourceUtils {

    /**
     * A dimension resource in whole pixels.
     */
    public static int getDimen(int dimenId) {
        return ApplicationCache.context.getResources().getDimensionPixelSize(dimenId);
    }
}
