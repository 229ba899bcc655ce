/*
 * Fills a FlowLayout with one clickable TextView per tag, or with views the caller supplies, and
 * keeps each tag's checked flag in step with its view's colors. initFlowLayout stores the tag
 * list, builds each view through initTextView and adds it with margins. onClick then toggles one
 * tag in multi-select mode, or clears all tags and checks one in single-select mode, through
 * isTagChecked, which sets the flag and repaints the view from tag_res. Child i of the layout must
 * show tag i, and each tag's id must be its index in the list. Style setters take effect only on
 * the next initFlowLayout, except setBgColorPressed, which changes the pressed color for the next
 * repaint.
 */
package com.evreto.widget.view.flowlayout;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evreto.andbaselibrary.R;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 可自由定制的流式布局，Tag实现：<br>
 * 1、使用方能够设置当前标签是否被选中<br>
 * 2、Tag标签可以设置背景色，并传入对象，选中时获取的是对象<br>
 */
public class FlowLayoutUtil<T extends Tag> implements View.OnClickListener
{
	
	private final String TAG = FlowLayoutUtil.class.getName();
	private OnTagClickListener mOnTagClickListener;
	
	private boolean isAllCheckFalse = true; // 为true时忽略Tag初始的选中状态
	/**
	 * Default margins come from dimension resources; the left margin goes between neighbours, the
	 * top margin above every view.
	 */
	private int txtLeftMarin = ResourceUtils.getDimen(R.dimen.x20);
	private int txtTopMarin = ResourceUtils.getDimen(R.dimen.y20);
	private int textSize = 14;
	private FlowLayout flowLayout = null; // 流式布局
	/**
	 * Holds the TextView most recently built by initTextView; initFlowLayout reads it right after
	 * each build to add it to the layout.
	 */
	private TextView txt;
	/**
	 * list_tag is the caller's list, held by reference and written back to by isTagChecked;
	 * list_tag_isChecked is a reused buffer filled by getIsCheckedTag.
	 */
	private List<T> list_tag, list_tag_isChecked;
	private TagRecourse tag_res = null;
	/**
	 * Background for each tag; it must inflate to a GradientDrawable because initTextView and
	 * isTagChecked cast it to one.
	 */
	int resId = R.drawable.bg_flowlayout_tag;
	private boolean isCheckSingle = false; // 默认是多选模式，false用来进行多选，true用来进行单选
	private boolean isCheckAble = true; // 默认可选择
	private int bg_color_pressed = Color.BLUE; // tag按下时的背景颜色
	
	public FlowLayoutUtil(FlowLayout flowLayout) {
		this.flowLayout = flowLayout;
		initTagRes();
	}
	
	public FlowLayoutUtil(FlowLayout flowLayout, boolean isAllCheckFalse) {
		this.flowLayout = flowLayout;
		this.isAllCheckFalse = isAllCheckFalse;
		initTagRes();
	}
	
	public FlowLayoutUtil(FlowLayout flowLayout, int resId) {
		this.flowLayout = flowLayout;
		this.resId = resId;
		initTagRes();
	}
	
	public FlowLayoutUtil(FlowLayout flowLayout, int resId, boolean isAllCheckFalse) {
		this.flowLayout = flowLayout;
		this.resId = resId;
		this.isAllCheckFalse = isAllCheckFalse;
		initTagRes();
	}
	
	/**
	 * Constructors taking a TagRecourse use the caller's colors as given and skip initTagRes, so
	 * that object must be non-null before any tag is built or setBgColorPressed is called.
	 */
	public FlowLayoutUtil(FlowLayout flowLayout, TagRecourse tag_res) {
		this.flowLayout = flowLayout;
		this.tag_res = tag_res;
	}
	
	public FlowLayoutUtil(FlowLayout flowLayout, int resId, TagRecourse tag_res) {
		this.flowLayout = flowLayout;
		this.resId = resId;
		this.tag_res = tag_res;
	}
	
	public FlowLayoutUtil(FlowLayout flowLayout, int resId, TagRecourse tag_res, boolean isAllCheckFalse) {
		this.flowLayout = flowLayout;
		this.resId = resId;
		this.tag_res = tag_res;
		this.isAllCheckFalse = isAllCheckFalse;
	}
	
