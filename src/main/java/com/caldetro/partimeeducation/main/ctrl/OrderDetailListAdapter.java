/*
 * Fills a plain list in which each row shows the title and content of one BaseSimpleItem from the
 * base adapter's list.
 */
package com.caldetro.partimeeducation.main.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.AbViewHolder;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.support.userage.domain.BaseSimpleItem;
import com.caldetro.partimeeducation.R;

import java.util.List;

/**
 * 订单详情
 */
public class OrderDetailListAdapter extends BaseLVAdapter<BaseSimpleItem> {
    public OrderDetailListAdapter(List<BaseSimpleItem> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        TextView tv_title = AbViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_content = AbViewHolder.getView(convertView, R.id.tv_content);
        // A null entry leaves both text views as they were, with no placeholder text set.
        BaseSimpleItem baseSimpleItem=list.get(position);
        if(baseSimpleItem!=null){
            tv_title.setText(baseSimpleItem.getTitle());
            tv_content.setText(baseSimpleItem.getContent());
        }
        return convertView;
    }
}
