package com.evreto.adapter;

/**
 * The title of one group of BaseExpandableLvAdaper: its date.
 */
public class ExpandableAdapterTitleEntity {
    private String date;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
