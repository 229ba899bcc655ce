/*
 * Shows short or long toasts, given as text or a string resource, always with
 * ApplicationCache.context. Every public method hands off to show, which builds the toast directly
 * when called on the main thread. From any other thread it posts the same work to a Handler on the
 * main looper, so the toast appears later.
 */
package com.evreto.widget.comp.toast;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.evreto.storage.ApplicationCache;

/**
 * Toasts over ApplicationCache.context, safe to call from any thread.
 */
public class ToastUtils {

    public static void showToast(String content) {
        show(content, Toast.LENGTH_SHORT);
    }

    /**
     * The resource is looked up on the calling thread, before any hop to the main thread.
     */
    public static void showToast(int resId) {
        show(ApplicationCache.context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String content) {
        show(content, Toast.LENGTH_LONG);
    }

    public static void showLongToast(int resId) {
        show(ApplicationCache.context.getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final String content, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(ApplicationCache.context, content, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ApplicationCache.context, content, duration).show();
                }
            });
        }
    }
}
