/*
 * Main screen showing registration date, review counts, avatar and three order-list fragments
 * switched by a tab bar. onCreate requests the review counts (reqId 3), the avatar and name (4)
 * and the home order list (2), and every reply comes back through praseJson. The order-list reply
 * triggers a request for the statuses of orders whose status is 2 (reqId 12). That reply moves
 * each order into modelOrderListsIng or out of modelOrderLists before the fragments are built or
 * refreshed. Fragments are created once, on the first reqId 12 or network-failure reply, guarded
 * by isFirstLoad.
 */
package com.caldetro.partimeeducation.main.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.evreto.activity.fragment.BaseFragmentActivity;
import com.evreto.activity.fragment.ViewPagerFragmentShowUtils;
import com.evreto.network.AppContext;
import com.evreto.network.OkHttp;
import com.evreto.util.DateUtil;
import com.evreto.util.ListUtils;
import com.evreto.util.StringUtils;
import com.evreto.widget.comp.toast.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.login.ctrl.LoginCtrl;
import com.caldetro.partimeeducation.login.model.domain.ModelLoginResponse;
import com.caldetro.partimeeducation.login.view.LoginActivity;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderIdStatus;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderIdStatusResponse;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderList;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderListResponse;
import com.caldetro.partimeeducation.main.model.server.HomeServer;
import com.caldetro.partimeeducation.main.model.server.OrderServer;
import com.caldetro.partimeeducation.utils.DialogUtils;
import com.caldetro.partimeeducation.widget.Constant;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主界面
 *
 */
public class HomeActivity extends BaseFragmentActivity {

    /**
     * Created in initLayoutView just before the tab listeners that call showNewPage on it are set.
     */
    private ViewPagerFragmentShowUtils viewPagerFragmentShowUtils;

    /**
     * 初始化首次数据
     */
    private boolean isFirstLoad = true;
    /** 头像 */
    private CircleImageView img_head;
    /**
     * Issues the review-count, avatar and order-list requests, whose replies arrive as reqIds 3, 4
     * and 2.
     */
    public HomeServer homeServer = new HomeServer();
    /** 订单列表（服务器） */
    private OrderServer orderServer = new OrderServer();

    /**
     * Paging offset for the order-list request; nothing in this class changes it.
     */
    public int skip = 0;
    /** 对话框内容 */
    private String[] content = {"提示", "确定退出", "取消", "退出"};
    /** 订单列表 */
    public OrderListFragment orderListFragmentEd;

    /**
     * Holds the three OrderListFragment instances in tab order 0, 1, 2. The loops in
     * initFragmentContent, stopRefresh and resetContentData cast every entry to OrderListFragment,
     * and they do nothing while the list is still empty before the first reqId 12 or failure
     * reply.
     */
    List<Fragment> list_frag = new ArrayList<>();

