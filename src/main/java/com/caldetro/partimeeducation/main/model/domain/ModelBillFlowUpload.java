package com.caldetro.partimeeducation.main.model.domain;

/**
 * A where filter on a record's status, sent as JSON in a query.
 */
public class ModelBillFlowUpload {
    private String status;

    public void setStatus(String status) {
        this.status = status;
    }
}
