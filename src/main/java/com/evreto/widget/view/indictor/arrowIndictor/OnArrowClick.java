/*
 * Callbacks that `ArrowIndictorImageView` calls on alternating clicks, starting with
 * `onClickExpandable`.
 */
package com.evreto.widget.view.indictor.arrowIndictor;

/**
 * arrowClick
 */
public interface OnArrowClick {
    void onClickExpandable();

    void onClickBack();
}
