package com.evreto.support.userage.domain;

/**
 * One title and content row of a simple list.
 */
public class BaseSimpleItem {
    private String title;
    private String content;

    public BaseSimpleItem() {
    }

    public BaseSimpleItem(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
