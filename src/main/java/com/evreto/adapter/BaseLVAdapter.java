/*
 * Holds the caller's list by reference and reuses recycled rows. getView inflates the layout only
 * when no row is passed in, then hands the row to getItemView for binding.
 */
package com.evreto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.evreto.storage.ApplicationCache;
import com.evreto.util.ListUtils;

import java.util.List;

/**
 * ListView adapter with one layout for every row. Subclasses bind data in getItemView.
 */
public abstract class BaseLVAdapter<T> extends BaseAdapter {

    protected List<T> list;
    protected int idLayout;

    public BaseLVAdapter(List<T> list, int idLayout) {
        this.list = list;
        this.idLayout = idLayout;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows instead of throwing.
        return ListUtils.isEmpty(list) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id changes whenever items before it are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflates with ApplicationCache.context, the stored activity, rather than with
            // parent's context.
            convertView = LayoutInflater.from(ApplicationCache.context).inflate(idLayout, parent, false);
        }
        return getItemView(position, convertView, parent);
    }

    public abstract View getItemView(int position, View convertView, ViewGroup parent);
}
