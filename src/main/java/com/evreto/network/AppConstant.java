/*
 * Shared key strings. The user, token, push, configuration, first-login, order, LONGITUDE and
 * LATITUDE keys are the store keys that AppContext uses. The rest name download states, file and
 * app details, and broadcast types.
 */
package com.evreto.network;

public interface AppConstant {

    String USER_INFO = "user_info";

    String USER_ID = "user_id";

    String USER_TYPE = "user_type";

    String PUSH_ID = "push_id";

    String TOKEN = "token";

    /**
     * AppContext stores its app key under LONGITUDE and its app id under LATITUDE.
     */
    String LONGITUDE = "longitude";

    String LATITUDE = "latitude";

    String CONFING = "confing";

    String IS_FIRST_LOGIN = "is_first_login";

    /**
     * Changing any of these values makes AppContext read a new key, so data saved under the old
     * value is no longer found.
     */
    String ORDER_ID = "orderId";

    /**
     * 已经下载过的文件
     */
    String FILE_ALRADY_DOWNLOAD = "fileAlreadyDownload";
    /**
     * WIFI开启状态的KEY值
     */
    String KEY_WIFI_OPEN = "Key_Wifi_open";
    /**
     * 下载失败
     */
    String DOWNLOAD_FAILED = "downloadFailed";
    /**
     * 在WIFI开启的情况下下载
     */
    String DOWNLOAD_IN_WIFI_OPEN = "downloadInWifiOpen";
    /**
     * 下载进度
     */
    String DOWNLOAD_PROGRESS = "downloadProgress";
    /**
     * 下载成功
     */
    String DOWNLOAD_SUCCESS = "downloadSuccess";
    /**
     * 下载地址的KEY值
     */
    String KEY_DOWN_URL = "Key_Down_Url";
    /**
     * 文件路径的KEY值
     */
    String KEY_FILE_PATH = "Key_File_Path";
    /**
     * 应用图标的KEY值
     */
    String KEY_APP_ICON = "Key_App_Icon";
    /**
     * 应用名称的KEY值
     */
    String KEY_APP_NAME = "Key_App_Name";
    /**
     * 广播类型的KEY值
     */
    String KEY_BROCASTER_TYPE = "key_brocaster_type";
    /**
     * 下载成功广播类型的KEY值
     */
    String KEY_BROCASTER_SUCCESS_TYPE = "key_brocaster_success_type";
}
