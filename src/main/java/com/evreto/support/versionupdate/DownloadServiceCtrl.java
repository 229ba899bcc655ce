/*
 * Implements the download listener by turning each callback into a broadcast from the owning
 * service, tagged with a type string under KEY_BROCASTER_TYPE plus any value that type needs.
 * VersionDownloadHelper.DownLoadReceiver decodes these broadcasts back into listener calls.
 */
package com.evreto.support.versionupdate;

import android.app.Service;
import android.content.Intent;

import com.evreto.network.AppConstant;

public class DownloadServiceCtrl implements VersionDownLoadListener{
	
	/**
	 * One intent is reused for every broadcast, so extras from earlier calls, such as progress,
	 * remain on later ones; receivers must switch on the type extra only.
	 */
	private Intent brodcastIntent = new Intent("com.marykay.versiondownload");
	
	/**
	 * Used only to send broadcasts; set once in the constructor.
	 */
	Service service;
	public DownloadServiceCtrl(Service service) {
		this.service = service;
	}
	
	@Override
	public void fileAlreadyDownload() { 
		brodcastIntent.putExtra(AppConstant.KEY_BROCASTER_TYPE, AppConstant.FILE_ALRADY_DOWNLOAD);
		service.sendBroadcast(brodcastIntent);
	}

	@Override
	public void downloadProgress(int progress) { 
		brodcastIntent.putExtra(AppConstant.KEY_BROCASTER_TYPE, AppConstant.DOWNLOAD_PROGRESS);
		brodcastIntent.putExtra("progress", progress);
		service.sendBroadcast(brodcastIntent);
	}

	@Override
	public void downloadSuccess(byte downLoadType) { 
		brodcastIntent.putExtra(AppConstant.KEY_BROCASTER_TYPE, AppConstant.DOWNLOAD_SUCCESS);
		brodcastIntent.putExtra(AppConstant.KEY_BROCASTER_SUCCESS_TYPE, downLoadType);
		service.sendBroadcast(brodcastIntent);
	}

	@Override
	public void downloadFailed() { 
		brodcastIntent.putExtra(AppConstant.KEY_BROCASTER_TYPE, AppConstant.DOWNLOAD_FAILED);
		service.sendBroadcast(brodcastIntent);
	}
	
	@Override
	public void isWifiAvailable(boolean isAvailable) { 
		// A literal type string that DownLoadReceiver matches by the same text.
		brodcastIntent.putExtra(AppConstant.KEY_BROCASTER_TYPE, "isWifiAvailable");
		brodcastIntent.putExtra("isAvailable", isAvailable);
		service.sendBroadcast(brodcastIntent);
	}

}
