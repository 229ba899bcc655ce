package com.caldetro.partimeeducation.main.model.domain;

/**
 * The progress of one order on the orders service: yl1 and yl2 are the class start and end in ms,
 * as text.
 */
public class ModelOrderIdStatus {
    private int orderid;
    private int status;
    private String yl1;
    private String yl2;

    public int getOrderid() {
        return orderid;
    }

    public int getStatus() {
        return status;
    }

    public String getYl1() {
        return yl1;
    }

    public String getYl2() {
        return yl2;
    }
}
