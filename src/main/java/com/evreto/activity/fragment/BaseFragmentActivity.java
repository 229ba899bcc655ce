/*
 * Base for FragmentActivity screens with the same helpers as the AppCompat-based activity base,
 * including the netHandler routing of failure, close and parse codes. onCreate and onResume store
 * this activity in ApplicationCache.context. The toasts, the mid-carrying openActivty and
 * openActivtyByAnim read that field. View helpers use findViewById, so content must be set before
 * they are called.
 */
package com.evreto.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.activity.interfaces.BaseActivityMethods;
import com.evreto.andbaselibrary.R;
import com.evreto.network.OkHttp;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.BaseDialogUtils;
import com.evreto.widget.comp.dialog.LoadingProgressDialog;

/**
 * @ClassName: BaseFragmentActivity
 * @Description: 提供所有BaseFragmentActivity的基类
 */
public abstract class BaseFragmentActivity extends FragmentActivity implements BaseActivityMethods{
	
	/**
	 * Called with the message's what as action and its payload text, never with the failure or
	 * close codes.
	 */
	protected abstract void praseJson(int action, String param);
	protected LoadingProgressDialog dialog;
	protected static final String B2T = "animation_btmToUp";
	protected static final String R2L = "animation_rightToLeft";
	
	// IS_NET_FAILED: 请求失败, RECOGNISE_FAILED: 关闭页面, 其他: 交给praseJson解析
	@SuppressLint("HandlerLeak")
	protected Handler netHandler = new Handler(){
        // The Handler comes from the no-argument constructor, so messages are handled on the
        // looper of the thread that created this activity.
        public void handleMessage(Message msg) {
        	// These two codes never reach praseJson, so codes used by senders must avoid them.
        	if(msg.what == OkHttp.IS_NET_FAILED){
        		fail();
        	}else if(msg.what == OkHttp.RECOGNISE_FAILED){
        		finish();
        	}else{
        		praseJsonMsg(msg);
        	}
        };
	};
	
	private void praseJsonMsg(Message msg){
		// Defaults to an empty string so that praseJson never receives null.
		String json = "";
		if(msg.obj != null)
			json = msg.obj.toString();
		praseJson(msg.what, json);
	}
	
	protected void fail(){
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Runs before any setContentView that a subclass makes after super.onCreate, which the
		// window feature request requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Shared static reference that toasts and some navigation helpers read; onResume sets it
		// again.
		ApplicationCache.context = this;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Makes this activity the cached context again whenever it returns to the foreground.
		ApplicationCache.context = this;
	}
	
	@Override
	public void setText(int viewId,String str){
		TextView view = (TextView) findViewById(viewId);
		if(str != null)
			view.setText(str);
		else view.setText("");
	}
	
	@Override
	public void setListener(int viewId,View.OnClickListener clickListener){
		View view = findViewById(viewId);
		view.setOnClickListener(clickListener);
	}
	
	@Override
	public void setVisibility(int viewId, int visibility) {
		View view = findViewById(viewId);
		view.setVisibility(visibility);
	}
	
    @Override
	public void showToast(int resId){
		Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_SHORT).show();
	}
    
	@Override
	public void showToast(String content){
		Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_SHORT).show();
	}
	
	@Override
	public void showLongToast(String content){
		Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_LONG).show();
	}
	
	@Override
	public void showLongToast(int resId){
		Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_LONG).show();
	}

	@Override
	public void openActivty(Class<?> cls){
		startActivity(new Intent(this,cls));
	}
	
	@Override
	public void openActivty(Class<?> cls, String mid){
	    Intent intent=new Intent(ApplicationCache.context,cls);
	    intent.putExtra("mid", mid);
		// Both the intent and the start go through the cached context, which is this activity only
		// while it is the last one created or resumed.
		ApplicationCache.context.startActivity(intent);
	}
	@Override
	public void openActivty(Class<?> cls, Bundle bundle){
	    Intent intent=new Intent(this,cls);
	    intent.putExtras(bundle);
	    startActivity(intent);
	}
	@Override
	public void openActivty(Class<?> cls,int[] animation) {
		startActivity(new Intent(this,cls));
		// The array needs an enter and an exit resource, and the call must directly follow
		// startActivity.
		overridePendingTransition(animation[0], animation[1]);
	}
	//open OpenByViewId
	public void openActivtyByViewId(int viewId ,final Class<?> cls){
		// Only installs a click listener; the target opens when the view is tapped.
		View view = findViewById(viewId);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openActivty(cls);
			}
		});
	}
	
	public void openActivtyByViewId(int viewId ,final Class<?> cls ,final int[] animation){
		View view = findViewById(viewId);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openActivty(cls,animation);
			}
		});
	}
	//setText
	public void setText(int[] viewId,String[] str){
		// Sets each id's text from the string at the same index, so str needs at least as many
		// entries. Example: {a, b} with {"x", null} sets a to x and clears b.
		int len = viewId.length;
		for(int i=0; i<len; i++){
			setText(viewId[i], str[i]);
		}
	}
	
	public void setText(int viewId,String str, View.OnClickListener clickListener){
		TextView view = (TextView) findViewById(viewId);
		view.setOnClickListener(clickListener);
		if(str != null){
			view.setText(str);
		}else view.setText("");
	}
	
	//弹出消息loading框
	@Override
	public void showProgressDialog(String... content) {
		BaseDialogUtils.showProgressDialog(content);
	}
	
	//带动画的页面跳转
	public void openActivtyByAnim(Class<?> cls,String animationType)
	{
		// The intent is built from the cached context but started through this activity. Keys
		// other than B2T and R2L leave the default transition.
		Intent intent = new Intent(ApplicationCache.context, cls);
		startActivity(intent);
		if (animationType.equals(B2T))
			overridePendingTransition(R.anim.anim_btm2top, R.anim.anim_still);
		else if (animationType.equals(R2L))
			overridePendingTransition(R.anim.anim_right_in, R.anim.anim_still);
	}

	@Override
	public void dismissProgressDialog() {
		BaseDialogUtils.dismissProgressDialog();
	}
	
	@Override
	public void initBackBtn(int finishBtnId) {
		// Any clickable view id works; tapping it finishes this activity itself, not the cached
		// one.
		View finishBtn = findViewById(finishBtnId);
		finishBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
