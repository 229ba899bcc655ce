/*
 * Sends GET and POST requests through one shared OkHttp client with ten-second timeouts. It
 * rewrites each URL's host through NetWorkUtils.serverUrl before sending. Calls return at once,
 * and the result comes later as a message to the caller's Handler. With no network nothing is
 * sent, a toast shows, and the handler gets no message.
 */
package com.caldetro.partimeeducation.utils;

import android.os.Handler;

import com.evreto.network.AppContext;
import com.evreto.network.NetWorkUtils;
import com.evreto.network.OkHttp;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.BaseDialogUtils;
import com.evreto.widget.comp.toast.ToastUtils;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests to the REST service. Each carries the stored app id, key and session token. A 2xx reply
 * reaches the handler under reqId with the body as obj; an error reply under its errorCode, with
 * the body as obj and its message shown; a failure under OkHttp.IS_NET_FAILED. Either way the
 * loading dialog closes.
 */
public class OkHttpApp {
    /**
     * Created on the first getInstance call; all client state lives in static fields, not in the
     * instance.
     */
    private static OkHttpApp okHttpApp;
    /**
     * The content type of every POST body: OkHttp.TXT_HTML with a UTF-8 charset.
     */
    private static final MediaType JSON = MediaType.parse(OkHttp.TXT_HTML + "; charset=utf-8");
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    static {
        // Ten seconds each for connect, write and read; a step that takes longer ends in
        // onFailure.
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
    }

    public static OkHttpApp getInstance() {
        if (okHttpApp == null)
            okHttpApp = new OkHttpApp();
        return okHttpApp;
    }

    public void get(String url, Handler handler, int reqId) {
        send(builder(url).build(), handler, reqId);
    }

    public void post(String url, String json, Handler handler, int reqId) {
        send(builder(url).post(RequestBody.create(JSON, json)).build(), handler, reqId);
    }

    /**
     * AppContext is read again for each request, so a token stored after login applies to every
     * later call.
     */
    private Request.Builder builder(String url) {
        return new Request.Builder().url(NetWorkUtils.serverUrl(url))
                .header("X-App-Id", AppContext.getAppId())
                .header("X-Api-Key", AppContext.getAppKey())
                .header("X-Session-Token", AppContext.getToken());
    }

    private void send(Request request, final Handler handler, final int reqId) {
        // When offline, nothing is sent, no message reaches the handler, and the loading dialog is
        // not dismissed here.
        if (!NetWorkUtils.isNetworkAvailable(ApplicationCache.context)) {
            ToastUtils.showToast("没有网络连接");
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                // Callbacks run on the client's worker thread; the handler message carries the
                // result to the handler's own thread.
                BaseDialogUtils.dismissProgressDialog();
                ToastUtils.showToast("网络加载失败");
                handler.sendMessage(handler.obtainMessage(OkHttp.IS_NET_FAILED, ""));
            }

            @Override
            public void onResponse(Response response) throws IOException {
                BaseDialogUtils.dismissProgressDialog();
                // string() consumes the body, so it is read once and kept for both branches.
                String body = response.body().string();
                if (response.isSuccessful()) {
                    handler.sendMessage(handler.obtainMessage(reqId, body));
                    return;
                }
                // Fallback when the body is not JSON or has no errorCode. For example,
                // {"errorCode":211,"errorMessage":"x"} sends what 211 and toasts x.
                int errorCode = OkHttp.NETCODE_FALSE;
                try {
                    JSONObject error = new JSONObject(body);
                    errorCode = error.optInt("errorCode", errorCode);
                    ToastUtils.showToast(error.optString("errorMessage", "网络加载失败"));
                } catch (JSONException e) {
                    ToastUtils.showToast("网络加载失败");
                }
                // obj is the raw body even for errors, so the receiver can parse it again.
                handler.sendMessage(handler.obtainMessage(errorCode, body));
            }
        });
    }
}
