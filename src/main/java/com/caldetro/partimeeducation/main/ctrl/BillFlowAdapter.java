/*
 * Binds a two-level expandable list of bill entries: each group row shows the date from its
 * ExpandableAdapterTitleEntity, and each child row shows one ModelBillFlowResponse taken from
 * list_detail at [group][child]. The base adapter holds both lists and the two layout ids, and
 * these methods only fill the views it passes in.
 */
package com.caldetro.partimeeducation.main.ctrl;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evreto.adapter.AbViewHolder;
import com.evreto.adapter.BaseExpandableLvAdaper;
import com.evreto.adapter.ExpandableAdapterTitleEntity;
import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.main.model.domain.ModelBillFlowResponse;

import java.util.List;

public class BillFlowAdapter extends BaseExpandableLvAdaper<ModelBillFlowResponse> {
    public BillFlowAdapter(List<ExpandableAdapterTitleEntity> list_title, List<List<ModelBillFlowResponse>> list_detail, int idGroupLayout, int idChildLayout) {
        super(list_title, list_detail, idGroupLayout, idChildLayout);
    }
    @Override
    public View getGroupItemView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView tv_title = AbViewHolder.getView(convertView,R.id.tv_title);
        ExpandableAdapterTitleEntity expandableAdapterTitleEntity=list_title.get(groupPosition);
        if(expandableAdapterTitleEntity!=null){
            tv_title.setText(expandableAdapterTitleEntity.getDate());
        }
        return convertView;
    }


    @Override
    public View getChildItemView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView tv_price = AbViewHolder.getView(convertView,R.id.tv_price);
        TextView tv_detail = AbViewHolder.getView(convertView,R.id.tv_detail);
        // list_detail needs a sub-list at every group index that list_title has, so the two lists
        // must stay aligned in length and order.
        ModelBillFlowResponse modelBillFlowResponse=list_detail.get(groupPosition).get(childPosition);
        if(modelBillFlowResponse!=null){
            // Integer division drops the remainder, so a payPrice of 12345 shows as "+123元"; a
            // null entry skips all binding.
            int money=modelBillFlowResponse.getPayPrice()/100;
            tv_price.setText("+"+money+"元");
            tv_detail.setText("联系人:"+modelBillFlowResponse.getMemberName()+"\n电话："+modelBillFlowResponse.getMemberTel());
        }
        return convertView;
    }
}
