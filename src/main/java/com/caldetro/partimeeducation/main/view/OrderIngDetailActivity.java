/*
 * Keeps the parent's detail page but replaces its buttons. The refuse button is hidden, and the
 * accept button moves the order one step forward: accepted to in class, in class to class ended,
 * class ended to completed. Both the label and the step follow the status the order had when the
 * page opened.
 */
package com.caldetro.partimeeducation.main.view;

import android.view.View;
import android.widget.TextView;

import com.evreto.widget.comp.toast.ToastUtils;
import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.widget.Constant;

/**
 * The detail page of an order in progress: start the class, end it after an hour or more, or
 * take the payment.
 */
public class OrderIngDetailActivity extends OrderListDetailActivity {

    @Override
    protected void initButtons() {
        setVisibility(R.id.btn_refuse, View.GONE);
        // Captured once as a final local, so the label and the click branch below always agree,
        // even if the order changes later.
        final int orderStatus = modelOrderList.getOrderStatus();
        TextView btnAccept = (TextView) findViewById(R.id.btn_accept);
        if (orderStatus == Constant.ORDER_STATUS_ACCEPT) {
            btnAccept.setText("开始上课");
        } else if (orderStatus == Constant.ORDER_STATUS_CLASS_ING) {
            btnAccept.setText("结束上课");
        } else if (orderStatus == Constant.ORDER_STATUS_CLASS_ED) {
            btnAccept.setText("确认付款");
            btnAccept.setBackgroundResource(R.drawable.bg_btn_click_pay);
        }
        // Any other status keeps the layout's default label, and a click then does nothing.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderStatus == Constant.ORDER_STATUS_ACCEPT) {
                    orderAcceptCtrl.orderAccept(Constant.ORDER_STATUS_CLASS_ING, modelOrderList.getId());
                } else if (orderStatus == Constant.ORDER_STATUS_CLASS_ING) {
                    // Measures the course's stored end minus start stamps, not the time of the
                    // click. If they differ by less than A_HOUR, the toast shows and no request is
                    // sent.
                    if (modelOrderList.getCourseEndTimeStamp() - modelOrderList.getCourseStartTimeStamp() >= Constant.A_HOUR) {
                        orderAcceptCtrl.orderAccept(Constant.ORDER_STATUS_CLASS_ED, modelOrderList.getId());
                    } else {
                        ToastUtils.showToast("上课时间不能小于60分钟");
                    }
                } else if (orderStatus == Constant.ORDER_STATUS_CLASS_ED) {
                    orderAcceptCtrl.orderAccept(Constant.ORDER_STATUS_COMPLETED, modelOrderList.getId());
                }
            }
        });
    }
}
