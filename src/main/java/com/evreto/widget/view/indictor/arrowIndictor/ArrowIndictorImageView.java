/*
 * An arrow image that switches between two states each time it is clicked. A click calls the
 * listener's `onClickExpandable` or `onClickBack`, depending on the current state. It then flips
 * `isExpandable` and rotates the view from 0 to 180 degrees or back over 300 ms. The image comes
 * from the `arrow_recourse` attribute. A listener must be set with `setOnArrowClickListener`
 * before the first click, because it is called without a null check.
 */
package com.evreto.widget.view.indictor.arrowIndictor;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.evreto.andbaselibrary.R;

/**
 * 向下的箭头类
 */
public class ArrowIndictorImageView extends ImageView {
    /**
     * Used as the resource id when the `arrow_recourse` attribute is missing.
     */
    private static final int ARROW_INDICTOR_DEFAULT = 0;

    private boolean isExpandable = false;
    private OnArrowClick onArrowClick;

    /**
     * This constructor skips `init`, so no image, padding or click handling is set up.
     */
    public ArrowIndictorImageView(Context context) {
        super(context);
    }

    public ArrowIndictorImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArrowIndictorImageView);
        Integer arrowRecourse = ta.getResourceId(R.styleable.ArrowIndictorImageView_arrow_recourse, ARROW_INDICTOR_DEFAULT);
        ta.recycle();

        init(arrowRecourse);
    }

    public ArrowIndictorImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ArrowIndictorImageView);
        Integer arrowRecourse = ta.getResourceId(R.styleable.ArrowIndictorImageView_arrow_recourse, ARROW_INDICTOR_DEFAULT);
        ta.recycle();

        init(arrowRecourse);
    }

    public void init(Integer arrowRecourse) {
        setImageResource(arrowRecourse);

        // Padding is in pixels, 10 on each side.
        setPadding(10, 10, 10, 10);

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onArrowClickListener();
            }
        });
    }

    private void onArrowClickListener() {
        // The callback is chosen from the state before the flip: the first click (false) calls
        // `onClickExpandable`, and the second calls `onClickBack`.
        if (isExpandable) {
            onArrowClick.onClickBack();
        } else {
            onArrowClick.onClickExpandable();
        }

        isExpandable = !isExpandable;

        // It runs after the flip, so the animation reads the new state.
        startRoatateAnimation();
    }

    private void startRoatateAnimation() {
        float startDegree;
        float endDegree;

        // Once the view is expandable it turns 0 to 180 degrees; on the next click it turns 180
        // back to 0.
        if (isExpandable) {
            startDegree = 0;
            endDegree = 180;
        } else {
            startDegree = 180;
            endDegree = 0;
        }

        // 旋转动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "rotation", startDegree, endDegree);
        animator.setDuration(300);
        animator.getTarget();
        animator.start();
    }

    public void setOnArrowClickListener(OnArrowClick onArrowClick) {
        this.onArrowClick = onArrowClick;
    }
}
