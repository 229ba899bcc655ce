/*
 * An empty class with no fields or methods.
 */
package com.caldetro.partimeeducation.main.model.domain;

public class ModelOrderListUpload {
}
