/*
 * Shows the order passed in the intent as a name, a price and a list of titled rows, then calls
 * initButtons to set the actions. Subclasses override only initButtons. The base buttons send an
 * accept or refuse status for the order's id through OrderAcceptCtrl. praseJson is empty, so
 * replies are not handled on this page.
 */
package com.caldetro.partimeeducation.main.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.evreto.activity.BaseActivity;
import com.evreto.support.userage.domain.BaseSimpleItem;
import com.evreto.util.DateUtil;
import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.main.ctrl.OrderAcceptCtrl;
import com.caldetro.partimeeducation.main.ctrl.OrderDetailListAdapter;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderList;
import com.caldetro.partimeeducation.widget.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * The detail page of an invited order: accept or refuse it. OrderIngDetailActivity and
 * OrderedDetailActivity show the same page for the other two order pages.
 */
public class OrderListDetailActivity extends BaseActivity {
    protected ModelOrderList modelOrderList;
    /**
     * Created by the field initialiser before onCreate runs, and shared with subclasses for their
     * status requests.
     */
    protected OrderAcceptCtrl orderAcceptCtrl = new OrderAcceptCtrl(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_order_detail);
        // The intent must carry a ModelOrderList under "modelOrderList"; otherwise the getter
        // calls below throw NullPointerException.
        modelOrderList = (ModelOrderList) getIntent().getSerializableExtra("modelOrderList");

        setText(R.id.tv_name, modelOrderList.getReserveName());
        setText(R.id.tv_price, OrderAcceptCtrl.getPriceBySplit(modelOrderList.getReserveSubTitle()) + Constant.PRICE);
        // Six contents matched to Constant.ORDER_LIST_DETAIL by index: the loop reads contents[i]
        // for each title, so more than six titles throws ArrayIndexOutOfBoundsException.
        String[] contents = {modelOrderList.getDurationDate(), modelOrderList.getContactName(),
                modelOrderList.getPhone(), modelOrderList.getRemark(), modelOrderList.getRemarkSub(),
                DateUtil.getDateFormat(modelOrderList.getCreatedAt(), "yyyy-MM-dd HH:mm")};
        List<BaseSimpleItem> items = new ArrayList<>();
        for (int i = 0; i < Constant.ORDER_LIST_DETAIL.length; i++) {
            items.add(new BaseSimpleItem(Constant.ORDER_LIST_DETAIL[i], contents[i]));
        }
        ((ListView) findViewById(R.id.lv_detail)).setAdapter(new OrderDetailListAdapter(items, R.layout.adapter_order_detail));
        // Runs last, so a subclass override sees modelOrderList already loaded.
        initButtons();
    }

    protected void initButtons() {
        setListener(R.id.btn_accept, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAcceptCtrl.orderAccept(Constant.ORDER_STATUS_ACCEPT, modelOrderList.getId());
            }
        });
        setListener(R.id.btn_refuse, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                orderAcceptCtrl.orderAccept(Constant.ORDER_STATUS_REFUSE, modelOrderList.getId());
            }
        });
    }

    @Override
    protected void praseJson(int reqId, String json) {
    }
}
