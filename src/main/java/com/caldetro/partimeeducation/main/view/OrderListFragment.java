/*
 * Lists orders for one of three page types read from its arguments, working with HomeActivity.
 * Types 0 and 1 copy orders from Home's lists. Type 2 requests finished orders itself, paging with
 * its own skip. Pull to refresh resets Home and refetches from offset zero, while load more
 * advances either Home's skip or this fragment's by PAGE_SIZE. Replies arrive in praseJson:
 * request 15 fills the finished list, and requests 11, 20 and 23 reload Home. The adapter also
 * receives this fragment's handler.
 */
package com.caldetro.partimeeducation.main.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.evreto.activity.fragment.BaseFragment;
import com.google.gson.Gson;
import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.main.ctrl.OrderListAdapter;
import com.caldetro.partimeeducation.main.ctrl.OrderListFragmentCtrl;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderList;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderListResponse;
import com.caldetro.partimeeducation.widget.Constant;

import java.util.ArrayList;
import java.util.List;

/**
 * One order page of HomeActivity: 0 invited, 1 in progress, 2 finished.
 */
public class OrderListFragment extends BaseFragment {
    private static final String KEY_TYPE = "type";

    private int type;
    /**
     * Handed to the adapter by reference, so changes made here appear after notifyList.
     */
    private final List<ModelOrderList> list = new ArrayList<>();
    private OrderListAdapter adapter;
    private MaterialRefreshLayout materialRefreshLayout;
    /** Paging offset of the finished page, which loads its own orders. */
    private int skip = 0;

    /**
     * Puts the type into the arguments, where onCreateView reads it back.
     */
    public static OrderListFragment getInstance(int type) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(KEY_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Relies on the arguments set in getInstance.
        type = getArguments().getInt(KEY_TYPE);
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        ListView listView = (ListView) view.findViewById(R.id.lv_order);
        adapter = new OrderListAdapter(list, R.layout.adapter_order_list);
        adapter.setOrderType(type);
        adapter.setHandler(netHandler);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // position indexes list directly, since the adapter shows list in order.
                new OrderListFragmentCtrl(getHome()).openActivityByType(type, list.get(position));
            }
        });
        materialRefreshLayout = (MaterialRefreshLayout) view.findViewById(R.id.refresh);
        materialRefreshLayout.setLoadMore(true);
        materialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                reloadHome();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // For PAGE_SIZE p, the finished page moves its skip from 0 to p and requests
                // again. Pages 0 and 1 both move Home's one shared offset instead.
                if (type == 2) {
                    skip = skip + Constant.PAGE_SIZE;
                    getCompleteOrders();
                } else {
                    getHome().skip = getHome().skip + Constant.PAGE_SIZE;
                    getHome().getOrderListServer();
                }
            }
        });
        initViewWithData();
        return view;
    }

    private HomeActivity getHome() {
        return (HomeActivity) getActivity();
    }

    /**
     * Takes this page's orders from HomeActivity's latest reply; the finished page asks for its
     * own from the first page on.
     */
    public void initViewWithData() {
        HomeActivity home = getHome();
        if (type == 2) {
            // Only the first call asks the server; later calls leave the finished list to its own
            // paging.
            if (skip == 0) {
                getCompleteOrders();
            }
        } else {
            // The invited page adds each page of orders; the in-progress list is kept whole by Home.
            if (type == 1) {
                list.clear();
            }
            for (ModelOrderList order : type == 0 ? home.modelOrderLists : home.modelOrderListsIng) {
                // Adds only ids not yet present, so repeated calls add just new orders. For
                // example, a list holding 3 and 5, given 5 and 7 by Home, gains only 7.
                if (indexOf(order.getId()) < 0) {
                    list.add(order);
                }
            }
        }
        notifyList();
    }

    private int indexOf(int orderId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getId() == orderId) {
                return i;
            }
        }
        return -1;
    }

    private void getCompleteOrders() {
        // Asks Home's server object for finished orders from offset skip; this fragment's handler
        // gets the reply.
        getHome().homeServer.getHomeOrderListCompleteServer(netHandler, skip);
    }

    private void notifyList() {
        // adapter is null until onCreateView has run, so earlier calls only skip the refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Stops both the pull-to-refresh and the load-more spinners; before the view exists it does
     * nothing.
     */
    public void stopReresh() {
        if (materialRefreshLayout != null) {
            materialRefreshLayout.finishRefresh();
            materialRefreshLayout.finishRefreshLoadMore();
        }
    }

    /**
     * Setting skip to 0 makes the finished page's next initViewWithData fetch from the first page
     * again.
     */
    public void resetListContent() {
        list.clear();
        skip = 0;
        notifyList();
    }

    /**
     * Reloads every page of Home from the first page.
     */
    private void reloadHome() {
        HomeActivity home = getHome();
        // Content and offset are reset before the request, so the reply fills the pages from the
        // start.
        home.resetContentData();
        home.skip = 0;
        home.getOrderListServer();
    }

    @Override
    protected void praseJson(int reqId, String json) {
        if (reqId == 15) {
            ModelOrderListResponse response = new Gson().fromJson(json, ModelOrderListResponse.class);
            // A skip of 0 marks a first page, so old rows are replaced; later pages append.
            if (skip == 0) {
                list.clear();
            }
            // A null reply or results leaves the list cleared or unchanged, and the spinners still
            // stop.
            if (response != null && response.getResults() != null) {
                list.addAll(response.getResults());
            }
            notifyList();
            stopReresh();
        } else if (reqId == 11 || reqId == 20 || reqId == 23) {
            // Any of these three replies restarts every page from offset zero.
            reloadHome();
        }
    }
}
