/*
 * Builds request URLs for home-screen orders, comment counts and client details, and passes each
 * one to the shared OkHttpApp GET helper together with the caller's Handler. Each method passes
 * its own integer code (3, 4, 2 or 15) alongside the Handler, and that code is how a reply can be
 * matched to its request.
 */
package com.caldetro.partimeeducation.main.model.server;

import android.os.Handler;

import com.evreto.util.StringUtils;
import com.google.gson.Gson;
import com.caldetro.partimeeducation.main.model.domain.ModelBillFlowUpload;
import com.caldetro.partimeeducation.utils.OkHttpApp;

public class HomeServer {

    public void getCommentNumberServer(Handler handler) {
        String url = "https://wonapi.maxleap.cn/1.0/mall/reserves/comment/client/type/100";
        OkHttpApp.getInstance().get(url, handler, 3);
    }

    public void getUserPhotoServer(Handler handler, String objectId){
        // objectId is concatenated without encoding, so any characters that need escaping must
        // already be encoded by the caller.
        String url = "https://wonapi.maxleap.cn/1.0/mall/client/"+objectId;
        OkHttpApp.getInstance().get(url, handler, 4);
    }

    public void getHomeOrderListServer(Handler handler, int skip){
        // skip is the paging offset added to the query; calling again with a larger skip fetches
        // the next block of orders.
        String url = "https://wonapi.maxleap.cn/1.0/mall/reserves/order/mallUser?order=-createdAt&skip="+skip;
        OkHttpApp.getInstance().get(url, handler, 2);
    }

    public void getHomeOrderListCompleteServer(Handler handler, int skip){
        Gson gson = new Gson();
        ModelBillFlowUpload modelBillFlowUpload = new ModelBillFlowUpload();
        modelBillFlowUpload.setStatus("4");
        // The filter object, with its status set to "4", is turned into JSON and URL-encoded
        // before going into the where parameter, because raw braces and quotes are not valid in a
        // query string.
        String where = StringUtils.urlEncode(gson.toJson(modelBillFlowUpload));

        String url = "https://wonapi.maxleap.cn/1.0/mall/reserves/order/mallUser?order=-updatedAt&skip="+
                skip+"&where="+where;
        OkHttpApp.getInstance().get(url, handler, 15);
    }
}
