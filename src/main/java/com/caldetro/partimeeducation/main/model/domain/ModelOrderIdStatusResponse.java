/*
 * Holds one list of ModelOrderIdStatus entries in jData, read and replaced through its getter and
 * setter.
 */
package com.caldetro.partimeeducation.main.model.domain;

import java.util.List;

public class ModelOrderIdStatusResponse {
    private List<ModelOrderIdStatus> jData;

    public List<ModelOrderIdStatus> getjData() {
        return jData;
    }

    public void setjData(List<ModelOrderIdStatus> jData) {
        this.jData = jData;
    }
}
