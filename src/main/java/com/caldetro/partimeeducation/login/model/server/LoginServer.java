/*
 * Builds login and captcha requests and sends them through the `OkHttpApp` singleton. Each call
 * passes the caller's `Handler` and a request id: 1 for login, 21 for the captcha secret, 22 for
 * the captcha image. Replies come back to that handler tagged with the same id.
 */
package com.caldetro.partimeeducation.login.model.server;

import android.os.Handler;

import com.google.gson.Gson;
import com.caldetro.partimeeducation.login.model.domain.Captcha;
import com.caldetro.partimeeducation.login.model.domain.ModelUploadLogin;
import com.caldetro.partimeeducation.utils.OkHttpApp;

public class LoginServer {

    /**
     * `content` must hold at least two entries: index 0 is the phone and index 1 is the password.
     */
    public void loginServer(String[] content, Handler netHandler, Captcha captcha){
        ModelUploadLogin modelUploadLogin = new ModelUploadLogin();
        modelUploadLogin.setPhone(content[0]);
        modelUploadLogin.setPassword(content[1]);

        // The captcha is left null when not given, so Gson's default serialization leaves it out
        // of the JSON body.
        if (captcha != null){
            modelUploadLogin.setCaptcha(captcha);
        }

        Gson gson = new Gson();
        String jsonContent = gson.toJson(modelUploadLogin);

        String url = "https://wonapi.maxleap.cn/1.0/users/login";

        OkHttpApp.getInstance().post(url,jsonContent,netHandler,1);
    }

    public void getScreatServer(Handler netHandler){
        String url = "https://wonapi.maxleap.cn/1.0/captcha/secret";

        OkHttpApp.getInstance().get(url,netHandler,21);
    }

    public void getCaptChaServer(String screatKey, Handler netHandler){
        // The secret key is added as the `secret` query parameter exactly as given.
        String url = "https://wonapi.maxleap.cn/1.0/captcha?secret="+screatKey;

        OkHttpApp.getInstance().get(url,netHandler,22);
    }
}
