/*
 * Callbacks for an update download's progress and outcome, plus the two codes downloadSuccess
 * receives to tell a normal download from a Wi-Fi-only one.
 */
package com.evreto.support.versionupdate;

public interface VersionDownLoadListener {
    
    void fileAlreadyDownload();
    /**
     * progress is a percentage from 0 to 100.
     */
    void downloadProgress(int progress);
    void downloadSuccess(byte downLoadType);
    void isWifiAvailable(boolean isAvailable);
    void downloadFailed();
    
    public static final byte DOWNLOAD_SUCCESS = 1;
    public static final byte DOWNLOAD_SUCCESS_WIFI = 2;
    
}
