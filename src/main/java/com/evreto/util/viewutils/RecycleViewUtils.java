/*
 * Sets up a RecyclerView as a vertical list with a fixed size, default item animations and
 * vertical dividers, using ApplicationCache.context.
 */
package com.evreto.util.viewutils;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evreto.storage.ApplicationCache;

public class RecycleViewUtils {
    public static void initRecycleView(RecyclerView rvOne) {
        // Tells the RecyclerView that adapter content changes do not change its own size.
        rvOne.setHasFixedSize(true);
        //创建布局管理
        LinearLayoutManager layoutManager = new LinearLayoutManager(ApplicationCache.context);
        //设置方向
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置动画
        rvOne.setItemAnimator(new DefaultItemAnimator());
        // Each call adds another decoration, so calling this twice on one view draws the dividers
        // twice.
        rvOne.addItemDecoration(new DividerItemDecoration(ApplicationCache.context, DividerItemDecoration.VERTICAL));
        //设置布局管理器
        rvOne.setLayoutManager(layoutManager);
    }
}
