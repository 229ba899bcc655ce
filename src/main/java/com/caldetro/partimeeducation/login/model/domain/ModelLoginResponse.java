package com.caldetro.partimeeducation.login.model.domain;

/**
 * The login reply: the app key, app id and session token the requests send, the user's id, shop id
 * and registration time (ms).
 */
public class ModelLoginResponse {
    private String apiKey;
    private String appId;
    private String sessionToken;
    private String id;
    private String mallId;
    private long createdAt;

    public String getApiKey() {
        return apiKey;
    }

    public String getAppId() {
        return appId;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getId() {
        return id;
    }

    public String getMallId() {
        return mallId;
    }

    public long getCreatedAt() {
        return createdAt;
    }
}