    /** 该产品关联订单 */
    List<ModelOrderList> modelOrderLists = new ArrayList<>();
    /** 该产品关联订单（进行中订单） */
    List<ModelOrderList> modelOrderListsIng = new ArrayList<>();

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_home);

        // Requests go out before initBaseView; the order-list reply leads on to the status request
        // in praseJson.
        getCommentNumberServer();
        getOrderListServer();

        initBaseView();
    }

    /**
     * 获取评论个数
     */
    private void getCommentNumberServer() {
        homeServer.getCommentNumberServer(netHandler);
        // The avatar request uses the mall id from the stored login info; its reply is handled as
        // reqId 4.
        homeServer.getUserPhotoServer(netHandler, LoginCtrl.getLoginInfo().getMallId());
    }

    /**
     * 获取订单列表
     */
    public void getOrderListServer() {
        homeServer.getHomeOrderListServer(netHandler, skip);
    }

    /**
     * 初始化主界面
     */
    private void initBaseView() {
        initUserInfoView();
        img_head = (CircleImageView) findViewById(R.id.img_head);
        openActivtyByViewId(R.id.ll_order_bill_flow, BillFlowActivity.class);
        // The logout button asks for confirmation through a two-choice dialog before anything is
        // cleared.
        setListener(R.id.img_login_out, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginOut();
            }
        });
    }

    private void loginOut() {
        DialogUtils.showChooseDialog(HomeActivity.this, content, new DialogUtils.ClickRight() {
            @Override
            public void clickSure() {
                // Clears the stored user info, token, app key and app id, then opens the login
                // screen; finish removes this screen so back does not return to it.
                AppContext.setUserInfo("");
                AppContext.setToken("");
                AppContext.setAppKey("");
                AppContext.setAppId("");
                AppContext.setToken("");
                Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void clickCancle() {

            }
        });
    }

    private void initViewpagerView() {
        // Fragments have to exist before the tab listeners, since every listener calls
        // showNewPage.
        initLayoutView();
        initIndictorView();
    }

    /**
     * 初始化用户信息
     */
    private void initUserInfoView() {
        ModelLoginResponse modelLoginResponse = LoginCtrl.getLoginInfo();
        if (modelLoginResponse != null) {
            // Shows the registration date as yyyy-MM-dd; skipped when no login info is stored.
            String dateFormat = DateUtil.getDateFormat(modelLoginResponse.getCreatedAt(), "yyyy-MM-dd");
            setText(R.id.tv_date_register, "注册时间:" + dateFormat);
        }
    }

    /**
     * 初始化内容界面
     */
    private void initLayoutView() {
        // Builds fragments for tab indexes 0, 1 and 2; only index 2 is also kept in
        // orderListFragmentEd. Page 0 is shown first.
        for (int i = 0; i < 3; i++) {
            if (i == 2) {
                orderListFragmentEd = OrderListFragment.getInstance(i);
                list_frag.add(orderListFragmentEd);
            } else {
                OrderListFragment orderListFragment = OrderListFragment.getInstance(i);
                list_frag.add(orderListFragment);
            }
        }

        viewPagerFragmentShowUtils = new ViewPagerFragmentShowUtils(R.id.ll_content, list_frag, this);
        viewPagerFragmentShowUtils.showNewPage(0);
    }

    /**
     * 初始化指示器
     */
    private void initIndictorView() {
        LinearLayout ll_list = (LinearLayout) findViewById(R.id.ll_list);
        ImageView img_list = (ImageView) findViewById(R.id.img_list);
        TextView tv_list = (TextView) findViewById(R.id.tv_list);

        LinearLayout ll_ing = (LinearLayout) findViewById(R.id.ll_ing);
        ImageView img_ing = (ImageView) findViewById(R.id.img_ing);
        TextView tv_ing = (TextView) findViewById(R.id.tv_ing);

        LinearLayout ll_ed = (LinearLayout) findViewById(R.id.ll_ed);
        ImageView img_ed = (ImageView) findViewById(R.id.img_ed);
        TextView tv_ed = (TextView) findViewById(R.id.tv_ed);

        // Each tab listener marks its own icon and text as selected, resets the other two, then
        // shows its page: ll_list shows 0, ll_ing shows 1 and ll_ed shows 2.
        ll_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_list.setImageResource(R.mipmap.icon_list_pressed);
                tv_list.setTextColor(getResources().getColor(R.color.app_theme_blue));

                img_ing.setImageResource(R.mipmap.icon_order_ing);
                tv_ing.setTextColor(getResources().getColor(R.color.text_black));

                img_ed.setImageResource(R.mipmap.icon_order_ed);
                tv_ed.setTextColor(getResources().getColor(R.color.text_black));

                viewPagerFragmentShowUtils.showNewPage(0);
            }
        });

        ll_ing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_list.setImageResource(R.mipmap.icon_list);
                tv_list.setTextColor(getResources().getColor(R.color.text_black));

                img_ing.setImageResource(R.mipmap.icon_order_ing_pressed);
                tv_ing.setTextColor(getResources().getColor(R.color.app_theme_blue));

                img_ed.setImageResource(R.mipmap.icon_order_ed);
                tv_ed.setTextColor(getResources().getColor(R.color.text_black));

                viewPagerFragmentShowUtils.showNewPage(1);
            }
        });

        ll_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                img_list.setImageResource(R.mipmap.icon_list);
                tv_list.setTextColor(getResources().getColor(R.color.text_black));

                img_ing.setImageResource(R.mipmap.icon_order_ing);
                tv_ing.setTextColor(getResources().getColor(R.color.text_black));

                img_ed.setImageResource(R.mipmap.icon_order_ed_pressed);
                tv_ed.setTextColor(getResources().getColor(R.color.app_theme_blue));

                viewPagerFragmentShowUtils.showNewPage(2);
            }
        });
    }


    @Override
    protected void praseJson(int reqId, String json) {
        // Counts under keys "0" and "2" go to tv_bad and tv_good; a missing or null key leaves
        // that text unchanged.
        if (reqId == 3) {//更新评论个数
            try {
                JSONObject jsBase = new JSONObject(json);
                if (!jsBase.isNull("0")) {
                    int bad = jsBase.getInt("0");
                    setText(R.id.tv_bad, "" + bad);
                }
                if (!jsBase.isNull("2")) {
                    int good = jsBase.getInt("2");
                    setText(R.id.tv_good, "" + good);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (reqId == 4) {//头像信息
            try {
                JSONObject jsBase = new JSONObject(json);
                // Name and avatar are set only when logo is present and not blank. A missing name
                // makes getString throw JSONException, caught below, which leaves both unchanged.
                // Glide shows ic_head_default if the image fails to load.
                if (!jsBase.isNull("logo")) {
                    String logo = jsBase.getString("logo");
                    String name = jsBase.getString("name");
                    if (StringUtils.isNotBlank(logo)) {
                        setText(R.id.tv_name, name);
                        Glide.with(this).load(logo).error(R.mipmap.ic_head_default).into(img_head);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (reqId == 2) {
            try {
                JSONObject jsBase = new JSONObject(json);
                // The whole reply is mapped onto ModelOrderListResponse; its results replace
                // modelOrderLists, and the status request follows at once.
                if (!jsBase.isNull("results")) {
                    ModelOrderListResponse modelOrderListResponse = gson.fromJson(json, new TypeToken<ModelOrderListResponse>() {
                    }.getType());
                    modelOrderLists = modelOrderListResponse.getResults();
                    getOrderStateByServer();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (reqId == 12) {//拼接订单状态
            // Orders are sorted by status before the fragments read them, then the fragments are
            // built on the first load or refreshed later. Refresh animations stop whether or not
            // the reply parsed to an object.
            ModelOrderIdStatusResponse modelOrderIdStatusResponse = gson.fromJson(json, new TypeToken<ModelOrderIdStatusResponse>() {
            }.getType());
            if (modelOrderIdStatusResponse != null) {
                List<ModelOrderIdStatus> modelOrderIdStatusList = modelOrderIdStatusResponse.getjData();
                orderIdsByListOrder(modelOrderIdStatusList);
                if (isFirstLoad) {
                    initViewpagerView();
                    isFirstLoad = false;
                } else {
                    initFragmentContent();
                }
            }
            stopRefresh();
        } else if (reqId == OkHttp.NETCODE_FALSE) {
            if (isFirstLoad) {
                initViewpagerView();
                isFirstLoad = false;
            }
            stopRefresh();
        }
    }

    /**
     * Asks each fragment to redraw from the current data; reached only after the first load.
     */
    private void initFragmentContent() {
        for (int i = 0; i < list_frag.size(); i++) {
            OrderListFragment orderListFragment = (OrderListFragment) list_frag.get(i);
            orderListFragment.initViewWithData();
        }
    }

    /**
     * 调用OrderListFragment
     * 关闭动画
     */
    private void stopRefresh() {
        for (int i = 0; i < list_frag.size(); i++) {
            OrderListFragment orderListFragment = (OrderListFragment) list_frag.get(i);
            orderListFragment.stopReresh();
        }
    }

    /**
     * 重置内容数据
     */
    public void resetContentData() {
        for (int i = 0; i < list_frag.size(); i++) {
            OrderListFragment orderListFragment = (OrderListFragment) list_frag.get(i);
            orderListFragment.resetListContent();
        }
        modelOrderLists.clear();
        modelOrderListsIng.clear();
    }

    /**
     * 获取订单状态
     */
    private void getOrderStateByServer() {
        // Only orders with status 2 remain in modelOrderLists and in the id string sent with the
        // status request.
        String orderIds = orderListId2Ids();
        orderServer.getorderListByOrderIdsServer(netHandler, orderIds);
    }

    /**
     * 拼接订单Id（去掉状态不为2的订单）
     */
    private String orderListId2Ids() {
        // Filters modelOrderLists in place. A removal shifts the next entry down to index i, so
        // i-- makes the loop check it. Because of those shifts, i counts the kept orders, and a
        // comma goes before every kept id except the first. Example: ids 5, 6, 7 with statuses 2,
        // 1, 2 remove 6 and give "5,7". An empty list gives an empty string.
        StringBuffer orderIds = new StringBuffer();
        if (ListUtils.isNotEmpty(modelOrderLists)) {
            for (int i = 0; i < modelOrderLists.size(); i++) {
                if (modelOrderLists.get(i).getStatus() != 2) {
                    modelOrderLists.remove(i);
                    i--;
                } else {
                    if (i > 0) {
                        orderIds.append(",");
                    }
                    orderIds.append(modelOrderLists.get(i).getId());
                }
            }
        }
        return orderIds.toString();
    }

    /**
     * 按照订单Id对应状态
     */
    private void orderIdsByListOrder(List<ModelOrderIdStatus> modelOrderIdStatusList) {
        // Each status entry is matched to an order by a linear scan of modelOrderLists, and break
        // stops at the first match. Entries with another status, or with no matching order, change
        // nothing.
        if (ListUtils.isNotEmpty(modelOrderIdStatusList)) {
            for (int i = 0; i < modelOrderIdStatusList.size(); i++) {
                int orderStatus = modelOrderIdStatusList.get(i).getStatus();
                // Orders in the accepted, in-class or class-ended states get their status and
                // course times set, are added to modelOrderListsIng and are removed from
                // modelOrderLists.
                if (orderStatus == Constant.ORDER_STATUS_ACCEPT || orderStatus == Constant.ORDER_STATUS_CLASS_ING
                        || orderStatus == Constant.ORDER_STATUS_CLASS_ED) { // 进行中订单
                    for (int j = 0; j < modelOrderLists.size(); j++) {
                        if (modelOrderLists.get(j).getId() == modelOrderIdStatusList.get(i).getOrderid()) {
                            ModelOrderList modelOrderList = modelOrderLists.get(j);
                            modelOrderList.setOrderStatus(orderStatus);
                            long timeStartTamp = 0;
                            // A blank yl1 or yl2 leaves the time at 0; a non-numeric value makes
                            // Long.parseLong throw NumberFormatException, which is not caught
                            // here.
                            if (StringUtils.isNotBlank(modelOrderIdStatusList.get(i).getYl1())) {
                                timeStartTamp = Long.parseLong(modelOrderIdStatusList.get(i).getYl1());
                            }
                            modelOrderList.setCourseStartTimeStamp(timeStartTamp);
                            long timeEndTamp = 0;
                            if (StringUtils.isNotBlank(modelOrderIdStatusList.get(i).getYl2())) {
                                timeEndTamp = Long.parseLong(modelOrderIdStatusList.get(i).getYl2());
                            }
                            modelOrderList.setCourseEndTimeStamp(timeEndTamp);
                            modelOrderListsIng.add(modelOrderList);
                            modelOrderLists.remove(j);
                            break;
                        }
                    }
                } else if (orderStatus == Constant.ORDER_STATUS_COMPLETED) {
                    for (int j = 0; j < modelOrderLists.size(); j++) {
                        if (modelOrderLists.get(j).getId() == modelOrderIdStatusList.get(i).getOrderid()) {
                            ModelOrderList modelOrderList = modelOrderLists.get(j);
                            modelOrderList.setOrderStatus(orderStatus);
                            long timeStartTamp = 0;
                            if (StringUtils.isNotBlank(modelOrderIdStatusList.get(i).getYl1())) {
                                timeStartTamp = Long.parseLong(modelOrderIdStatusList.get(i).getYl1());
                            }
                            modelOrderList.setCourseStartTimeStamp(timeStartTamp);
                            long timeEndTamp = 0;
                            if (StringUtils.isNotBlank(modelOrderIdStatusList.get(i).getYl2())) {
                                timeEndTamp = Long.parseLong(modelOrderIdStatusList.get(i).getYl2());
                            }
                            modelOrderList.setCourseEndTimeStamp(timeEndTamp);
                            modelOrderLists.remove(j);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result for request code 0x111 with RESULT_OK clears all lists and fetches the orders
        // again; skip keeps its current value.
        if (requestCode == 0x111 && resultCode == Activity.RESULT_OK) {
            resetContentData();
            getOrderListServer();
        }
    }

    @Override
    public void onBackPressed() {
        // Back runs the double-press exit instead of the default finish.
        exit();
    }

    private long exitTime = 0;

    public void exit() {
        // Exit needs two back presses within 2000 ms. exitTime starts at 0, so the first press
        // always shows the toast. A second press 1500 ms later finishes; one 2500 ms later shows
        // the toast again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showToast("再按一次退出程序");
            exitTime = System.currentTimeMillis();
        } else {

            finish();
        }
    }

}
