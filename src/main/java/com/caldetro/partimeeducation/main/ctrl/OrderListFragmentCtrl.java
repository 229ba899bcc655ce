/*
 * Opens the detail page that fits an order's tab from HomeActivity, passing the order along and
 * asking for a result.
 */
package com.caldetro.partimeeducation.main.ctrl;

import android.content.Intent;

import com.caldetro.partimeeducation.main.model.domain.ModelOrderList;
import com.caldetro.partimeeducation.main.view.HomeActivity;
import com.caldetro.partimeeducation.main.view.OrderIngDetailActivity;
import com.caldetro.partimeeducation.main.view.OrderListDetailActivity;
import com.caldetro.partimeeducation.main.view.OrderedDetailActivity;

/**
 * 跳转到指定的页面
 */
public class OrderListFragmentCtrl {
    private HomeActivity homeActivity;

    public OrderListFragmentCtrl(HomeActivity homeActivity) {
        this.homeActivity = homeActivity;
    }

    public void openActivityByType(int orderType, ModelOrderList modelOrderList) {
        Intent intent = null;
        // Tab 0 opens OrderListDetailActivity, tab 1 opens OrderIngDetailActivity and tab 2 opens
        // OrderedDetailActivity; only these three values are handled.
        if (orderType == 0) {
            intent = new Intent(homeActivity, OrderListDetailActivity.class);
        } else if (orderType == 1) {
            intent = new Intent(homeActivity, OrderIngDetailActivity.class);
        } else if (orderType == 2) {
            intent = new Intent(homeActivity, OrderedDetailActivity.class);
        }
        // The order travels under the key "modelOrderList", and the detail pages must read it back
        // with that same key.
        intent.putExtra("modelOrderList", modelOrderList);
        // HomeActivity gets the result back under request code 0x111.
        homeActivity.startActivityForResult(intent, 0x111);
    }
}
