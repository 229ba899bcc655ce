/*
 * Listens for package broadcasts and, on a package-added event, deletes the downloaded update file
 * recorded in FileUtils.updateFile and shows a toast. The removed and replaced branches do
 * nothing.
 */
package com.evreto.support.versionupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.evreto.util.FileUtils;

public class ApkInstallStateReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		// 安装应用广播
		if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
			String packageName = intent.getDataString();
			String myPackageName = context.getPackageName();
			// 删除本地安装包
			if (FileUtils.updateFile != null) {
				FileUtils.updateFile.delete();
				Toast.makeText(context, "安装包已删除", Toast.LENGTH_SHORT).show();
			}
		}
		// 删除应用广播
		if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
		}
		// 替换应用广播
		if (Intent.ACTION_PACKAGE_REPLACED.equals(intent.getAction())) {
		}
	}

}
