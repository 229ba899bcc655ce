/*
 * Asks the user to confirm an order action in a dialog, then sends the matching change through
 * OrderServer and closes the hosting Activity once a reply arrives. orderAccept picks the dialog
 * text from the requested state. On confirm, refusal posts status 7, payment posts status 4 and
 * then the state update, and every other state posts only the update. Every request reports to the
 * shared handler, which finishes the page with RESULT_OK for message codes 20, 11 or 23.
 * getPriceBySplit is a static text helper that the order list also uses.
 */
package com.caldetro.partimeeducation.main.ctrl;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.evreto.util.StringUtils;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderStatusUpload;
import com.caldetro.partimeeducation.main.model.server.OrderServer;
import com.caldetro.partimeeducation.utils.DialogUtils;
import com.caldetro.partimeeducation.widget.Constant;

public class OrderAcceptCtrl {
    /**
     * Must be an Activity: the dialog is shown on it, and finishWithResult casts it to close the
     * page.
     */
    private Context context;

    public OrderAcceptCtrl(Context context) {
        this.context = context;
    }

    /**
     * Each array holds the dialog's title, question, cancel label and confirm label, and
     * orderAccept picks one by the order state.
     */
    String[] contentAccept = {"提示",    "确定接受此单？",  "取消",    "接单"};
    String[] contentRefuse = {"提示",    "确定拒绝此单？",  "取消",    "拒绝"};
    String[] contentClassStart = {"提示",    "确定开始上课？",  "取消",    "开始"};
    String[] contentClassEnd = {"提示",    "确定结束上课？",  "取消",    "结束"};
    String[] contentPay = {"提示",    "确定支付？", "取消",    "支付"};

    public void orderAccept(final byte orderState, final int orderId) {
        String[] content = null;
        if (orderState == Constant.ORDER_STATUS_ACCEPT) {
            content = contentAccept;
        } else if (orderState == Constant.ORDER_STATUS_REFUSE) {
            content = contentRefuse;
        } else if (orderState == Constant.ORDER_STATUS_CLASS_ING) {
            content = contentClassStart;
        } else  if(orderState==Constant.ORDER_STATUS_CLASS_ED){
            content = contentClassEnd;
        } else  if(orderState==Constant.ORDER_STATUS_COMPLETED){
            content = contentPay;
        }

        DialogUtils.showChooseDialog(context, content, new DialogUtils.ClickRight() {
            @Override
            public void clickCancle() {

            }

            @Override
            public void clickSure() {
                // Refusal takes its own path with a fixed status of 7 instead of sending the
                // ORDER_STATUS_REFUSE value itself.
                if (orderState == Constant.ORDER_STATUS_REFUSE) {
                    orderStatusRefuse(orderId);
                } else {
                    orderStatusChange(orderId, orderState);
                }
            }
        });
    }

    /**
     * One OrderServer instance serves the update, refusal and completion requests alike.
     */
    private OrderServer orderServer=new OrderServer();
    /**
     * 接单处理
     */
    private void orderStatusChange(int orderId, byte status) {
        if (status == Constant.ORDER_STATUS_COMPLETED) {
            // Payment also finishes the order (status 4), as the rows do.
            orderStatusChangeServer(orderId, 4, 23);
        }
        orderServer.orderUpdateServer(handler,orderId,status);
    }

    /**
     * 拒绝处理
     */
    private void orderStatusRefuse(int orderId) {
        orderStatusChangeServer(orderId, 7, 20);
    }

    /**
     * 提交订单状态
     */
    private void orderStatusChangeServer(int orderId, int status, int netCode) {
        ModelOrderStatusUpload modelOrderStatusUpload = new ModelOrderStatusUpload();
        modelOrderStatusUpload.setStatus(status);
        orderServer.orderStatusChangeServer(handler, modelOrderStatusUpload, orderId, netCode);
    }

    /**
     * Receives the replies to the changes made by this controller; the page then ends with
     * RESULT_OK so that Home reloads.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 20 and 23 are the tags this class passes with the refusal and completion uploads;
            // any other code leaves the page open.
            if (msg.what == 20 || msg.what == 11 || msg.what == 23) {
                finishWithResult();
            }
        }
    };

    private void finishWithResult() {
        ((Activity) context).setResult(Activity.RESULT_OK);
        ((Activity) context).finish();
    }

    /**
     * 如果是 50/小时 只显示50
     */
    public static String getPriceBySplit(String price) {
        // Blank input and text without '/' come back unchanged; "50/小时" gives "50", and "a/b/c"
        // keeps only "a".
        if(StringUtils.isNotBlank(price)){
            String[] prices=price.split("/");
            if(prices!=null&&prices.length>1){
                price=prices[0];
            }
        }
        return price;
    }
}
