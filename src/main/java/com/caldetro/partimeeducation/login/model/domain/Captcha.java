package com.caldetro.partimeeducation.login.model.domain;

/**
 * The captcha sent with a login: the typed challenge and the secret its image was made for.
 */
public class Captcha {
    private String challenge;
    private String secret;

    public void setChallenge(String challenge) {
        this.challenge = challenge;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }
}
