/*
 * Read-only record of one payment: status code, creation time, amount paid, and the paying
 * member's name and phone. It has getters only and no setters.
 */
package com.caldetro.partimeeducation.main.model.domain;

/**
 * One cashier record of the bill flow; payPrice is in cents.
 */
public class ModelBillFlowResponse {
    private int status;
    private long createdAt;
    private int payPrice;
    private String memberName;
    private String memberTel;

    public int getStatus() {
        return status;
    }

    public long getCreatedAt() {
        return createdAt;
    }

    public int getPayPrice() {
        return payPrice;
    }

    public String getMemberName() {
        return memberName;
    }

    public String getMemberTel() {
        return memberTel;
    }
}
