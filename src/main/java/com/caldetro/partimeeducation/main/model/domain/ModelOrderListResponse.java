/*
 * Holds one page of order entries in the results list, exposed through a plain getter and setter.
 */
package com.caldetro.partimeeducation.main.model.domain;

import java.util.List;

public class ModelOrderListResponse {
    private List<ModelOrderList> results;

    public List<ModelOrderList> getResults() {
        return results;
    }

    public void setResults(List<ModelOrderList> results) {
        this.results = results;
    }
}
