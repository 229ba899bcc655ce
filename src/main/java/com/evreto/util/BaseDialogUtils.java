package com.evreto.util;

import android.content.ContextWrapper;

import com.evreto.andbaselibrary.R;
import com.evreto.storage.ApplicationCache;
import com.evreto.widget.comp.dialog.LoadingProgressDialog;

public class BaseDialogUtils {

	/**
	 * Holds only the most recently created dialog; showing a new one on the same screen first
	 * closes the previous one.
	 */
	public static LoadingProgressDialog dialog;

	/**
	 * With two or more arguments the second one is shown and the first is ignored. With no
	 * arguments a default loading text is shown.
	 */
	public static void showProgressDialog(String... content) {
		if (dialog != null && ((ContextWrapper) dialog.getContext()).getBaseContext() == ApplicationCache.context) {
			dialog.dismiss();
		}
		dialog = new LoadingProgressDialog(ApplicationCache.context,
				R.style.MyDialog);
		if (content != null && content.length != 0) {
			if (content.length == 1) {
				dialog.show();
				dialog.setContent(content[0]);
			} else {
				dialog.show();
				dialog.setContent(content[1]);
			}
		} else {
			dialog.show();
			dialog.setContent("正在载入...");
		}
	}

	public static void dismissProgressDialog() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

}
