/*
 * Single helper that hands the update file to another app through an ACTION_VIEW intent.
 */
package com.evreto.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ApkUtils {

    /**
     * Opens the package installer for the downloaded file, FileUtils.updateFile.
     */
    public static void installApk(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(FileUtils.updateFile), "application/vnd.android.package-archive");
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start the installer.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
