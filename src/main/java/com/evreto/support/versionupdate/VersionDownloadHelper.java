/*
 * Starts DownloadService with settings gathered by its Builder and routes the service's broadcasts
 * back to a listener supplied by the caller. startVersionDownload stores the listener in a static
 * field and sends the settings as intent extras. DownLoadReceiver, once registered for the
 * service's broadcast action, reads the type extra and calls the matching method on that stored
 * listener. Because the listener is static, a later start replaces the earlier listener for every
 * receiver.
 */
package com.evreto.support.versionupdate;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evreto.network.AppConstant;
import com.evreto.util.StringUtils;

/**
 * 开启后台文件下载
 */
public class VersionDownloadHelper {
    private Context context;
    private String downloadFilePath = ""; // 文件下载地址路径
    private String downloadUrl = "";// 文件下载url地址
    private String appName = "";// 应用名称
    private int downloadIcon;// 应用icon
    private boolean isOpenWifiDownload = false; // 是否打开wifi下载
    private NotificationManager notificationManager;
    /**
     * Static so that DownLoadReceiver, a static nested class, can reach it; it holds the listener
     * passed last and is null until startVersionDownload runs.
     */
    private static VersionDownLoadListener downLoadListener;

    /**
     * Leaves the URL empty, so startVersionDownload on an instance made this way starts nothing;
     * Builder sets the fields.
     */
    public VersionDownloadHelper(Context context) {
        this.context = context;
    }

    private VersionDownloadHelper(Builder builder) {
        this.context = builder.context;
        this.downloadFilePath = builder.downloadFilePath;
        this.downloadUrl = builder.downloadUrl;
        this.appName = builder.appName;
        this.downloadIcon = builder.downloadIcon;
        this.isOpenWifiDownload = builder.isOpenWifiDownload;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE); // 获得通知管理器

    }

    /**
     * 开启Version Download
     * 
     * @param downLoadListener
     *            下载状态回调
     */
    public void startVersionDownload(VersionDownLoadListener downLoadListener) {
        // Stored even when the URL is blank and no service starts.
        this.downLoadListener = downLoadListener;
        // When isNotBlank rejects the URL, no service starts and the listener gets no callback.
        if (StringUtils.isNotBlank(downloadUrl)) {
            Intent intent = new Intent(context, DownloadService.class);
            intent.putExtra(AppConstant.KEY_APP_NAME, appName);
            intent.putExtra(AppConstant.KEY_DOWN_URL, downloadUrl);
            intent.putExtra(AppConstant.KEY_APP_ICON, downloadIcon);
            intent.putExtra(AppConstant.KEY_FILE_PATH, downloadFilePath);
            intent.putExtra(AppConstant.KEY_WIFI_OPEN, isOpenWifiDownload);
            // Each call sends a new start command; the service re-reads every extra and starts
            // another download thread.
            context.startService(intent);
        }
    }

    /**
     * Fluent builder whose setters each return this; fields left unset keep their empty-string,
     * false or 0 defaults.
     */
    public static class Builder {
        private Context context;
        /** 文件下载地址路径 */
        private String downloadFilePath = "";
        /** 文件下载url地址 */
        private String downloadUrl = "";
        /** Wifi下载开启状态 */
        private boolean isOpenWifiDownload = false;
        /** 应用名称 */
        private String appName = "";
        /** 应用Icon */
        private int downloadIcon = 0;

        /**
         * build uses this context to look up the notification service, and startVersionDownload
         * uses it to start the service.
         */
        public Builder(Context ctx) {
            context = ctx;
        }

        public Builder downloadFilePath(String downloadFilePath) {
            this.downloadFilePath = downloadFilePath;
            return this;
        }

        public Builder downloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public Builder downloadIcon(int downloadIcon) {
            this.downloadIcon = downloadIcon;
            return this;
        }

        public Builder isOpenWifiDownload(boolean isOpenWifiDownload) {
            this.isOpenWifiDownload = isOpenWifiDownload;
            return this;
        }

        public VersionDownloadHelper build() {
            return new VersionDownloadHelper(this);
        }
    }

    public static class DownLoadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (null != intent) {
                String type = intent.getStringExtra(AppConstant.KEY_BROCASTER_TYPE);
                // A switch on a null String throws NullPointerException, so every broadcast
                // received here must carry the type extra.
                switch (type) {
                case AppConstant.FILE_ALRADY_DOWNLOAD:
                    // Calls the listener stored by the latest startVersionDownload, which is null
                    // if none has run in this process.
                    downLoadListener.fileAlreadyDownload();
                    break;
                case AppConstant.DOWNLOAD_PROGRESS:
                    int progress = intent.getIntExtra("progress", 0);
                    downLoadListener.downloadProgress(progress);
                    break;
                case AppConstant.DOWNLOAD_SUCCESS:
                    // Defaults to 0 when absent, a value neither success code uses.
                    byte download_type = intent.getByteExtra(AppConstant.KEY_BROCASTER_SUCCESS_TYPE, (byte) 0);
                    downLoadListener.downloadSuccess(download_type);
                    break;
                case AppConstant.DOWNLOAD_FAILED:
                    downLoadListener.downloadFailed();
                    break;
                // Must match the literal used in DownloadServiceCtrl.isWifiAvailable.
                case "isWifiAvailable":
                    downLoadListener.isWifiAvailable(intent.getBooleanExtra("isAvailable", false));
                    break;
                default:
                    break;
                }
            }
        }

    }
}
