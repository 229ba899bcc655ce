/*
 * Renders order rows for one of three tabs set by orderType (0 invited, 1 in progress, 2 finished)
 * and turns the row buttons into order-state changes. Each row gets a cycling color, the reserve
 * name, a date, and three lines of price, contact and address. The tab and the order's current
 * status decide which buttons show, their labels, the confirm dialog text and the next state sent
 * through OrderServer. setOrderType and setHandler must be called before rows are shown and
 * clicked, since every request reports to that handler.
 */
package com.caldetro.partimeeducation.main.ctrl;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreto.adapter.AbViewHolder;
import com.evreto.adapter.BaseLVAdapter;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.DateUtil;
import com.evreto.widget.comp.toast.ToastUtils;
import com.caldetro.partimeeducation.R;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderList;
import com.caldetro.partimeeducation.main.model.domain.ModelOrderStatusUpload;
import com.caldetro.partimeeducation.main.model.server.OrderServer;
import com.caldetro.partimeeducation.utils.ColorUtils;
import com.caldetro.partimeeducation.utils.DialogUtils;
import com.caldetro.partimeeducation.widget.Constant;

import java.util.List;

/**
 * 订单列表Adapter
 */
public class OrderListAdapter extends BaseLVAdapter<ModelOrderList> {
    //    0已邀约 1进行中 2已结束
    private int orderType;
    /**
     * Shared by both buttons of every row and by refuseOrder and orderComplete.
     */
    private OrderServer orderServer = new OrderServer();
    /**
     * Same title, question, cancel and confirm layout as in OrderAcceptCtrl. contentRefuse is used only
     * by the refuse button.
     */
    String[] contentAccept = {"提示",    "确定接受此单？",  "取消",    "接单"};
    String[] contentRefuse = {"提示",    "确定拒绝此单？",  "取消",    "拒绝"};
    String[] contentClassStart = {"提示",    "确定开始上课？",  "取消",    "开始"};
    String[] contentClassEnd = {"提示",    "确定结束上课？",  "取消",    "结束"};
    String[] contentPay = {"提示",    "确定支付？", "取消",    "支付"};

    public OrderListAdapter(List<ModelOrderList> list, int idLayout) {
        super(list, idLayout);
    }