	/**
	 * Default colors: pressed background is bg_color_pressed (blue unless changed), unpressed
	 * background white, pressed text white, unpressed text black.
	 */
	private void initTagRes() {
		tag_res = new TagRecourse();
		tag_res.setColorPressed(bg_color_pressed);
		tag_res.setColorUnPressed(Color.WHITE);
		tag_res.setColorTxtPressed(Color.WHITE);
		tag_res.setColorTxtUnPressed(Color.BLACK);
	}
	
	/**
	 * 根据VIEW初始化流式布局
	 * 
	 * @param list_views
	 */
	public void initFlowLayoutWithView(List<View> list_views)
	{
		// Old children are dropped first so repeated calls replace the content; onClick acts only
		// on views whose tag is set and logs an error for the others.
		flowLayout.removeAllViews();
		
		int len = list_views.size();
		for (int i = 0; i < len; i++)
		{
			View view = list_views.get(i);
			view.setOnClickListener(this);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			// Only the item at index 0 gets a zero left margin; every later item gets
			// txtLeftMarin, wherever the layout places it.
			if (i == 0)
			{
				params.leftMargin = 0;
			} else
			{
				params.leftMargin = txtLeftMarin;
			}
			
			params.topMargin = txtTopMarin;
			flowLayout.addView(view, params);
		}
	}
	
	/**
	 * 初始化流式布局
	 * 
	 * @param list_tag
	 */
	public void initFlowLayout(List<T> list_tag)
	{
		// Kept by reference, so later check changes show up in the caller's list, and
		// notifyDataChanged with the same list rebuilds from the updated flags.
		this.list_tag = list_tag;
		
		flowLayout.removeAllViews();
		int len = list_tag.size();
		for (int i = 0; i < len; i++)
		{
			T tag = list_tag.get(i);
			initTextView(tag);
			// isTagChecked takes the inverse flag, so passing !isChecked() reapplies each tag's
			// own state: checked tags are painted pressed, the rest unpressed. Otherwise every tag
			// starts unchecked, as it is shown.
			if (!isAllCheckFalse) {
				isTagChecked(!tag.isChecked(), tag, txt);
			} else {
				// Clearing the flag here also clears it in the caller's list, so getIsCheckedTag
				// returns an empty list until a tag is clicked.
				tag.setChecked(false);
			}
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			
			if (i == 0)
			{
				params.leftMargin = 0;
			} else
			{
				params.leftMargin = txtLeftMarin;
			}
			
			params.topMargin = txtTopMarin;
			flowLayout.addView(txt, params);
		}
	}
	
	private void initTextView(T tag)
	{
		txt = new TextView(ApplicationCache.context);
		txt.setBackgroundResource(resId);
		txt.setTag(tag);
		txt.setText(tag.getTitle());
		txt.setTextColor(tag_res.getColorTxtUnPressed());
		// Size is in sp, 14 by default; a setTextSize call applies only to tags built after it.
		txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
		
		// mutate() gives this view its own drawable state, so setting its color does not recolor
		// other tags loaded from the same resource.
		GradientDrawable gradientDrawable = (GradientDrawable) txt.getBackground().mutate();
		gradientDrawable.setColor(tag_res.getColorUnPressed());
		txt.setBackgroundDrawable(gradientDrawable);
		txt.setOnClickListener(this);
	}
	
	/**
	 * Both overloads rebuild every view from scratch; the second one switches the background
	 * resource first.
	 */
	public void notifyDataChanged(List<T> list_tag)
	{
		initFlowLayout(list_tag);
	}
	
	public void notifyDataChanged(List<T> list_tag, int resId)
	{
		this.resId = resId;
		initFlowLayout(list_tag);
	}
	
	@Override
	public void onClick(View view)
	{
		// Unchecked cast: the view tag is taken to be a T, as set by initTextView or by the caller
		// for initFlowLayoutWithView.
		T localTag = (T) view.getTag();
		if (null != localTag)
		{
			if (isCheckAble) // 选择
			{
				// 多选模式
				if (!isCheckSingle)
				{
					// Toggle: an unchecked tag is passed false and becomes checked; a checked tag
					// is passed true and becomes unchecked.
					if (!localTag.isChecked())
					{
						isTagChecked(false, localTag, view);
					} else
					{
						isTagChecked(true, localTag, view);
					}
				} else
				{
					// 单选模式
					setAllTagCheckClear();
					// All tags have just been cleared, so clicking the tag that is already checked
					// leaves it checked instead of toggling it off.
					isTagChecked(false, localTag, view);
				}
			}
			// The listener fires on every click on a view with a tag, even when selection is
			// turned off with setCheckedAble(false).
			if (mOnTagClickListener != null)
				mOnTagClickListener.onTagClick(localTag);
		} else
		{
			Log.e(TAG, "当前点击的View的Tag为null");
		}
	}
	
