/*
 * Base class for support fragments with the same helper set as the activity bases, but view
 * lookups take the parent view explicitly. Network messages reach netHandler as in the activities,
 * except that the close code is dropped and the page stays open. Toasts and two navigation helpers
 * use the static ApplicationCache.context instead of the fragment's activity, while the rest start
 * activities from the fragment itself. setUserVisibleHint turns visibility changes into
 * onFraVisible or onFraInvisible calls, and onFraVisible triggers lazyLoad.
 */
package com.evreto.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.evreto.activity.interfaces.BaseFragmentMethods;
import com.evreto.andbaselibrary.R;
import com.evreto.network.OkHttp;
import com.evreto.storage.ApplicationCache;
import com.evreto.util.BaseDialogUtils;

/** 
 * @ClassName: BaseFragment 
 * @Description: 提供所有Fragment的基类
 */
public abstract class BaseFragment extends Fragment implements BaseFragmentMethods{
	
	protected static final String B2T = "animation_btmToUp";
	protected static final String R2L = "animation_rightToLeft";
	
	/**
	 * Receives the message's what as action and its obj as text; it is never called for the two
	 * handled status codes.
	 */
	protected abstract void praseJson(int action, String param);
	/**
	 * Set in onCreateView, so it is null until the view is first created.
	 */
	protected Activity mAct;
	
	// IS_NET_FAILED: 请求失败, RECOGNISE_FAILED: 关闭页面(此处不处理), 其他: 交给praseJson解析
	@SuppressLint("HandlerLeak")
	protected Handler netHandler = new Handler(){
        // RECOGNISE_FAILED is ignored here; only IS_NET_FAILED and parse codes have an effect.
        public void handleMessage(Message msg) {
        	if(msg.what == OkHttp.IS_NET_FAILED){
        		fail();
        	}else if(msg.what == OkHttp.RECOGNISE_FAILED){
        		
        	}else{
        		praseJsonMsg(msg);
        	}
        };
	};
	
	private void praseJsonMsg(Message msg){
		// A null obj becomes an empty string, so praseJson never sees null; any other object is
		// passed through toString.
		praseJson(msg.what, msg.obj == null ? "" : msg.obj.toString());
	}
	
	protected void fail(){
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		//初始化操作
		mAct = getActivity();
		// Subclasses that override onCreateView must call super to get mAct set; the superclass
		// view is returned unchanged.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void setText(View praentView, int viewId, String str) {
		// praentView is the view that holds the target, usually the one this fragment inflated; a
		// null str clears the text.
		TextView view = (TextView) praentView.findViewById(viewId);
		if (str != null)
			view.setText(str);
		else
			view.setText("");
	}

	@Override
	public void setListener(View praentView, int viewId,
			View.OnClickListener clickListener) {
		View view = praentView.findViewById(viewId);
		view.setOnClickListener(clickListener);
	}

	@Override
	public void setVisibility(View praentView, int viewId, int visibility) {
		View view = praentView.findViewById(viewId);
		view.setVisibility(visibility);
	}

	@Override
	public void showToast(int resId) {
		Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void showToast(String content) {
		Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_SHORT)
				.show();
	}

	@Override
	public void showLongToast(String content) {
		Toast.makeText(ApplicationCache.context, content, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void showLongToast(int resId) {
		Toast.makeText(ApplicationCache.context, resId, Toast.LENGTH_LONG)
				.show();
	}

	@Override
	public void openActivty(Class<?> cls) {
		startActivity(new Intent(this.getActivity(), cls));
	}
	
	@Override
	public void openActivty(Class<?> cls, String mid) {
	    // Unlike the other openActivty overloads, this one starts from the cached context rather
	    // than from the fragment, and it passes mid as an extra.
	    Intent intent=new Intent(ApplicationCache.context,cls);
	    intent.putExtra("mid", mid);
		ApplicationCache.context.startActivity(intent);
	}
	/**
	 * Started on the cached activity, so the result goes to that activity's onActivityResult, not
	 * to this fragment's. The cached context must be an Activity for the cast to succeed.
	 */
	public void openActivtyForResult(Class<?> cls, int resultId) {
	    Intent intent=new Intent(ApplicationCache.context,cls);
		((Activity) ApplicationCache.context).startActivityForResult(intent, resultId);
	}
	
	@Override
	public void openActivty(Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(this.getActivity(), cls);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@Override
	public void openActivty(Class<?> cls, int[] animation) {
		startActivity(new Intent(this.getActivity(), cls));
		// getActivity() must be non-null, so the fragment has to be attached. animation needs two
		// entries, enter then exit.
		this.getActivity().overridePendingTransition(animation[0], animation[1]);
	}

	@Override
	public void openActivtyByAnim(Class<?> cls, String animationType) {
		startActivity(new Intent(this.getActivity(), cls));
		// Keys other than B2T and R2L keep the default transition; animationType must be non-null.
		if (animationType.equals(B2T))
			this.getActivity().overridePendingTransition(R.anim.anim_btm2top, R.anim.anim_still);
		else if (animationType.equals(R2L))
			this.getActivity().overridePendingTransition(R.anim.anim_right_in, R.anim.anim_still);
	}

	@Override
	public void openActivtyByViewId(View view, int viewId, final Class<?> cls) {
		View objectiveView = view.findViewById(viewId);
		objectiveView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivty(cls);
			}
		});

	}

	@Override
	public void openActivtyByViewId(View view, int viewId,
			final Class<?> cls, final int[] animation) {
		View objectiveView = view.findViewById(viewId);
		objectiveView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				openActivty(cls, animation);
			}
		});
	}

	@Override
	public void setText(View view, int[] viewId, String[] str) {
		// Pairs ids and strings by index within the given view; str must be at least as long as
		// viewId.
		int len = viewId.length;
		for (int i = 0; i < len; i++) {
			setText(view, viewId[i], str[i]);
		}
	}

	@Override
	public void setText(View view, int viewId, String str,
			android.view.View.OnClickListener clickListener) {
		TextView objectiveView = (TextView) view.findViewById(viewId);
		objectiveView.setOnClickListener(clickListener);
		if (str != null)
			objectiveView.setText(str);
		else
			objectiveView.setText("");
	}
	
	@Override
	public void showProgressDialog(String... content) {
		BaseDialogUtils.showProgressDialog(content);
	}

	@Override
	public void dismissProgressDialog() {
		BaseDialogUtils.dismissProgressDialog();
	}
	
	@Override
	public void initBackBtn(int finishBtnId){
		
	}
	
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser)
	{
		super.setUserVisibleHint(isVisibleToUser);
		// Reads the hint back after super stores it. Each change to true calls onFraVisible and so
		// lazyLoad again, so a subclass that wants one load must track that itself. This can run
		// before onCreateView, while mAct is still null.
		if (this.getUserVisibleHint())
		{
			onFraVisible();
		}
		else
		{
			onFraInvisible();
		}
	}
	/**
	 * 可见，这里面进行懒加载
	 */
	protected void onFraVisible(){
		lazyLoad();
	}
	/**
	 * 在Fragment可见时加载数据，由子类实现
	 */
	protected void lazyLoad(){};
	
	/**
	 * 不可见
	 */
	protected void onFraInvisible(){};
}
