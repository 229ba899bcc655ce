/*
 * Base RecyclerView adapter for a single row layout. It creates a plain holder from idLayout,
 * attaches click and long-click forwarding when a listener is set, and then calls getItemView so
 * the subclass can fill the row.
 */
package com.evreto.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evreto.storage.ApplicationCache;
import com.evreto.util.ListUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRvAdapter<T> extends RecyclerView.Adapter {

    protected List<T> list = new ArrayList<>();
    protected int idLayout;
    private OnItemClickLitener mOnItemClickLitener;

    public BaseRvAdapter(List<T> list, int idLayout) {
        this.list = list;
        this.idLayout = idLayout;
    }

    @Override
    public int getItemCount() {
        return ListUtils.isNotEmpty(list) ? list.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses idLayout. The row is inflated against the parent
        // but not attached, because RecyclerView attaches it itself.
        BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(ApplicationCache.context).inflate(idLayout, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Listeners are attached only to rows bound while a listener is set. Because the field is
        // read at click time, those rows use whichever listener is current.
        if (mOnItemClickLitener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time instead of using the bind argument, so it
                    // reflects rows inserted or removed since binding.
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemClick(holder.itemView, pos);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int pos = holder.getLayoutPosition();
                    mOnItemClickLitener.onItemLongClick(holder.itemView, pos);
                    // Returning false leaves the long press unconsumed, so the platform can also
                    // deliver a normal click when the finger lifts.
                    return false;
                }
            });
        }
        getItemView(holder, position);

    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View view) {
            super(view);
        }
    }

    public abstract void getItemView(RecyclerView.ViewHolder holder, int position);

    public interface OnItemClickLitener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

}