	/**
	 * 设置全部的Tag为不选择状态
	 */
	public void setAllTagCheckClear() {
		// Pairs child i with tag i, so it must follow initFlowLayout, which sets list_tag and
		// builds those views in the same order.
		int len = list_tag.size();
		for (int i = 0; i < len; i++)
		{
			View view = flowLayout.getChildAt(i);
			T localTag = list_tag.get(i);
			isTagChecked(true, localTag, view);
		}
	}
	
	/**
	 * The tag is written back at index getTag_id(), so that id must be its position in list_tag;
	 * the view must be a TextView, and its background is recolored in place.
	 */
	private void isTagChecked(boolean isChecked, T localTag, View view)
	{
		GradientDrawable gradientDrawable = (GradientDrawable) view.getBackground();
		if (!isChecked)
		{
			localTag.setChecked(true);
			list_tag.set(localTag.getTag_id(), localTag);
			
			gradientDrawable.setColor(tag_res.getColorPressed());
			((TextView) view).setTextColor(tag_res.getColorTxtPressed());
			view.setBackgroundDrawable(gradientDrawable);
		} else
		{
			localTag.setChecked(false);
			list_tag.set(localTag.getTag_id(), localTag);
			
			gradientDrawable.setColor(tag_res.getColorUnPressed());
			((TextView) view).setTextColor(tag_res.getColorTxtUnPressed());
			view.setBackgroundDrawable(gradientDrawable);
		}
	}
	
	/**
	 * 获取所有当前Tag的List集合
	 * 
	 * @return 所有Tag的List集合
	 */
	public List<T> getAllTag()
	{
		// Returns the held list itself, not a copy.
		return list_tag;
	}
	
	/**
	 * 获取当前Tag中选中的
	 */
	public List<T> getIsCheckedTag() {
		// The same list object is refilled on each call, so a result kept from an earlier call
		// changes as well.
		if (list_tag_isChecked == null)
			list_tag_isChecked = new ArrayList<T>();
		else
			list_tag_isChecked.clear();
		
		int len = list_tag.size();
		for (int i = 0; i < len; i++)
		{
			T tag = list_tag.get(i);
			if (tag.isChecked())
			{
				list_tag_isChecked.add(tag);
			}
		}
		
		return list_tag_isChecked;
	}
	
	/**
	 * 设置字体大小
	 *
	 * @param textSize
	 */
	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
	
	/**
	 * 设置单选或多选模式
	 *
	 * @param isCheckSingle {@code true}为单选模式，{@code false}为多选模式
	 */
	public void setCheckedSingle(boolean isCheckSingle) {
		this.isCheckSingle = isCheckSingle;
	}
	
	/**
	 * 设置是否可以被按下
	 */
	public void setCheckedAble(boolean isCheckAble) {
		this.isCheckAble = isCheckAble;
	}
	
	/**
	 * 设置字体的左边的间距
	 *
	 * @param txtLeftMarin
	 */
	public void setTextLeftMargin(int txtLeftMarin) {
		this.txtLeftMarin = txtLeftMarin;
	}
	
	/**
	 * 设置字体的顶部的间距
	 *
	 * @param txtTopMarin
	 */
	public void setTextTopMargin(int txtTopMarin) {
		this.txtTopMarin = txtTopMarin;
	}
	
	/**
	 * 设置背景的颜色（按下时）
	 *
	 * @param bg_color_pressed
	 */
	public void setBgColorPressed(int bg_color_pressed) {
		this.bg_color_pressed = bg_color_pressed;
		// Also updates tag_res, so the new color is used the next time a tag is painted pressed;
		// tags already painted keep their color until they are repainted.
		tag_res.setColorPressed(bg_color_pressed);
	}
	
	/**
	 * Tag被按下的监听器
	 */
	public interface OnTagClickListener {
		/**
		 * 当Tag被点击时触发<br>
		 * 参数：当前Tag的实体对象
		 */
		void onTagClick(Tag clickTag);
	}
	
	/**
	 * 设置Click监听器
	 *
	 * @param onTagClickListener
	 */
	public void setOnTagClickListener(OnTagClickListener onTagClickListener){
		this.mOnTagClickListener = onTagClickListener;
	}
}
