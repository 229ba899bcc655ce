/*
 * Custom title bar that inflates a layout holding a back icon, a title, a right-side image and a
 * right-side text, configured from XML attributes. Only the constructor that takes an AttributeSet
 * builds the children. After the other two constructors the fields stay null, which the listener
 * setters check for. The back icon finishes the activity stored in ApplicationCache.context. The
 * right-side items become visible only when their attribute is set, and the host attaches their
 * click handling later through the two setters.
 */
package com.evreto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evreto.andbaselibrary.R;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.StringUtils;

public class PageTopView extends FrameLayout{
	Context context;
	
	private RelativeLayout layout_2;
	private ImageView img_back;
	private TextView txt_middle;
	private ImageView img_right;
	private TextView txt_pt_right;
	
	public PageTopView(Context context) {
		super(context);
	}
	
	public PageTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Missing attributes come back as null text or resource id 0. The array is recycled once
		// the three values are read, because initView needs only those values.
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PageTopViews);
		String title = (String) ta.getText(R.styleable.PageTopViews_title);
		String rightTxt = (String) ta.getText(R.styleable.PageTopViews_rightTxt);
		Integer rightRes = ta.getResourceId(R.styleable.PageTopViews_rightRes, 0);
		ta.recycle();
		
		initView(context, title, rightRes, rightTxt);
	}

	public PageTopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void initView(Context context, String title, Integer rightRes, String rightTxt){
		this.context=context;                                              
		// Inflated without a parent, so the layout root's own params are dropped and replaced by
		// the MATCH_PARENT params passed to addView.
		layout_2=(RelativeLayout) LayoutInflater.from(context).inflate(R.layout.page_top_view, null);
		img_back = (ImageView) layout_2.findViewById(R.id.img_back);
		// Finishes the activity held in ApplicationCache.context, not necessarily the one hosting
		// this view; that context must be an Activity for the cast to succeed.
		img_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((Activity) ApplicationCache.context).finish();
			}
		});
		txt_middle = (TextView) layout_2.findViewById(R.id.txt_middle);
		if(StringUtils.isNotBlank(title)) txt_middle.setText(title);
		img_right = (ImageView) layout_2.findViewById(R.id.img_right);
		// getResourceId yields 0 when rightRes is absent, so in that case the image keeps the
		// visibility defined in the layout.
		if(rightRes != null && rightRes != 0){
			img_right.setImageResource(rightRes);
			img_right.setVisibility(View.VISIBLE);
		}
		txt_pt_right = (TextView) layout_2.findViewById(R.id.txt_pt_right);
		if(StringUtils.isNotBlank(rightTxt)){
			txt_pt_right.setText(rightTxt);
			txt_pt_right.setVisibility(View.VISIBLE);
		}
		
		this.addView(layout_2,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}
	
	public void setRightResListener(View.OnClickListener listener){
		if(img_right != null) img_right.setOnClickListener(listener);
	}
	
	public void setRightTxtListener(View.OnClickListener listener){
		if(txt_pt_right != null) txt_pt_right.setOnClickListener(listener);
	}

}
