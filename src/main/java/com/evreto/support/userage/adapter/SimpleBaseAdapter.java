/*
 * List adapter over BaseSimpleItem rows that returns the recycled view unchanged, so it binds no
 * item data; when convertView is null the row view is null.
 */
package com.evreto.support.userage.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.evreto.adapter.BaseLVAdapter;
import com.evreto.support.userage.domain.BaseSimpleItem;

import java.util.List;

public class SimpleBaseAdapter extends BaseLVAdapter<BaseSimpleItem> {

    public SimpleBaseAdapter(List<BaseSimpleItem> list, int idLayout) {
        super(list, idLayout);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {

        return convertView;
    }
}
