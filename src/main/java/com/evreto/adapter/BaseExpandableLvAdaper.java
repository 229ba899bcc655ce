/*
 * Base class for two-level list adapters. Group rows come from list_title and child rows from
 * list_detail, and the two are matched by index. The count and lookup methods read these lists
 * directly. The two view methods reuse the recycled view or inflate the stored layout, then hand
 * it to getGroupItemView or getChildItemView, where the subclass fills in the row.
 */
package com.evreto.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.evreto.storage.ApplicationCache;
import com.evreto.util.ListUtils;

import java.util.List;

public abstract class BaseExpandableLvAdaper<T> extends BaseExpandableListAdapter {

    protected int idGroupLayout;
    protected int idChildLayout;
    protected List<ExpandableAdapterTitleEntity> list_title;
    /**
     * list_detail.get(i) holds the child rows under list_title.get(i), so this list needs an entry
     * for every title.
     */
    protected List<List<T>> list_detail;


    /**
     * @param list_title   标题
     * @param list_detail  内容
     * @param idGroupLayout 文件夹布局id
     * @param idChildLayout 文件布局id
     */
    public BaseExpandableLvAdaper(List<ExpandableAdapterTitleEntity> list_title, List<List<T>> list_detail, int idGroupLayout, int idChildLayout) {
        this.list_title = list_title;
        this.list_detail = list_detail;
        this.idGroupLayout = idGroupLayout;
        this.idChildLayout = idChildLayout;
    }

    /**
     * 组的数量（文件夹）
     */
    @Override
    public int getGroupCount() {
        return ListUtils.isEmpty(list_title) ? 0 : list_title.size();
    }

    /**
     * 组中元素的数量(文件)
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // Only list_title is checked for emptiness. With two titles, for example,
        // list_detail.get(0) and list_detail.get(1) must both be non-null lists.
        return ListUtils.isEmpty(list_title) ? 0 : list_detail.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list_title.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return list_detail.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, so child ids repeat across groups: the first child of every
        // group has id 0. Because hasStableIds returns false, the list does not rely on these ids
        // across data changes.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled view is passed through unchanged. getGroupItemView must therefore set every
        // field, or the row keeps content from whichever group used it last.
        return getGroupItemView(groupPosition, isExpanded,
                convertView == null ? LayoutInflater.from(ApplicationCache.context).inflate(idGroupLayout,
                        null) : convertView, parent);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getChildItemView(groupPosition, childPosition, isLastChild,
                convertView == null ? LayoutInflater.from(ApplicationCache.context).inflate(idChildLayout,
                        null) : convertView, parent);
    }

    /**
     * 操作文件夹item
     * @param groupPosition 文件夹位置
     * @param isExpanded 文件夹是否展开
     * @param convertView convertView
     * @param parent parent
     * @return View
     */
    public abstract View getGroupItemView(int groupPosition,boolean isExpanded, View convertView,
                                          ViewGroup parent);

    /**
     * 操作文件item
     * @param groupPosition 文件夹位置
     * @param childPosition 文件位置
     * @param isLastChild isLastChild
     * @param convertView convertView
     * @param parent parent
     * @return View
     */
    public abstract View getChildItemView(int groupPosition,int childPosition, boolean isLastChild,
                                          View convertView, ViewGroup parent);


}
