/*
 * Tab-style selector: a card holding a sliding indicator view behind a horizontal row of child
 * views that share its width equally. init adds the indicator first and the row after it, so the
 * row draws on top, and a global-layout listener sizes the indicator to one slot. Clicking a child
 * animates the indicator from the current slot to the clicked one, updates currentPosition and
 * lastPosition, reports the new index to the listener and swaps text colors. setIndictorView and
 * setIndictorColor must be called before init, because initIndictorView reads them only once.
 */
package com.evreto.widget.view.indictor;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreto.andbaselibrary.R;
import com.evreto.util.ListUtils;

import java.util.List;

/**
 * 可以自定义实现的导航菜单栏，自定义动画用法如下：<br>
 * 1、通过本类的 {@link #setIndictorView(View) setIndictorView} 方法用以自定义导航菜单，样式（颜色 ，形状 ，背景）<br>
 * 2、并且调用 {@link #init(List) init} 方法进行初始化即可<br>
 * 3、默认绘制一个矩形的横线用以滑动<br>
 */
@SuppressWarnings("unused")
public class TypeChooseIndictor extends CardView {
	
	private Context context;
	private View indictorView = null; // 默认滑动的横线样式（自定义样式时以自定义样式为准）
	private List<View> childViews; // IndictorView以下的LinearLayout
	/**
	 * Index of the selected child; it starts at 0, so the indicator begins over the first slot.
	 */
	private int currentPosition = 0;
	/**
	 * Index selected before the latest click, used to reset that child's text color.
	 */
	private int lastPosition = 0;
	/**
	 * Last computed slot width, so the indicator's layout params are replaced only when the slot
	 * width changes.
	 */
	private int sizeLast = 0;
	private int indictorColor = 0; // 滑动过程的颜色样式
	private int textPressColor = 0; // 文字按下时的颜色
	/**
	 * Boxed, so the one-argument constructor, which reads no attributes, leaves it null and no
	 * background is set.
	 */
	private Integer typeResourceId; // 自定义View中的样式
	
	public TypeChooseIndictor(Context context) {
		super(context);
		this.context = context;
	}
	
