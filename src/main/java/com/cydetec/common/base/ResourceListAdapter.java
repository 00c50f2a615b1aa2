/*
 * Adapter base that inflates one layout resource per row and hands each row to bindView with its
 * position and item. The list is held by reference, not copied. setDatas only swaps that
 * reference, so callers still need notifyDataSetChanged to refresh the list view.
 */
package com.cydetec.common.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class ResourceListAdapter<T> extends BaseDataAdapter<T> {
    protected final LayoutInflater mInflater;
    protected Context mContext;
    private final int mResId;
    protected List<T> mData;

    public ResourceListAdapter(Context context, int layout) {
        this(context, layout, null);
    }

    public ResourceListAdapter(Context context, int layout, List<T> data) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mResId = layout;
        mData = data;
    }

    @Override
    public void setDatas(List<T> data) {
        mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public T getItem(int position) {
        // Any position at or past the end yields null, and so does every position while the list
        // is null, so bindView must accept a null item.
        return getCount() > position ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused as they are; inflating with attachToRoot false lets the parent
        // list add the row itself while the layout params still come from the parent.
        if (convertView == null) {
            convertView = mInflater.inflate(mResId, parent, false);
        }

        bindView(convertView, position, getItem(position));
        return convertView;
    }

    /**
     * 卡片绑定事件
     */
    public abstract void bindView(View view, int position, T item);
}
