/*
 * Base class for activities that adds shortcuts for opening other activities, filling and wiring
 * views by id, showing toasts and a shared loading dialog, and routing network results. Network
 * code posts Messages to netHandler. A failure code calls fail(), a close code finishes the
 * activity, and any other code is passed with its payload text to the subclass's praseJson.
 * onCreate and onResume both store this activity in the static ApplicationCache.context. The toast
 * methods and the mid-carrying openActivty read that field, so they act on whichever activity was
 * last created or resumed. View helpers look views up with findViewById, so content must be set
 * first.
 */
package com.evreto.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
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
import com.google.gson.Gson;

/** 
 * @ClassName: BaseActivity 
 * @Description: 提供所有Activity的基类
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseActivityMethods{
	protected Gson gson = new Gson();
	protected LoadingProgressDialog dialog;
	/**
	 * Keys accepted by openActivtyByAnim; any other string opens the target with the default
	 * transition.
	 */
	protected static final String B2T = "animation_btmToUp";
	protected static final String R2L = "animation_rightToLeft";

	/**
	 * Called with the message's what as action and its obj as text, or an empty string when obj is
	 * null.
	 */
	protected abstract void praseJson(int action, String param);

	// IS_NET_FAILED: 请求失败, RECOGNISE_FAILED: 关闭页面, 其他: 交给praseJson解析
	@SuppressLint("HandlerLeak")
	protected Handler netHandler = new Handler(){
		// The Handler is built with the no-argument constructor, so it dispatches on the looper of
		// the thread that constructs the activity, and handleMessage and praseJson run there.
		@Override
        public void handleMessage(Message msg) {
        	// These codes are matched before parsing, so praseJson never receives either.
        	// Any other code a sender uses must avoid both.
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
		praseJson(msg.what, msg.obj == null ? "" : msg.obj.toString());
	}
	
	/**
	 * Hook for the network-failure code; it is empty here, so a subclass overrides it to react to
	 * failed requests.
	 */
	protected void fail(){
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Subclasses call setContentView after this returns, which keeps requestWindowFeature
		// ahead of it as the window requires.
		super.onCreate(savedInstanceState);
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Shared static reference; onResume sets it again so that it tracks the activity last
		// created or resumed.
		ApplicationCache.context = this;
	}

	//页面跳转
	@Override
	public void openActivty(Class<?> cls){
		startActivity(new Intent(this,cls));
	}
	
	@Override
	public void openActivty(Class<?> cls, String mid){
	    // The intent is built from the cached context but started from this activity; the target
	    // reads the value under the extra key mid.
	    Intent intent=new Intent(ApplicationCache.context,cls);
	    intent.putExtra("mid", mid);
	    startActivity(intent);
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
		// animation[0] is the enter and animation[1] the exit animation resource. The array needs
		// at least two entries, and the call must directly follow startActivity to take effect.
		overridePendingTransition(animation[0], animation[1]);
	}
	
	@Override
	public void openActivtyByAnim(Class<?> cls,String animationType){
		startActivity(new Intent(this,cls));
		// Both keys slide the new screen over a still old one: B2T from the bottom, R2L from the
		// right. animationType must be non-null.
		if(animationType.equals(B2T))
			overridePendingTransition(R.anim.anim_btm2top, R.anim.anim_still);
		else if(animationType.equals(R2L))
			overridePendingTransition(R.anim.anim_right_in, R.anim.anim_still);
	}

	@Override
	public void openActivtyByViewId(int viewId ,final Class<?> cls){
		// Only installs a click listener, so nothing opens until the view is tapped. The id must
		// exist in the current content view.
		View view = findViewById(viewId);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openActivty(cls);
			}
		});
	}
	
	@Override
	public void openActivtyByViewId(int viewId ,final Class<?> cls ,final int[] animation){
		View view = findViewById(viewId);
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				openActivty(cls,animation);
			}
		});
	}
	
	//赋值
	@Override
	public void setText(int[] viewId,String[] str){
		// Pairs ids and strings by index, so str needs at least as many entries as viewId, and
		// extra strings are ignored. Example: ids {a, b} with strings {"x", null} sets a to x and
		// clears b.
		int len = viewId.length;
		for(int i=0; i<len; i++){
			setText(viewId[i], str[i]);
		}
	}
	
	@Override
	public void setText(int viewId,String str){
		TextView view = (TextView) findViewById(viewId);
		// A null string clears the view instead of being passed on; the id must name a TextView.
		if(str != null) view.setText(str);
		else view.setText("");
	}
	
	@Override
	public void setText(int viewId,String str, View.OnClickListener clickListener){
		TextView view = (TextView) findViewById(viewId);
		view.setOnClickListener(clickListener);
		if(str != null) view.setText(str);
		else view.setText("");
	}
	
	@Override
	public void setVisibility(int viewId, int visibility) {
		View view = findViewById(viewId);
		view.setVisibility(visibility);
	}

    @Override
	public void setListener(int viewId,View.OnClickListener clickListener){
		View view = findViewById(viewId);
		view.setOnClickListener(clickListener);
	}

    //弹出消息提醒框
	@Override
	public void showToast(int resId){
		// Uses the cached context, not necessarily this activity, as the toast's context.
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
	
	//弹出消息loading框
	@Override
	public void showProgressDialog(String... content) {
		// Delegates to BaseDialogUtils and passes the optional texts through unchanged;
		// dismissProgressDialog is its counterpart.
		BaseDialogUtils.showProgressDialog(content);
	}

	@Override
	public void dismissProgressDialog() {
		BaseDialogUtils.dismissProgressDialog();
	}
	
	//返回按钮设置
	@Override
	public void initBackBtn(int finishBtnId) {
		View finishBtn = findViewById(finishBtnId);
		finishBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	@Override
    protected void onResume() {
        super.onResume();
        // Restored here so that returning to this activity from another one makes it the cached
        // context again.
        ApplicationCache.context = this;
    }
}
