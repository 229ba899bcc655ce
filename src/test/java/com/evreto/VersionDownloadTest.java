/*
 * Tests the version download flow against the test server: VersionDownloadHelper is built and
 * started, which starts DownloadService, and the test then creates that service from the recorded
 * intent and runs one start command. A listener logs each callback as a string in events, and
 * tests wait on those strings for a finished download, a file already present, a failed download
 * and the wifi-only path. Before each test external storage is set to mounted, a new temporary
 * folder is made and FileUtils.fileSize is set to 0.
 */
package com.evreto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

import com.caldetro.partimeeducation.StandInTestBase;
import com.evreto.andbaselibrary.R;
import com.evreto.support.versionupdate.ApkInstallStateReceiver;
import com.evreto.support.versionupdate.DownloadService;
import com.evreto.support.versionupdate.DownloadServiceCtrl;
import com.evreto.support.versionupdate.VersionDownLoadListener;
import com.evreto.support.versionupdate.VersionDownloadHelper;
import com.evreto.util.FileUtils;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

public class VersionDownloadTest extends StandInTestBase {
    /**
     * Callback log in arrival order; a "success" entry carries the download type byte.
     */
    private final List<String> events = new ArrayList<>();
    private File dir;

    @Before
    public void storage() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        dir = Files.createTempDirectory("download").toFile();
        // fileSize is static, so a value left by another test would carry over without this reset.
        FileUtils.fileSize = 0;
    }

    private void download(String url) throws InterruptedException {
        download(url, false);
    }

    private void download(String url, boolean wifiOnly) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        new VersionDownloadHelper.Builder(app).downloadUrl(url).downloadFilePath(dir.getPath()).appName("app")
                .downloadIcon(R.mipmap.ic_head_default).isOpenWifiDownload(wifiOnly).build()
                .startVersionDownload(new VersionDownLoadListener() {
                    public void fileAlreadyDownload() {
                        events.add("already");
                    }

                    public void downloadProgress(int progress) {
                        events.add("progress " + progress);
                    }

                    public void downloadSuccess(byte downLoadType) {
                        events.add("success " + downLoadType);
                    }

                    public void isWifiAvailable(boolean isAvailable) {
                        events.add("wifi " + isAvailable);
                    }

                    public void downloadFailed() {
                        events.add("failed");
                    }
                });
        // Starting the helper only records the service intent; the service is built from it by
        // hand and its start command run with start id 1.
        Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildService(DownloadService.class, service).create().startCommand(0, 1);
    }

    @Test
    public void downloadReportsProgressSavesTheFileAndOffersTheInstall() throws Exception {
        download(serverUrl + "/files/app.apk");
        // Type 1 is the success type reported for this download, which is not wifi-only.
        waitFor(() -> events.contains("success 1"));
        // The expected bytes are read from stubs/files/app.apk under the working directory and
        // must match the saved file exactly.
        byte[] expected = Files.readAllBytes(new File("stubs/files/app.apk").toPath());
        File apk = new File(dir, "app.apk");
        assertArrayEquals(expected, Files.readAllBytes(apk.toPath()));
        assertTrue(events.contains("progress 100"));
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The install offer is a view intent whose data path is the saved APK.
        assertEquals(apk.getPath(), install.getData().getPath());

        // once the app is installed, the package is deleted
        new ApkInstallStateReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent(Intent.ACTION_PACKAGE_ADDED).setData(android.net.Uri.parse("package:x")));
        // A package-added broadcast makes the receiver delete the saved package.
        assertTrue(!apk.exists());
    }

    @Test
    public void aCompleteFileIsNotDownloadedAgainAndAMissingOneFails() throws Exception {
        // A copy identical to the served file is put in place first, so the service reports the
        // file as already downloaded.
        Files.copy(new File("stubs/files/app.apk").toPath(), new File(dir, "app.apk").toPath());
        download(serverUrl + "/files/app.apk");
        waitFor(() -> events.contains("already"));
        settle();
        // After settle exactly one event may be recorded, so no progress or success follows the
        // already-downloaded callback; the message prints the events when it fails.
        assertTrue(events.toString(), events.size() == 1);

        events.clear();
        // A new folder keeps the earlier app.apk from satisfying the second download.
        dir = Files.createTempDirectory("download").toFile();
        download(serverUrl + "/files/missing.apk");
        waitFor(() -> events.contains("failed"));
        assertTrue(!events.contains("success 1"));
    }

    @Test
    public void aWifiOnlyDownloadWaitsForWifiAndShowsNoNotification() throws Exception {
        download(serverUrl + "/files/app.apk", true);
        settle();
        // With wifi-only set and no wifi network active, no callback fires at all.
        assertTrue(events.isEmpty());

        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // The connectivity shadow now reports a connected wifi network as active.
        shadowOf(manager).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        download(serverUrl + "/files/app.apk", true);
        // A wifi-only download reports DOWNLOAD_SUCCESS_WIFI and posts no notification.
        waitFor(() -> events.contains("success " + VersionDownLoadListener.DOWNLOAD_SUCCESS_WIFI));
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());

        // The controller wraps a different service instance from the one that ran the download,
        // yet its wifi-lost report still reaches this test's listener as "wifi false".
        new DownloadServiceCtrl(Robolectric.buildService(DownloadService.class).get()).isWifiAvailable(false);
        settle();
        assertTrue(events.toString(), events.contains("wifi false"));
    }
}
