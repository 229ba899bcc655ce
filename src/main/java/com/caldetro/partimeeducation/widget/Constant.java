/*
 * Shared constants: display labels, order status codes 1 to 5, a page size of 20, and one hour in
 * milliseconds.
 */
package com.caldetro.partimeeducation.widget;

public interface Constant {
    String PRICE = "元/小时";
    String[] ORDER_LIST_DETAIL = new String[]{"预定时间：", "联系人：", "联系电话：", "地址：", "备注：", "预约时间："};


    byte ORDER_STATUS_ACCEPT = 1;
    byte ORDER_STATUS_REFUSE = 2;
    byte ORDER_STATUS_CLASS_ING = 3;
    byte ORDER_STATUS_CLASS_ED = 4;
    byte ORDER_STATUS_COMPLETED = 5;
    int PAGE_SIZE = 20;

    /**
     * 1000 * 60 * 60 = 3,600,000 milliseconds, computed in int, where it fits, then widened to
     * long.
     */
    long A_HOUR = 1000 * 60 * 60;
}
