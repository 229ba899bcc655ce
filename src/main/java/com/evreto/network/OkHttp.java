/*
 * Sends GET, form POST and JSON POST requests through one shared OkHttp client with 10-second
 * connect, write and read timeouts, and reports each result to the caller through an Android
 * Handler. Each public method first checks connectivity and, when offline, only shows a toast.
 * Otherwise it hands off to a private method that enqueues the call asynchronously. Every callback
 * dismisses the progress dialog. Transport-level responses go through responseSuccess, which sends
 * the body string under the caller's reqId only when its JSON "success" field is true. Failures
 * reach the handler as IS_NET_FAILED or NETCODE_FALSE, so reqId values should not equal either
 * code.
 */
package com.evreto.network;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.evreto.storage.ApplicationCache;
import com.evreto.util.BaseDialogUtils;
import com.evreto.widget.comp.toast.ToastUtils;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class OkHttp {
    /**
     * Created lazily by getInstance; the instance holds no state of its own beyond these static
     * fields.
     */
    private static OkHttp okHttp;
    /**
     * Holds the last builder handed out by getFBuilder; each call replaces it.
     */
    private static FormEncodingBuilder builder = null;

    /** 网络请求失败 */
    public static final int IS_NET_FAILED = 0x0404;
    /** 接口返回失败 */
    public static final int NETCODE_FALSE = 0x0111;
    /** 识别失败 */
    public static final int RECOGNISE_FAILED = 0x1001;

    /** 参数类型application/json */
    public static final String TXT_HTML = "application/json";
    /**
     * Shared by every request, so the timeouts set below and the client's connection pool apply to
     * all of them.
     */
    private static final OkHttpClient mOkHttpClient = new OkHttpClient();

    static {
        // 设置超时时间
        mOkHttpClient.setConnectTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setWriteTimeout(10, TimeUnit.SECONDS);
        mOkHttpClient.setReadTimeout(10, TimeUnit.SECONDS);
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static OkHttp getInstance() {
        if (okHttp == null)
            okHttp = new OkHttp();
        return okHttp;
    }

    /**
     * Returns a fresh, empty form builder on every call, so fields from an earlier request don't
     * carry over; callers fill it and pass it to post.
     */
    public FormEncodingBuilder getFBuilder() {
        builder = new FormEncodingBuilder();
        return builder;
    }

    /**
     * 负责向服务器发送get请求,无网络连接时提示
     *
     * @param url
     *            接口地址
     * @param handler
     *            接口返回当前的handler，用于返回数据接口完成后，信息显示
     * @param reqId
     *            请求的ID 用于确定请求的是哪个接口，尽量使用消息ID=接口ID的方式
     */
    public void get(String url, final Handler handler, final int reqId) {
        // When offline the request is dropped and the handler receives no message at all.
        if (NetWorkUtils.isNetworkAvailable(ApplicationCache.context))
            getByServer(url, handler, reqId);
        else
            ToastUtils.showToast("没有网络连接");
    }

    /**
     * 发送服务请求
     *
     * @param url
     * @param handler
     * @param reqId
     */
    private void getByServer(String url, final Handler handler, final int reqId) {
        // The path is resolved through NetWorkUtils.serverUrl; with no method set, the builder
        // issues a GET.
        Request request = new Request.Builder().url(NetWorkUtils.serverUrl(url)).build();
        Call call = OkHttp.mOkHttpClient.newCall(request);
        // enqueue runs the call on OkHttp's worker threads, so both callbacks run off the main
        // thread, which is why results go back through the handler.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                ToastUtils.showToast("网络加载失败");
                BaseDialogUtils.dismissProgressDialog();

                // Sent without the reqId, so a handler with several requests in flight can't tell
                // which one failed.
                handler.sendEmptyMessage(OkHttp.IS_NET_FAILED);

            }

            @Override
            public void onResponse(Response response) throws IOException {
                BaseDialogUtils.dismissProgressDialog();
                // Both HTTP success and HTTP error codes are sorted out in responseSuccess.
                responseSuccess(response, handler, reqId);
            }
        });
    }

    /**
     *
     * @param URL
     *            请求URL
     * @param formEncodingBuilder
     *            请求builder
     * @param handler
     *            当前上下文Handler
     * @param reqId
     *            请求ID
     * @param isShow
     *            是否显示加载ProgressDialog
     */
    public void post(String URL, FormEncodingBuilder formEncodingBuilder, Handler handler, int reqId, String... isShow) {
        if (NetWorkUtils.isNetworkAvailable(ApplicationCache.context)) {
            Log.i("api", URL + "data" + formEncodingBuilder);
            // The varargs isShow carries an optional dialog message: only its first element is
            // used, and leaving it out skips the progress dialog.
            if (isShow != null && isShow.length > 0)
                BaseDialogUtils.showProgressDialog("", isShow[0]);
            // Appends the session token after the caller's fields; this changes the passed
            // builder, so reusing one builder for two posts sends sessionId twice.
            formEncodingBuilder.add("sessionId", AppContext.getToken());
            postServer(URL, formEncodingBuilder, handler, reqId);
        } else {
            ToastUtils.showToast("没有网络连接");
        }
    }

    /**
     * 将需要发送到服务的数据信息和服务地址发送给服务器等待返回
     *
     * @param url
     *            服务地址
     * @param formEncodingBuilder
     *            服务发送内容
     * @param handler
     *            当前上下文Handler
     * @param reqId
     *            请求ID
     */
    private void postServer(String url, final FormEncodingBuilder formEncodingBuilder, final Handler handler,
            final int reqId) {
        // The form body is built here, so fields added to the builder after this point do not go
        // into this request.
        Request request = new Request.Builder().url(NetWorkUtils.serverUrl(url)).post(formEncodingBuilder.build()).build();
        OkHttp.mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                BaseDialogUtils.dismissProgressDialog();

                ToastUtils.showToast("网络加载失败");
                handler.sendEmptyMessage(OkHttp.IS_NET_FAILED);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                BaseDialogUtils.dismissProgressDialog();
                responseSuccess(response, handler, reqId);
            }
        });
    }

    /**
     * 网络请求成功后的数据返回成功处理。主要处理是数据的json解析，接口返回失败时发送NETCODE_FALSE，将请求成功的对应数据通过Handler的Object
     * 传递出请求。
     *
     * @param response
     *            请求结果
     * @param handler
     *            当前上下文Handler
     * @param reqId
     *            请求ID
     */
    private void responseSuccess(Response response, Handler handler, final int reqId) throws IOException {
        // isSuccessful covers status codes 200 to 299; any other code closes the body unread and
        // reports NETCODE_FALSE.
        if (response.isSuccessful()) {
            String htmlStr;
            try {
                // string() reads the whole body into memory and closes it; a read failure lands in
                // the IOException branch below as IS_NET_FAILED.
                htmlStr = response.body().string();

                JSONObject jsonObject = new JSONObject(htmlStr);
                Log.i("api_result", htmlStr);
                // getBoolean throws JSONException when "success" is missing or not convertible to
                // a boolean, and the catch turns that into NETCODE_FALSE; a non-JSON body ends the
                // same way.
                Boolean success = jsonObject.getBoolean("success");
                // obtainMessage takes a pooled Message already targeted at this handler.
                Message msg = handler.obtainMessage();
                if (success) {
                    // The raw JSON text is passed on, not the parsed object; for example a body
                    // {"success":true,"data":1} reaches the handler as that string with what ==
                    // reqId.
                    msg.obj = htmlStr;
                    msg.what = reqId;
                    handler.sendMessage(msg);
                } else {
                    // When success is false the body is not attached, so the handler sees only
                    // NETCODE_FALSE.
                    msg.what = NETCODE_FALSE;
                    handler.sendMessage(msg);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(NETCODE_FALSE);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(IS_NET_FAILED);
            }
        } else {
            // Closing releases the connection, since the body is never read on this path.
            response.body().close();
            handler.sendEmptyMessage(NETCODE_FALSE);
        }
    }

    /**
     * postJson 请求
     * 
     * @param url
     * @param requestBody
     * @param handler
     * @param reqId
     * @param isShow
     */
    public void postJson(String url, RequestBody requestBody, final Handler handler, final int reqId, String... isShow) {
        if (NetWorkUtils.isNetworkAvailable(ApplicationCache.context)) {
            // The optional dialog message works the same way as in post, but no sessionId is
            // added, so the caller's RequestBody goes out unchanged.
            if (isShow != null && isShow.length > 0)
                BaseDialogUtils.showProgressDialog("", isShow[0]);

            postJsonServer(url, requestBody, handler, reqId);
        } else {
            ToastUtils.showToast("没有网络连接");
        }
    }

    /**
     * postJson Server
     * 
     * @param url
     * @param requestBody
     * @param handler
     * @param reqId
     */
    private void postJsonServer(String url, RequestBody requestBody, final Handler handler, final int reqId) {
        // The caller's body is sent as is, with whatever media type it was built with.
        Request request = new Request.Builder().url(NetWorkUtils.serverUrl(url)).post(requestBody).build();
        OkHttp.mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException e) {
                BaseDialogUtils.dismissProgressDialog();
                ToastUtils.showToast("网络加载失败");
                handler.sendEmptyMessage(OkHttp.IS_NET_FAILED);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                BaseDialogUtils.dismissProgressDialog();

                responseSuccess(response, handler, reqId);
            }
        });
    }

}
