/*
 * Wraps the order-related network calls. Each method builds a URL, plus a form or JSON body for
 * the POST calls, and hands it with the caller's Handler and a result code either to the app's
 * OkHttpApp helper or to the library's OkHttp helper. One Gson instance, created in the
 * constructor, serializes every filter and update object. Replies reach callers only through the
 * Handler, so they are told apart by code: 5, 10, 11 and 12 are fixed, while
 * orderStatusChangeServer takes its code from the caller.
 */
package com.caldetro.partimeeducation.main.model.server;

import android.os.Handler;

import com.evreto.network.AppContext;
import com.evreto.network.OkHttp;
import com.evreto.util.StringUtils;
import com.google.gson.Gson;
import com.caldetro.partimeeducation.main.model.domain.ModelBillFlowUpload;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderStatusUpload;
import com.caldetro.partimeeducation.utils.OkHttpApp;
import com.squareup.okhttp.FormEncodingBuilder;

public class OrderServer {

    private Gson gson;

    public OrderServer() {
        this.gson = new Gson();
    }

    public void getOrderDetailServer(Handler handler) {
        // The member id is read from AppContext.getUid() each time the method runs, so the request
        // uses whatever id AppContext holds at that moment.
        String url = "https://wonapi.maxleap.cn/1.0/mall/cashier/findByMemId?memId="+AppContext.getUid();
        OkHttpApp.getInstance().get(url, handler, 5);
    }


    public void getBillFlowServer(Handler handler, int skip) {
        ModelBillFlowUpload mgBillFlow = new ModelBillFlowUpload();
        mgBillFlow.setStatus("2");
        // The filter, with its status set to "2", is turned into JSON and URL-encoded so that it
        // fits in the query string next to the skip offset.
        String where = StringUtils.urlEncode(gson.toJson(mgBillFlow));
        String url = "https://wonapi.maxleap.cn/1.0/mall/cashier/find?skip="+skip+"&where="+where;
        OkHttpApp.getInstance().get(url, handler, 10);
    }

    public void orderUpdateServer(Handler handler, int orderId, byte status){
        String url = "https://orders.example/api/shop/order/add";
        FormEncodingBuilder body = new FormEncodingBuilder();
        body.add("orderId", "" + orderId);
        // status is a byte sent as its decimal text; for example, 3 becomes "3". Prefixing an
        // empty string turns both numbers into Strings for the form body.
        body.add("status", "" + status);
        OkHttp.getInstance().post(url, body, handler, 11);
    }

    public void getorderListByOrderIdsServer(Handler handler, String orderIds){
        String url = "https://orders.example/api/shop/order/list";
        FormEncodingBuilder body = new FormEncodingBuilder();
        // orderIds is sent as a single form field exactly as given, so the caller decides how the
        // ids are joined.
        body.add("orderIds", orderIds);
        OkHttp.getInstance().post(url, body, handler,12);
    }

    public void orderStatusChangeServer(Handler handler, ModelOrderStatusUpload modelOrderStatusUpload,
                                        int id, int netCode){
        String url = "https://wonapi.maxleap.cn/1.0/mall/reserves/order/" + id;
        // The whole upload object is serialized to JSON and sent as the request body to the path
        // ending in id.
        String json = gson.toJson(modelOrderStatusUpload);
        OkHttpApp.getInstance().post(url, json, handler, netCode);
    }
}