	public TypeChooseIndictor(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TypeChooseIndictor);
		typeResourceId = ta.getResourceId(R.styleable.TypeChooseIndictor_indictor_background, 0);
		ta.recycle();
	}
	
	public TypeChooseIndictor(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TypeChooseIndictor);
		typeResourceId = ta.getResourceId(R.styleable.TypeChooseIndictor_indictor_background, 0);
		ta.recycle();
	}
	
	/**
	 * 初始化背景、指示器及子View
	 */
	public void init(List<View> childViews) {
		this.childViews = childViews;
		if (ListUtils.isNotEmpty(childViews)) {
			
			initBackGroundView();
			
			// 初始化指示器
			initIndictorView();
			
			// 初始化子View
			initChildView();
		}
	}
	
	/**
	 * 初始化整体背景
	 */
	private void initBackGroundView() {
		if (typeResourceId != null) {
			setBackgroundResource(typeResourceId);
		}
		// Zero elevation removes the card's shadow.
		setCardElevation(0f);
	}
	
	/**
	 * 初始化滑动进度指示器
	 */
	private void initIndictorView() {
		// A custom indicator from setIndictorView is used as given; only the default plain View
		// gets indictorColor, so a color change after init does not reach it.
		if (indictorView == null) {
			indictorView = new View(context);
			indictorView.setBackgroundColor(indictorColor);
		}
		addView(indictorView);
		// Runs after each layout pass and makes the indicator one slot wide and full height.
		// Example: a width of 900 with 3 children gives 300, so the params are set once and kept
		// until the width changes.
		getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				if (sizeLast != getWidth() / childViews.size()) {
					indictorView.setLayoutParams(new FrameLayout.LayoutParams(getWidth() / childViews.size(), getHeight()));
				}
				sizeLast = getWidth() / childViews.size();
			}
		});
	}
	
	/**
	 * 初始化子View到指示容器中
	 */
	private void initChildView() {
		LinearLayout chooseLinearLayout = getLinearLayout(childViews);
		addView(chooseLinearLayout);
	}
	
	/**
	 * 根据viewList 组装LinearLayout方法
	 */
	public LinearLayout getLinearLayout(List<View> childViews) {
		LinearLayout chooseLinearLayout = new LinearLayout(context);
		chooseLinearLayout.setBackgroundColor(Color.TRANSPARENT);
		chooseLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		for (int index = 0; index < childViews.size(); index++) {
			final View childView = childViews.get(index);
			
			// 添加到LinearLayout
			chooseLinearLayout.addView(childView);
			
			// 设置每个子VIEW均分宽度
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) childView.getLayoutParams();
			// Zero width with weight 1 splits the row's width equally, e.g. 4 children in 800 px
			// get 200 each; the cast above works because addView has already given the child
			// LinearLayout params.
			params.width = 0;
			params.weight = 1.0f;
			childView.setLayoutParams(params);
			
			// 添子View点击事件
			final int finalIndex = index;
			childView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Must run before currentPosition is updated, because the animation starts
					// from the previously selected child's left edge.
					clickIndictorView(finalIndex); // 执行动画指示器动画
					lastPosition = currentPosition;
					currentPosition = finalIndex;
					if (onIndictorListener != null)
						onIndictorListener.onIndictorClickListener(currentPosition); // 传递当前位置
					// Runs after both positions are updated, so it sees the previous selection and
					// the new one.
					changeTextColorByClick(childView);
				}
			});
		}
		
		return chooseLinearLayout;
	}
	
	private void changeTextColorByClick(View childView) {
		TextView tv;
		// The clicked item's text gets textPressColor, and the previous item's text goes back to
		// white (a layout item's first TextView; the previous one is reset first).
		if (childView instanceof TextView) {
			tv = (TextView) childView;
			tv.setTextColor(textPressColor);
			
			View lastView = childViews.get(lastPosition);
			
			if (lastView instanceof TextView && lastView != childView) {
				TextView tv1 = (TextView) lastView;
				tv1.setTextColor(getResources().getColor(R.color.white));
			}
		} else if(childView instanceof ViewGroup) {
			// The previous item is cast to ViewGroup as well, so this branch expects every child
			// to be a layout; only the first TextView in each one is recolored.
			ViewGroup viewGroup = (ViewGroup) childViews.get(lastPosition);
			for (int k = 0; k < viewGroup.getChildCount(); k++) {
				View childrenView = viewGroup.getChildAt(k);
				if (childrenView instanceof TextView) {
					tv = (TextView) childrenView;
					tv.setTextColor(getResources().getColor(R.color.white));
					break;
				}
			}
			for (int j = 0; j < ((ViewGroup) childView).getChildCount(); j++) {
				View childrenView = ((ViewGroup) childView).getChildAt(j);
				if (childrenView instanceof TextView) {
					tv = (TextView) childrenView;
					tv.setTextColor(textPressColor);
					break;
				}
			}
		}
	}
	
	/**
	 * 子VIEW滑动指示器操作（移动）
	 */
	private void clickIndictorView(int clickPosition) {
		// Children's left edges are used directly as translationX values. Example: with 300 px
		// slots, moving from index 0 to 2 animates from 0 to 600.
		float start = childViews.get(currentPosition).getLeft();
		float end = childViews.get(clickPosition).getLeft();
		
		translateAnimtion(start, end);
	}
	
	/**
	 * 滑动动画实现
	 */
	private void translateAnimtion(float start, float end) {
		ObjectAnimator mAnimtor = ObjectAnimator.ofFloat(indictorView, "translationX", start, end);
		// The slide lasts 300 ms; a second quick click starts a new animator from the edge of the
		// new current child, not from where the running one has reached.
		mAnimtor.setDuration(300);
		mAnimtor.getTarget();
		mAnimtor.start();
	}
	
	/**
	 * Optional; when it is null, clicks still move the indicator and recolor the text.
	 */
	private IndictorClickListener onIndictorListener;
	
	public void setOnIndictorListener(IndictorClickListener onIndictorListener) {
		this.onIndictorListener = onIndictorListener;
	}
	
	public interface IndictorClickListener {
		void onIndictorClickListener(int position);
	}
	
	public View getIndictorView() {
		return indictorView;
	}
	
	/**
	 * Takes effect only if set before init; the view is added as given and later resized by the
	 * layout listener.
	 */
	public void setIndictorView(View indictorView) {
		this.indictorView = indictorView;
	}
	
	public int getIndictorColor() {
		return indictorColor;
	}
	
	/**
	 * Read only when init builds the default indicator.
	 */
	public void setIndictorColor(int indictorColor) {
		this.indictorColor = indictorColor;
	}
	
	public int getTextPressColor() {
		return textPressColor;
	}
	
	/**
	 * Text color of the selected item; unselected items are reset to the white color resource,
	 * which no setter changes.
	 */
	public void setTextPressColor(int textPressColor) {
		this.textPressColor = textPressColor;
	}
}
