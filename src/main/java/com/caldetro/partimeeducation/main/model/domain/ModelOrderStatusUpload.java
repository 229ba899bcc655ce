package com.caldetro.partimeeducation.main.model.domain;

/**
 * The body of an order status change.
 */
public class ModelOrderStatusUpload {
    private int status;

    public void setStatus(int status) {
        this.status = status;
    }
}
