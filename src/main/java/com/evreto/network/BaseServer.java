/*
 * Returns a single FormEncodingBuilder held in a static field. It is created on the first request
 * and then shared by every caller and subclass.
 */
package com.evreto.network;

import com.squareup.okhttp.FormEncodingBuilder;

public class BaseServer {

    protected static FormEncodingBuilder formEncodingBuilder;

    protected FormEncodingBuilder getBuilder() {
        if (formEncodingBuilder == null) {
            formEncodingBuilder = new FormEncodingBuilder();
        }
        return formEncodingBuilder;
    }

}
