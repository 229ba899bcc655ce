/*
 * Holds static cached copies of session and app values kept in SharedPreferencesUtils' memory
 * store. Each getter reads its key from the store only while its field is null. The defaults are
 * an empty string, 0 for the user type, and true for the first-login flag. Each setter writes the
 * field and the store together, so later reads get the new value without another store lookup.
 */
package com.evreto.network;

import com.evreto.storage.SharedPreferencesUtils;

public class AppContext {
    private static String uid;
    private static Integer user_type;
    private static String user_info;

    public static String getUid() {
        // An empty string is not null, so once a value has been loaded it stays cached. Only a
        // null field causes another read from the store.
        if (uid == null) {
            uid = SharedPreferencesUtils.getMemorySP(AppConstant.USER_ID, "", String.class);
        }
        return uid;
    }

    public static void setUid(String uid) {
        AppContext.uid = uid;
        // Passing null clears the field, so the next getUid call reads USER_ID from the store
        // again.
        SharedPreferencesUtils.setMemorySP(AppConstant.USER_ID, uid);
    }

    public static String getUerInfo() {
        if (user_info == null) {
            user_info = SharedPreferencesUtils.getMemorySP(AppConstant.USER_INFO, "", String.class);
        }
        return user_info;
    }

    public static void setUserInfo(String user_info) {
        AppContext.user_info = user_info;
        SharedPreferencesUtils.setMemorySP(AppConstant.USER_INFO, user_info);
    }


    public static Integer getUerType() {
        if (user_type == null) {
            // The user type falls back to 0 when the store has nothing under USER_TYPE.
            user_type = SharedPreferencesUtils.getMemorySP(AppConstant.USER_TYPE, 0, Integer.class);
        }
        return user_type;
    }

    public static void setUerType(Integer user_type) {
        AppContext.user_type = user_type;
        SharedPreferencesUtils.setMemorySP(AppConstant.USER_TYPE, user_type);
    }


    private static String token;

    public static String getToken() {
        if (token == null) {
            token = SharedPreferencesUtils.getMemorySP(AppConstant.TOKEN, "", String.class);
        }
        return token;
    }

    public static void setToken(String token) {
        AppContext.token = token;
        SharedPreferencesUtils.setMemorySP(AppConstant.TOKEN, token);
    }

    private static String pushId;

    public static String getPushId() {
        if (pushId == null) {
            pushId = SharedPreferencesUtils.getMemorySP(AppConstant.PUSH_ID, "", String.class);
        }
        return pushId;
    }

    /**
     * ORDER_ID
     */
    private static String orderId;

    public static void setPushId(String pushId) {
        AppContext.pushId = pushId;
        SharedPreferencesUtils.setMemorySP(AppConstant.PUSH_ID, pushId);
    }

    private static String confing;

    public static String getConfing() {
        if (confing == null) {
            confing = SharedPreferencesUtils.getMemorySP(AppConstant.CONFING, "", String.class);
        }
        return confing;
    }

    public static void setConfing(String confing) {
        AppContext.confing = confing;
        SharedPreferencesUtils.setMemorySP(AppConstant.CONFING, confing);
    }


    private static Boolean isFirstLogin;

    public static Boolean getIsFirstLogin() {
        if (isFirstLogin == null) {
            // The default is true, so with nothing stored the user counts as logging in for the
            // first time until setIsFirstLogin(false) is called.
            isFirstLogin = SharedPreferencesUtils.getMemorySP(AppConstant.IS_FIRST_LOGIN, true, Boolean.class);
        }
        return isFirstLogin;
    }

    public static void setIsFirstLogin(Boolean isFirstLogin) {
        AppContext.isFirstLogin = isFirstLogin;
        SharedPreferencesUtils.setMemorySP(AppConstant.IS_FIRST_LOGIN, isFirstLogin);
    }


    private static String appKey;

    public static String getAppKey() {
        if (appKey == null) {
            // The app key is stored under AppConstant.LONGITUDE, so any other write to that key
            // replaces it.
            appKey = SharedPreferencesUtils.getMemorySP(AppConstant.LONGITUDE, "", String.class);
        }
        return appKey;
    }

    public static void setAppKey(String appKey) {
        AppContext.appKey = appKey;
        SharedPreferencesUtils.setMemorySP(AppConstant.LONGITUDE, appKey);
    }


    private static String appId;

    public static String getAppId() {
        if (appId == null) {
            // The app id likewise uses AppConstant.LATITUDE as its store key.
            appId = SharedPreferencesUtils.getMemorySP(AppConstant.LATITUDE, "", String.class);
        }
        return appId;
    }

    public static void setAppId(String appId) {
        AppContext.appId = appId;
        SharedPreferencesUtils.setMemorySP(AppConstant.LATITUDE, appId);
    }

    public static String getOrderId() {
        if (orderId == null) {
            orderId = SharedPreferencesUtils.getMemorySP(AppConstant.ORDER_ID, "", String.class);
        }
        return orderId;
    }

    public static void setOrderId(String orderId) {
        AppContext.orderId = orderId;
        SharedPreferencesUtils.setMemorySP(AppConstant.ORDER_ID, orderId);
    }

}
