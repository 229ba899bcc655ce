/*
 * Shows bill-flow records in an expandable list grouped by day, with pull-to-refresh and load-more
 * paging. Each fetch sends the current skip offset through OrderServer. The reply arrives in
 * praseJson. For reqId 10, praseJson parses the "results" array, clears the local lists when skip
 * is 0, adds the records to date groups in setResponseByDate, and then builds or refreshes the
 * adapter. The two lists expandableAdapterTitleEntities and list_modelBillFlowResponsesAll stay in
 * step: group i's header is entry i of the first list, and its rows are entry i of the second.
 */
package com.caldetro.partimeeducation.main.view;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.evreto.activity.BaseActivity;
import com.evreto.adapter.ExpandableAdapterTitleEntity;
import com.evreto.util.DateUtil;
import com.evreto.util.ListUtils;
import com.evreto.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.main.ctrl.BillFlowAdapter;
import com.caldetro.partimeeducation.main.model.domain.ModelBillFlowResponse;
import com.caldetro.partimeeducation.main.model.server.OrderServer;
import com.caldetro.partimeeducation.widget.Constant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 账单流水
 *
 */
public class BillFlowActivity extends BaseActivity {

    private OrderServer orderServer = new OrderServer();

    /**
     * Paging offset sent with each request. Refresh resets it to 0 and load-more adds PAGE_SIZE (20),
     * so the second page asks from offset 20.
     */
    private int skip = 0;

    /**
     * Group headers, one per day string in yyyy-MM-dd form, in the order their first record
     * arrived; index i matches index i of list_modelBillFlowResponsesAll.
     */
    List<ExpandableAdapterTitleEntity> expandableAdapterTitleEntities = new ArrayList<>();

    /**
     * Created on the first successful page in initRefreshView and null until then, which is how
     * that method tells the first load from later ones.
     */
    private BillFlowAdapter billFlowAdapter;
    /** 展开列表 */
    private ExpandableListView expandableListView = null;

    /**
     * Rows for each group; the outer list has to stay the same length as
     * expandableAdapterTitleEntities, because setResponseByDate adds a header and a row list
     * together.
     */
    private List<List<ModelBillFlowResponse>> list_modelBillFlowResponsesAll = new ArrayList<>();