    /**
     * The listeners read this field when clicked, not when bound, so changing it later also
     * changes what the buttons of rows already shown do.
     */
    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    /**
     * Null until setHandler runs; it is handed to every OrderServer call, so replies reach whoever
     * set it.
     */
    private Handler handler;

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        View view_circle = AbViewHolder.getView(convertView, R.id.view_circle);
        TextView tv_title = AbViewHolder.getView(convertView, R.id.tv_title);
        TextView tv_date = AbViewHolder.getView(convertView, R.id.tv_date);
        LinearLayout ll_btn = AbViewHolder.getView(convertView, R.id.ll_btn);
        TextView btn_accept = AbViewHolder.getView(convertView, R.id.btn_accept);
        TextView btn_refuse = AbViewHolder.getView(convertView, R.id.btn_refuse);
        TextView tv_prompts = AbViewHolder.getView(convertView, R.id.tv_prompts);
        TextView tv_content = AbViewHolder.getView(convertView, R.id.tv_content);
        final ModelOrderList modelOrderList = list.get(position);
        if (modelOrderList != null) {
//            黄绿蓝
            int left = position % 3;
            // Dot colors cycle yellow, green, blue by position: position 4 gives 4 % 3 = 1, so
            // green.
            if (left == 0) {
                view_circle.setBackgroundResource(R.drawable.circle_yellow);
            } else if (left == 1) {
                view_circle.setBackgroundResource(R.drawable.circle_green);
            } else if (left == 2) {
                view_circle.setBackgroundResource(R.drawable.circle_blue);
            }
            tv_title.setText(modelOrderList.getReserveName());
            // The title color also depends on the position, through ColorUtils, and is resolved
            // with the application context.
            int color=ColorUtils.getColorByPosition(position);
            tv_title.setTextColor(ApplicationCache.context.getResources().getColor(color));
//            0已邀约 1进行中 2已结束
            if (orderType == 2) {
                long long_endDate=modelOrderList.getUpdatedAt();
                String str_endDate=DateUtil.getDateFormat(long_endDate,"yyyy-MM-dd HH:mm");
                tv_date.setText(str_endDate);
            } else {
                tv_date.setText(modelOrderList.getDurationDate());
            }
//            如果是 50/小时 只显示50
            StringBuilder remark=new StringBuilder();
            remark.append("单价：");
            // Only the part before '/' is kept, so a subtitle of "50/小时" becomes "单价：50元/小时".
            String price=OrderAcceptCtrl.getPriceBySplit(modelOrderList.getReserveSubTitle());
            remark.append(price);
            remark.append("元/小时");
            remark.append("\n");
            remark.append("联系人：");
            remark.append(modelOrderList.getContactName());
            remark.append("\n");
            remark.append("地址：");
            // The address line is filled from the order's remark field.
            remark.append(modelOrderList.getRemark());
            tv_content.setText(remark);
            // Tab 0 keeps both buttons and hides the prompt; tab 1 hides refuse and sets the
            // accept button from the status; tab 2 hides the whole button row.
            if (orderType == 0) {
                tv_prompts.setVisibility(View.GONE);
            } else if (orderType == 1) {
                btn_refuse.setVisibility(View.GONE);
                // In tab 1 the button names the next step: accepted leads to start, in class leads
                // to end, and class ended leads to payment with the pay background; any other
                // status keeps the layout's label.
                if (modelOrderList.getOrderStatus() == Constant.ORDER_STATUS_ACCEPT) {
//                    等待上课
                    btn_accept.setBackground(ApplicationCache.context.getResources().getDrawable(R.drawable.bg_btn_orange_click));
                    btn_accept.setText("开始上课");
                    tv_prompts.setText("等待上课中");
                } else if (modelOrderList.getOrderStatus() == Constant.ORDER_STATUS_CLASS_ING) {
//                    上课中
                    btn_accept.setText("结束上课");
                    btn_accept.setBackground(ApplicationCache.context.getResources().getDrawable(R.drawable.bg_btn_orange_click));
                    tv_prompts.setText("上课中");
                } else if (modelOrderList.getOrderStatus() == Constant.ORDER_STATUS_CLASS_ED) {
//                    结束上课
                    btn_accept.setText("确认付款");
                    btn_accept.setBackground(ApplicationCache.context.getResources().getDrawable(R.drawable.bg_btn_click_pay));
                    tv_prompts.setText("等待付款中");
                }


            } else if (orderType == 2) {
                ll_btn.setVisibility(View.GONE);
            }

            // setOnClickListener replaces the listener left on a recycled view, and each new
            // listener captures this row's order.
            btn_accept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog text follows the same tab and status pair used for the labels;
                    // for example, tab 1 with ORDER_STATUS_CLASS_ING asks to end the class.
                    String[] content = null;
                    if (orderType == 0) {
                        content = contentAccept;
                    } else if (orderType == 1) {
                        if (modelOrderList.getOrderStatus() == Constant.ORDER_STATUS_ACCEPT) {
                            content = contentClassStart;
                        } else if (modelOrderList.getOrderStatus() == Constant.ORDER_STATUS_CLASS_ING) {
                            content = contentClassEnd;
                        } else if (modelOrderList.getOrderStatus() == Constant.ORDER_STATUS_CLASS_ED) {
                            content = contentPay;
                        }
                    }
                    DialogUtils.showChooseDialog(ApplicationCache.context, content, new DialogUtils.ClickRight() {
                        @Override
                        public void clickSure() {
                            // The confirmed step sends the next state: tab 0 accepts, and tab 1
                            // moves accepted to in class, in class to class ended, and class ended
                            // to completed.
                            if (orderType == 0) {
                                orderServer.orderUpdateServer(handler, modelOrderList.getId(), Constant.ORDER_STATUS_ACCEPT);
                            } else if (orderType == 1) {
                                if (modelOrderList.getOrderStatus() == Constant.ORDER_STATUS_ACCEPT) {
                                    orderServer.orderUpdateServer(handler, modelOrderList.getId(), Constant.ORDER_STATUS_CLASS_ING);
                                } else if (modelOrderList.getOrderStatus() == Constant.ORDER_STATUS_CLASS_ING) {
                                    // A class of 60 minutes or more can end; a shorter one is
                                    // rejected with the toast.
                                    if(modelOrderList.getCourseEndTimeStamp()-modelOrderList.getCourseStartTimeStamp()>=Constant.A_HOUR){
//                                        不小于1小时
                                        orderServer.orderUpdateServer(handler, modelOrderList.getId(), Constant.ORDER_STATUS_CLASS_ED);
                                    }else{
                                        // The check subtracts the course start timestamp from the
                                        // end timestamp and compares the result with
                                        // Constant.A_HOUR, so both timestamps must be in A_HOUR's
                                        // unit.
                                        ToastUtils.showToast("上课时间不能小于60分钟");
                                    }

                                } else if (modelOrderList.getOrderStatus() == Constant.ORDER_STATUS_CLASS_ED) {
                                    // One confirm sends two requests: first the status-4 upload
                                    // tagged 23, then the ORDER_STATUS_COMPLETED update, both to
                                    // the same handler.
                                    orderComplete(handler, modelOrderList);
//                                    订单结束
                                    orderServer.orderUpdateServer(handler, modelOrderList.getId(), Constant.ORDER_STATUS_COMPLETED);
                                }
                            }
                        }

                        @Override
                        public void clickCancle() {

                        }
                    });
                }
            });
            // The refuse listener is set on every row, even in tabs where the button is hidden.
            btn_refuse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Refusing always uses contentRefuse, whatever the order type.
                    DialogUtils.showChooseDialog(ApplicationCache.context, contentRefuse, new DialogUtils.ClickRight() {
                        @Override
                        public void clickSure() {
                            // Refusal needs no status check; it always uploads status 7.
                            refuseOrder(handler, modelOrderList);
                        }

                        @Override
                        public void clickCancle() {

                        }
                    });
                }
            });
        }
        return convertView;
    }

    /**
     * 取消接单    订单状态 7
     */
    private void refuseOrder(Handler handler, ModelOrderList modelOrderList) {
        // Uploads status 7 tagged 20, the same pair OrderAcceptCtrl sends when an order is
        // refused.
        ModelOrderStatusUpload modelOrderStatusUpload = new ModelOrderStatusUpload();
        modelOrderStatusUpload.setStatus(7);
        orderServer.orderStatusChangeServer(handler, modelOrderStatusUpload, modelOrderList.getId(), 20);
    }
    /**
     * 订单结束，修改订单状态为4
     */
    private void orderComplete(Handler handler, ModelOrderList modelOrderList) {
        // Uploads status 4 tagged 23, the same pair OrderAcceptCtrl sends before its completion
        // update.
        ModelOrderStatusUpload modelOrderStatusUpload = new ModelOrderStatusUpload();
        modelOrderStatusUpload.setStatus(4);
        orderServer.orderStatusChangeServer(handler, modelOrderStatusUpload, modelOrderList.getId(), 23);
    }

}
