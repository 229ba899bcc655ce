package com.evreto.support.versionupdate;

import android.app.Service;
import android.content.Intent;

public class DownloadServiceCtrl implements VersionDownLoadListener{
	
	private Intent brodcastIntent = new Intent("com.marykay.versiondownload");
	
	Service service;
	public DownloadServiceCtrl(Service service) {
		this.service = service;
	}
	
	@Override
	public void fileAlreadyDownload() { 
		brodcastIntent.putExtra("key_brocaster_type", "fileAlreadyDownload");
		service.sendBroadcast(brodcastIntent);
	}

	@Override
	public void downloadProgress(int progress) { 
		brodcastIntent.putExtra("key_brocaster_type", "downloadProgress");
		brodcastIntent.putExtra("progress", progress);
		service.sendBroadcast(brodcastIntent);
	}

	@Override
	public void downloadSuccess(byte downLoadType) { 
		brodcastIntent.putExtra("key_brocaster_type", "downloadSuccess");
		brodcastIntent.putExtra("key_brocaster_success_type", downLoadType);
		service.sendBroadcast(brodcastIntent);
	}

	@Override
	public void downloadFailed() { 
		brodcastIntent.putExtra("key_brocaster_type", "downloadFailed");
		service.sendBroadcast(brodcastIntent);
	}
	
	@Override
	public void isWifiAvailable(boolean isAvailable) { 
		brodcastIntent.putExtra("key_brocaster_type", "isWifiAvailable");
		brodcastIntent.putExtra("isAvailable", isAvailable);
		service.sendBroadcast(brodcastIntent);
	}

}
