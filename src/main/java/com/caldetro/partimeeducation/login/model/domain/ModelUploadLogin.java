/*
 * Write-only holder: the phone, password and Captcha are set through setters and have no getters
 * here.
 */
package com.caldetro.partimeeducation.login.model.domain;

/**
 * The body of a login request.
 */
public class ModelUploadLogin {
    private String phone;
    private String password;
    private Captcha captcha;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setCaptcha(Captcha captcha) {
        this.captcha = captcha;
    }
}