    private MaterialRefreshLayout materialRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_bill_flow);

        // The fetch starts before the refresh layout is looked up, which is why praseJson checks
        // materialRefreshLayout for null before stopping its animations.
        getBillFlowServer();

        initExpandableListView();
    }

    /**
     * 服务器获取数据
     */
    private void getBillFlowServer() {
        // The progress dialog shows on every fetch, including pull-to-refresh and load-more.
        showProgressDialog();
        orderServer.getBillFlowServer(netHandler, skip);
    }


    private void initRefreshView() {
        if (billFlowAdapter == null) {
            expandableListView = (ExpandableListView) findViewById(R.id.expandlv);
            // Later calls do not rebuild the adapter; they change these two lists and call
            // notifyDataSetChanged.
            billFlowAdapter = new BillFlowAdapter(expandableAdapterTitleEntities, list_modelBillFlowResponsesAll, R.layout.adpater_title, R.layout.adapter_bill_flow);
            expandableListView.setAdapter(billFlowAdapter);
        } else {
            billFlowAdapter.notifyDataSetChanged();
        }
        // Every group is expanded after each load, including groups added by load-more.
        for (int i = 0; i < expandableAdapterTitleEntities.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }


    /**
     * 展开列表
     */
    private void initExpandableListView() {
        materialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts from offset 0, which makes praseJson clear both lists before
                // adding the new page.
                skip = 0;
                getBillFlowServer();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // Load-more moves the offset forward one page; the existing lists are kept and the
                // new records are added after them.
                skip = skip + Constant.PAGE_SIZE;
                getBillFlowServer();
            }
        });
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.finishRefresh();
        materialRefreshLayout.finishRefreshLoadMore();
    }

    /**
     * Both lists are cleared together so group headers and rows stay aligned.
     */
    private void clearDataLocal() {
        list_modelBillFlowResponsesAll.clear();
        expandableAdapterTitleEntities.clear();
    }

    @Override
    protected void praseJson(int reqId, String json) {
        //关闭動畫
        if (materialRefreshLayout != null) {
            // Animations stop on every reply that reaches this method, whatever its reqId or
            // content, so an empty reply still ends the spinner.
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }

        try {
            if (reqId == 10 && StringUtils.isNotBlank(json)) {
                JSONObject jsBase = new JSONObject(json);
                if (jsBase != null) {
                    JSONArray results = jsBase.getJSONArray("results");
                    if (results != null) {
                        // Clearing happens only after getJSONArray succeeded; if "results" is
                        // missing it throws JSONException, caught below, and the old rows stay
                        // visible.
                        if (skip == 0) {
                            clearDataLocal();
                        }
                        List<ModelBillFlowResponse> list_modelBillFlowResponse = gson.fromJson(results.toString(), new TypeToken<List<ModelBillFlowResponse>>() {
                        }.getType());
                        setResponseByDate(list_modelBillFlowResponse);
                        initRefreshView();
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new list holding only the records whose status is 2; the input list is left
     * unchanged.
     */
    private List<ModelBillFlowResponse> getResultByStatus(List<ModelBillFlowResponse> list_modelBillFlowResponse) {
        List<ModelBillFlowResponse> list_modelBillFlowResponseResult = new ArrayList<>();
        for (int i = 0; i < list_modelBillFlowResponse.size(); i++) {
            ModelBillFlowResponse modelBillFlowResponse = list_modelBillFlowResponse.get(i);
            if (modelBillFlowResponse.getStatus() == 2) {
                list_modelBillFlowResponseResult.add(modelBillFlowResponse);
            }
        }
        return list_modelBillFlowResponseResult;
    }

    /**
     * 按照日期分组
     */
    private void setResponseByDate(List<ModelBillFlowResponse> list_modelBillFlowResponse) {
        // Each record's day is compared only with the last header, so equal days merge only when
        // consecutive, and records out of date order produce repeated headers. The same rule spans
        // pages: if page one ends in a group for day D and page two starts with two records on D
        // and one on day E, the two join the existing D group and a new E group is made.
        if (ListUtils.isNotEmpty(list_modelBillFlowResponse)) {
            for (int i = 0; i < list_modelBillFlowResponse.size(); i++) {
                ModelBillFlowResponse modelBillFlowResponse = list_modelBillFlowResponse.get(i);
                if (modelBillFlowResponse != null) {
                    String dateYear = DateUtil.getDateFormat(modelBillFlowResponse.getCreatedAt(), "yyyy-MM-dd");
                    // On an empty header list, the first record's day becomes the first header
                    // with no row list yet; the equal-day branch below then creates that row list.
                    if (ListUtils.isEmpty(expandableAdapterTitleEntities)) {
                        ExpandableAdapterTitleEntity expandableAdapterTitleEntity = new ExpandableAdapterTitleEntity();
                        expandableAdapterTitleEntity.setDate(dateYear);
                        expandableAdapterTitleEntities.add(expandableAdapterTitleEntity);
                    }
                    ExpandableAdapterTitleEntity expandableAdapterTitleEntity = expandableAdapterTitleEntities.get(expandableAdapterTitleEntities.size() - 1);
                    if (expandableAdapterTitleEntity != null) {
                        String lastDateYear = expandableAdapterTitleEntity.getDate();
                        if (StringUtils.isNotBlank(lastDateYear)) {
                            if (lastDateYear.equals(dateYear)) {
                                // The row list is empty here only right after the first header was
                                // created above.
                                if (ListUtils.isNotEmpty(list_modelBillFlowResponsesAll)) {
                                    list_modelBillFlowResponsesAll.get(list_modelBillFlowResponsesAll.size() - 1).add(modelBillFlowResponse);
                                } else {
                                    List<ModelBillFlowResponse> modelBillFlowResponsesItem = new ArrayList<>();
                                    modelBillFlowResponsesItem.add(modelBillFlowResponse);
                                    list_modelBillFlowResponsesAll.add(modelBillFlowResponsesItem);
                                }
                            } else {
                                // A different day opens a new header and a new row list at the
                                // same time.
                                ExpandableAdapterTitleEntity expandableAdapterTitleEntitynew = new ExpandableAdapterTitleEntity();
                                expandableAdapterTitleEntitynew.setDate(dateYear);
                                expandableAdapterTitleEntities.add(expandableAdapterTitleEntitynew);
                                List<ModelBillFlowResponse> modelBillFlowResponsesItem = new ArrayList<>();
                                modelBillFlowResponsesItem.add(modelBillFlowResponse);
                                list_modelBillFlowResponsesAll.add(modelBillFlowResponsesItem);
                            }
                        }
                    }
                }
            }
        }
    }
}
