/*
 * Downloads an APK update from the URL in its start intent into a file prepared by FileUtils,
 * reporting progress and outcome as broadcasts through DownloadServiceCtrl. onStartCommand reads
 * the extras, creates the file, shows a progress notification unless Wi-Fi-only mode is on, and
 * starts DownLoadThread. The thread checks connectivity, streams the file in 1 KB chunks, then
 * posts DOWN_OK or DOWN_ERROR to the handler. On the main thread, the handler notifies, starts
 * installation in normal mode, and stops the service. When the server's length equals the existing
 * file's size, the download is skipped and reported as already downloaded.
 */
package com.evreto.support.versionupdate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.evreto.andbaselibrary.R;
import com.evreto.network.AppConstant;
import com.evreto.network.NetWorkUtils;
import com.evreto.util.ApkUtils;
import com.evreto.util.FileUtils;

import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {

    private static String down_url; // 下载地址
    private String app_name; // 应用名称
    private int app_icon; // 应用icon
    private static String down_file_path_url; // 下载文件路径
    private RemoteViews contentView;
    private PendingIntent pendingIntent;
    private Notification notification;
    private NotificationManager notificationManager;
    private boolean isDownLoad;
    private DownloadServiceCtrl downloadServiceCtrl;
    /**
     * When true, no notification is created and the thread downloads only on Wi-Fi; it also
     * selects DOWNLOAD_SUCCESS_WIFI as the success type.
     */
    private boolean isOpenWifiDownload = false;
    /**
     * Set only by DownLoadThread after it finds Wi-Fi in Wi-Fi-only mode; in that mode the
     * download loop returns -1 while this is false.
     */
    private boolean isWifiAvaliable = false; // if isOpenWifiDownload == true
                                             // then isWifiAvaliable is have
                                             // value
    private boolean isFileAlreadyExist = false;// 文件是否已下载，或已存在

    /**
     * Byte size of a file already at the target path, read from FileUtils after createApkFile and
     * compared with the server's Content-Length.
     */
    private long fileSize = 0;

    private static final int DOWN_ERROR = 0;
    private static final int DOWN_OK = 1;
    /**
     * Connect and read timeout in milliseconds, one minute.
     */
    private static final int TIMEOUT = 60 * 1000;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A new controller is made on every start command and replaces the previous one.
        downloadServiceCtrl = new DownloadServiceCtrl(DownloadService.this);
        getIntentData(intent);
        // A null intent arrives when the system restarts this sticky service; getIntentData then
        // calls stopSelf and no download starts.
        if (null != intent) {
            startDownloadByFileCreate();
        }
        // START_STICKY asks the system to recreate the service if it is killed; the recreated
        // service receives a null intent.
        return START_STICKY;
    }

    private void getIntentData(Intent intent) {
        if (null != intent) {
            this.app_name = intent.getStringExtra(AppConstant.KEY_APP_NAME);
            down_url = intent.getStringExtra(AppConstant.KEY_DOWN_URL);
            this.app_icon = intent.getIntExtra(AppConstant.KEY_APP_ICON, 0);
            down_file_path_url = intent.getStringExtra(AppConstant.KEY_FILE_PATH);
            this.isOpenWifiDownload = intent.getBooleanExtra(AppConstant.KEY_WIFI_OPEN, isOpenWifiDownload);
        } else {
            stopSelf();
        }
    }

    // 先创建安装包文件，并记录已存在文件的大小
    private void startDownloadByFileCreate() {
        // createApkFile fills FileUtils.fileSize and isCreateFileSucess as side effects, so they
        // are read right after it.
        isDownLoad = FileUtils.createApkFile(down_file_path_url, app_name);
        fileSize = FileUtils.fileSize;
        if (!FileUtils.isCreateFileSucess) {
            Toast.makeText(this, "获取存储地址失败", Toast.LENGTH_SHORT).show();
            stopSelf();
            return;
        }
        // In Wi-Fi-only mode notification, contentView and notificationManager stay null; later
        // code checks the mode or tests for null before using them.
        if (!isOpenWifiDownload) {
            createNotification();
        }
        createThread();
    }

    public void createThread() {
        new DownLoadThread().start();
    }

    public void createNotification() {
        // The layout id doubles as the notification id, so progress updates and cancel calls
        // target the same entry.
        notification = new Notification(app_icon, app_name + getString(R.string.is_downing), System.currentTimeMillis());
        // Ongoing, so the user can't swipe it away while the download runs.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        contentView = new RemoteViews(getPackageName(), R.layout.notification_item);
        contentView.setTextViewText(R.id.notificationTitle, app_name + getString(R.string.is_downing));
        contentView.setTextViewText(R.id.notificationPercent, "0%");
        contentView.setProgressBar(R.id.notificationProgress, 100, 0, false);
        contentView.setImageViewResource(R.id.img_app, app_icon);
        notification.contentView = contentView;
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager
                .notify(R.layout.notification_item, notification);
    }

    /**
     * Returns 1 when the file already exists with the expected size, -1 when Wi-Fi-only mode is on
     * without isWifiAvaliable, and otherwise the bytes written. An empty body returns 0, which
     * DownLoadThread reports as a failure because it treats only results above zero as success.
     */
    public long downloadUpdateFile(String down_url, String file) throws Exception {
        long totalSize;
        long downloadCount = 0;
        int updateCount = 0;
        URL url = new URL(down_url);
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        httpURLConnection.setConnectTimeout(TIMEOUT);
        httpURLConnection.setReadTimeout(TIMEOUT);
        totalSize = httpURLConnection.getContentLength();
        // Sizes alone decide this; for example a local file of 2,048,000 bytes and a
        // Content-Length of 2,048,000 count as already downloaded, with no comparison of content.
        if (fileSize == totalSize) {
            isFileAlreadyExist = true;
            downloadServiceCtrl.fileAlreadyDownload();
            if (null != notificationManager) {
                notificationManager
                        .cancel(R.layout.notification_item);
            }
            // 1 is positive, so the thread still sends DOWN_OK; isFileAlreadyExist then makes the
            // handler just stop the service.
            return 1;
        }
        // downloadError broadcasts failure and cancels the notification, and execution continues;
        // getInputStream then throws for the 404 and the thread posts DOWN_ERROR as well.
        if (httpURLConnection.getResponseCode() == 404) {
            downloadError();
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        // Opens the file for overwrite, so the whole file is fetched again rather than resumed.
        OutputStream outputStream = new FileOutputStream(file, false);
        byte buffer[] = new byte[1024];
        int readsize = 0;
        while ((readsize = inputStream.read(buffer)) != -1) {
            if (isOpenWifiDownload && !isWifiAvaliable) {
                return -1;
            }
            if (httpURLConnection.getResponseCode() == 404) {
                downloadError();
            }
            outputStream.write(buffer, 0, readsize);
            downloadCount += readsize;
            // The percentage is computed in long arithmetic before the cast; for example 512,000
            // of 2,048,000 bytes gives 25. When the length is unknown (-1) or 0, it stays 0.
            updateCount = totalSize > 0 ? (int) (downloadCount * 100 / totalSize) : 0;
            if (updateCount >= 100)
                updateCount = 100;
            // A notification update and a progress broadcast go out for every 1 KB chunk, not only
            // when the percentage changes.
            if (!isOpenWifiDownload) {
                contentView.setTextViewText(R.id.notificationPercent, updateCount + "%");
                contentView.setProgressBar(R.id.notificationProgress, 100, updateCount, false);
                notification.contentView = contentView;
                notificationManager
                        .notify(R.layout.notification_item, notification);
            }
            downloadServiceCtrl.downloadProgress(updateCount);
        }

        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
        }
        inputStream.close();
        outputStream.close();
        return downloadCount;
    }

    private void downloadError() {
        downloadServiceCtrl.downloadFailed();
        if (null != notificationManager) {
            notificationManager.cancel(R.layout.notification_item);
        }
    }

    /**
     * Built while the service is constructed on the main thread, so messages from DownLoadThread
     * are handled there.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case DOWN_OK:
                if (!isFileAlreadyExist) {

                    byte downloadType = 0;
                    // In Wi-Fi-only mode the file is only downloaded: there is no notification and
                    // no install prompt, only the broadcast with DOWNLOAD_SUCCESS_WIFI.
                    if (isOpenWifiDownload) {
                        downloadType = VersionDownLoadListener.DOWNLOAD_SUCCESS_WIFI;
                    } else {
                        downloadType = VersionDownLoadListener.DOWNLOAD_SUCCESS;

                        // FileUtils.updateFile is the file the thread wrote to, so tapping the
                        // notification opens that APK.
                        Uri uri = Uri.fromFile(FileUtils.updateFile);

                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");
                        pendingIntent = PendingIntent.getActivity(DownloadService.this, 0, intent, 0);

                        // The completion notice below is posted under id DOWN_OK, separate from
                        // the progress notification keyed by the layout id.
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        // Notification.Builder.build() needs API 16, so older devices get no
                        // completion notice but still reach the install call.
                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {

                            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                            // 通过Notification.Builder来创建通知，注意API Level
                            // API11之后才支持
                            Notification.Builder builder = new Notification.Builder(DownloadService.this);
                            builder.setContentTitle(app_name);
                            builder.setContentText(getString(R.string.down_sucess));
                            builder.setSmallIcon(app_icon);
                            builder.setContentIntent(pendingIntent);
                            Notification notifyBuild = builder.build();
                            notificationManager.notify(DOWN_OK, notifyBuild);
                        }

                        // Starts installation immediately, whether or not the user taps the
                        // notification.
                        ApkUtils.installApk(DownloadService.this);
                    }

                    if (null != downloadServiceCtrl) {
                        downloadServiceCtrl.downloadSuccess(downloadType);
                    }
                }
                // Runs for both fresh and already existing files, ending the service once the
                // outcome is handled.
                stopSelf();
                break;
            case DOWN_ERROR:
                // In Wi-Fi-only mode a failure shows no notification and sends no failure
                // broadcast; the service just stops.
                if (!isOpenWifiDownload) {
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                        // 通过Notification.Builder来创建通知，注意API Level
                        // API11之后才支持
                        Notification.Builder builder = new Notification.Builder(DownloadService.this);
                        builder.setContentTitle(app_name);
                        builder.setContentText(getString(R.string.down_fail));
                        builder.setSmallIcon(app_icon);
                        // pendingIntent is assigned only in the DOWN_OK branch.
                        builder.setContentIntent(pendingIntent);
                        Notification notifyBuild = builder.build();
                        // Reuses id DOWN_OK, so a failure notice replaces an earlier completion
                        // notice from this service.
                        notificationManager.notify(DOWN_OK, notifyBuild);
                    }
                    downloadServiceCtrl.downloadFailed();
                }
                stopSelf();
                break;

            default:
                break;
            }
        }
    };

    private class DownLoadThread extends Thread {

        @Override
        public void run() {
            // One Message per run, sent at most once.
            Message message = new Message();
            try {
                boolean isStartDownLoad = false;
                // With no network at all, nothing is sent and the service is not stopped here.
                if (NetWorkUtils.isNetworkAvailable(DownloadService.this)) {
                    if (isOpenWifiDownload) {
                        // In Wi-Fi-only mode without Wi-Fi the thread calls stopSelf and sends no
                        // broadcast, so the listener gets no callback.
                        if (NetWorkUtils.isWifi(DownloadService.this)) {
                            isWifiAvaliable = true;
                            isStartDownLoad = true;
                        }
                    } else {
                        isStartDownLoad = true;
                    }
                    if (isStartDownLoad) {
                        // Blocks this worker thread for the whole transfer.
                        long result = downloadUpdateFile(down_url, FileUtils.updateFile.toString());
                        if (result > 0) {
                            message.what = DOWN_OK;
                            handler.sendMessage(message);
                        } else {
                            message.what = DOWN_ERROR;
                            handler.sendMessage(message);
                        }
                    } else {
                        stopSelf();
                    }

                }

            } catch (Exception e) {
                // Any exception, including URL, I/O and HTTP stream errors, becomes DOWN_ERROR.
                e.printStackTrace();
                message.what = DOWN_ERROR;
                handler.sendMessage(message);
            }
        }
    }
}
