package com.caldetro.partimeeducation.main.view;

import android.view.View;

import com.caldetro.partimeeducation.R;

/**
 * The detail page of a finished order: no actions.
 */
public class OrderedDetailActivity extends OrderListDetailActivity {

    @Override
    protected void initButtons() {
        setVisibility(R.id.ll_btn, View.GONE);
    }
}
