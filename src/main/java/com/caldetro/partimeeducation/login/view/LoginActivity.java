/*
 * Shows the login screen and drives login and captcha. `clickLogin` checks the fields and posts
 * through `LoginServer`; replies come back to `praseJson` by request id. A reply with id 1 saves
 * the session through `LoginCtrl` and opens `HomeActivity`. Id 1029 asks for a captcha secret, and
 * the secret's reply (21) reveals the captcha row and loads its image. `isShowCaptcha` and
 * `picScreate`, both set in `praseJson`, change what later clicks send.
 */
package com.caldetro.partimeeducation.login.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.evreto.activity.BaseActivity;
import com.evreto.network.NetWorkUtils;
import com.evreto.util.StringUtils;
import com.evreto.util.viewutils.ViewUtils;
import com.evreto.widget.comp.toast.ToastUtils;
import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.login.ctrl.LoginCtrl;
import com.caldetro.partimeeducation.login.model.domain.Captcha;
import com.caldetro.partimeeducation.login.model.server.LoginServer;
import com.caldetro.partimeeducation.main.view.HomeActivity;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity {
    private LoginServer loginServer = new LoginServer();
    private LoginCtrl loginCtrl = new LoginCtrl();

    /**
     * The order matches the ids passed to `isEdtNull`: account first, then password.
     */
    private String[] prompts = {"请输入账号", "请输入密码"};
    /**
     * Stays false until a secret arrives with id 21; from then on, every login needs a captcha.
     */
    private boolean isShowCaptcha = false;
    private ImageView img_verify_code;

    private String picUrl = "";
    private String picScreate = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_login);

        // Kept in a field so that `setViewVisility` can load the captcha image into it later.
        img_verify_code = (ImageView) findViewById(R.id.img_verify_code);

        initLoginBg();
    }

    /**
     * 初始化登录bg背景
     */
    private void initLoginBg() {
        ImageView img_login_bg = (ImageView) findViewById(R.id.img_login_bg);
        Glide.with(this).load(R.mipmap.bg_login).into(img_login_bg);
    }

    /**
     * 点击登录事件
     *
     * @param view
     */
    public void clickLogin(View view) {
        String[] content = ViewUtils.isEdtNull(this, prompts, R.id.edt_account, R.id.edt_pwd);

        // For example, after a secret "abc" has arrived, a click with the captcha box filled sends
        // a `Captcha` carrying that text and secret "abc"; an empty box only shows a toast. In
        // both branches, a null `content` array skips the request.
        if (isShowCaptcha) {
            String str_catcha = ViewUtils.getStringOfView(this, R.id.edt_verifycode);

            if (StringUtils.isNotBlank(str_catcha)) {
                if (content != null) {
                    Captcha captcha = new Captcha();
                    captcha.setChallenge(str_catcha);
                    captcha.setSecret(picScreate);

                    loginServer.loginServer(content, netHandler, captcha);
                }
            } else {
                ToastUtils.showToast("请输入验证码");
            }

        } else {
            if (content != null) {
                loginServer.loginServer(content, netHandler, null);
            }
        }
    }

    @Override
    protected void praseJson(int reqId, String json) {
        // The dialog is dismissed first, whatever the request id.
        dismissProgressDialog();
        // Id 1 is the id `loginServer` uses for the login post.
        if (reqId == 1) {
            //登录成功
            loginCtrl.loginSucess(json);

            openActivty(HomeActivity.class);
            // Finishing keeps Back from returning to the login screen.
            finish();
        } else if (reqId == 1024) {
            //不做处理
        } else if (reqId == 1029) {
            //重新获取secret
            loginServer.getScreatServer(netHandler);
        } else if (reqId == 21) {
            //获取secrete成功
            picUrl = "https://wonapi.maxleap.cn/1.0/captcha?secret=" + json;
            isShowCaptcha = true;

            setViewVisility();

            // Saved for `clickLogin`, which sends it as the captcha secret.
            picScreate = json;
        }
    }

    /**
     * Relies on `picUrl` already being set by the id-21 branch of `praseJson`.
     */
    private void setViewVisility() {
        //开始获取captcha 验证码
        ToastUtils.showToast("请输入验证码");
        setVisibility(R.id.ll_verify_code, View.VISIBLE);

        Glide.with(this).load(NetWorkUtils.serverUrl(picUrl)).into(img_verify_code);
    }

}
