/*
 * Exercises the two singleton request helpers against the local server started by the base class.
 * Each reply Message arrives on the main looper, where it is collected and its what code and body
 * are checked. A success carries the caller's code, a refusal by the service carries
 * OkHttp.NETCODE_FALSE, and a downed server carries OkHttp.IS_NET_FAILED. With no active network,
 * no reply arrives at all. One case goes through a BaseActivity subclass to see how a refusal
 * reaches praseJson.
 */
package com.caldetro.partimeeducation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.caldetro.partimeeducation.utils.OkHttpApp;
import com.evreto.activity.BaseActivity;
import com.evreto.network.AppContext;
import com.evreto.network.OkHttp;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The answers of the two request helpers (OkHttp for the orders service, OkHttpApp for the REST
 * service) that the jobs rest on.
 */
public class NetworkTest extends StandInTestBase {
    /**
     * The handler fills this list on the main thread, and reply() drains it in arrival order.
     */
    private final List<Message> replies = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message, because the looper recycles the original once
            // handleMessage returns.
            replies.add(Message.obtain(msg));
        }
    };

    private Message reply() throws InterruptedException {
        // This waits only by pumping the main looper through waitFor, which fails the test after
        // its retry limit.
        waitFor(() -> !replies.isEmpty());
        return replies.remove(0);
    }

    private FormEncodingBuilder orderIds(String ids) {
        return new FormEncodingBuilder().add("orderIds", ids);
    }

    @Test
    public void okHttpHandsOnSuccessRefusesFalseAndReportsFailure() throws Exception {
        storeLogin();
        // The order ids travel as a form field, and the reply is checked for order 3 by its JSON
        // text.
        OkHttp.getInstance().post("https://orders.example/api/shop/order/list", orderIds("3,4"), handler, 12);
        Message ok = reply();
        assertEquals(12, ok.what);
        assertTrue(ok.obj.toString(), ok.obj.toString().contains("\"orderid\":3"));

        // each builder starts empty: the next post asks for no order
        OkHttp.getInstance().post("https://orders.example/api/shop/order/list",
                OkHttp.getInstance().getFBuilder().add("orderIds", "3"), handler, 12);
        assertTrue(reply().obj.toString().contains("\"orderid\":3"));
        // Only the missing orderIds field differs from the post above, so the empty jData list
        // comes from the form alone.
        OkHttp.getInstance().post("https://orders.example/api/shop/order/list", OkHttp.getInstance().getFBuilder(), handler, 12);
        assertTrue(reply().obj.toString().contains("\"jData\":[]"));

        // A token the server does not know makes the service refuse, and the helper reports this
        // as NETCODE_FALSE instead of the caller's code 12.
        AppContext.setToken("unknown");
        OkHttp.getInstance().post("https://orders.example/api/shop/order/list", orderIds("3"), handler, 12);
        assertEquals(OkHttp.NETCODE_FALSE, reply().what);

        // With the server stopped the connection fails, and the helper both replies IS_NET_FAILED
        // and shows a toast. The server is started again afterwards, so the base class's teardown
        // stops a running server.
        server.stop();
        OkHttp.getInstance().post("https://orders.example/api/shop/order/list", orderIds("3"), handler, 12);
        assertEquals(OkHttp.IS_NET_FAILED, reply().what);
        assertEquals("网络加载失败", ShadowToast.getTextOfLatestToast());
        server.start(0);
    }

    /**
     * It is a public static class so Robolectric can build it. It posts through the activity's own
     * netHandler and records each praseJson call as action:param.
     */
    public static class OrdersCaller extends BaseActivity {
        final List<String> parsed = new ArrayList<>();

        void listOrders() {
            OkHttp.getInstance().post("https://orders.example/api/shop/order/list", new FormEncodingBuilder()
                    .add("orderIds", "3"), netHandler, 12);
        }

        @Override
        protected void praseJson(int action, String param) {
            parsed.add(action + ":" + param);
        }
    }

    @Test
    public void baseActivityGetsARefusalAsAnEmptyReply() throws Exception {
        OrdersCaller caller = Robolectric.buildActivity(OrdersCaller.class).setup().get();
        caller.listOrders();
        waitFor(() -> !caller.parsed.isEmpty());
        // With no stored login the service refuses, and the activity receives NETCODE_FALSE with
        // an empty string as its param.
        assertEquals(OkHttp.NETCODE_FALSE + ":", caller.parsed.get(0));
    }

    @Test
    public void withoutNetworkNothingIsSentAndTheUserIsTold() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, OkHttp shows a toast, and neither helper's request produces a
        // reply, even after settle lets pending work finish.
        shadowOf(manager).setActiveNetworkInfo(null);
        OkHttp.getInstance().post("https://orders.example/api/shop/order/list", orderIds("3"), handler, 12);
        assertEquals("没有网络连接", ShadowToast.getTextOfLatestToast());
        OkHttpApp.getInstance().get("https://wonapi.example/1.0/captcha/secret", handler, 21);
        settle();
        assertTrue(replies.isEmpty());
    }

    @Test
    public void okHttpGetAndJsonPostReachTheServer() throws Exception {
        storeLogin();
        // postJson sends whatever body it is given. Here that body is a form-encoded string
        // carrying the session token, so the service accepts it like a form post.
        OkHttp.getInstance().postJson("https://orders.example/api/shop/order/list", RequestBody.create(
                MediaType.parse("application/x-www-form-urlencoded"), "orderIds=3&sessionId=" + AppContext.getToken()),
                handler, 13);
        Message posted = reply();
        assertEquals(13, posted.what);
        assertTrue(posted.obj.toString(), posted.obj.toString().contains("\"orderid\":3"));

        // a GET carries no form, so the orders service finds no session in it
        OkHttp.getInstance().get("https://orders.example/api/shop/order/list", handler, 14);
        assertEquals(OkHttp.NETCODE_FALSE, reply().what);
    }

    @Test
    public void okHttpAppHandsOnRepliesAndFailures() throws Exception {
        storeLogin();
        OkHttpApp.getInstance().get("https://wonapi.example/1.0/mall/client/m1", handler, 4);
        Message shop = reply();
        assertEquals(4, shop.what);
        assertTrue(shop.obj.toString().contains("明德教育"));

        server.stop();
        OkHttpApp.getInstance().get("https://wonapi.example/1.0/mall/client/m1", handler, 4);
        Message failed = reply();
        assertEquals(OkHttp.IS_NET_FAILED, failed.what);
        // OkHttpApp reports a failure with an empty string as obj.
        assertEquals("", failed.obj);
        server.start(0);
    }
}
