/*
 * Base list adapter that keeps a caller-supplied list, notifies the list view after every change,
 * and leaves row building to subclasses through bindView. getView delegates row creation to
 * bindView and then attaches click listeners to the child views registered in canClickItem,
 * passing each one the row, the clicked view, its position and the item.
 */
package com.gallafen.mall.imnative.adapter.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.imnative.ImException;
import com.gallafen.mall.imnative.bean.IMMessage;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public abstract class BaseListAdapter<E> extends BaseAdapter {
    /**
     * Holds the caller's list by reference, so changes made through either side are shared.
     */
    public List<E> list;// 数据源
    public LayoutInflater mInflater;

    /************************Internal Onclick listener******************************/
    public Map<Integer, onInternalClickListener> canClickItem;

    /**
     * Replaces in place with no exception handling, unlike update.
     */
    public void setItem(int i, E e) {
        list.set(i, e);
        notifyDataSetChanged();
    }

    public void add(E e) {

        // An item already present by equals is not added again, but the view is still notified.
        if (!list.contains(e)) {
            list.add(e);
        }
        if (e instanceof IMMessage) {
            LogUtil.i("BaseListAdapter", "list add msg:" + e);
        }

        notifyDataSetChanged();
    }

    public void update(int i, E e) {
        try {
            // An out-of-range index is caught and logged as an ImException instead of propagating.
            list.set(i, e);
            LogUtil.i("BaseListAdapter", "list:" + Arrays.toString(list.toArray()));
            notifyDataSetChanged();
        } catch (Exception ex) {
            LogUtil.e(JymApplication.getInstance(), new ImException(ex));
        }
    }

    public void addAll(List<E> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public void beAaddAll(List<E> list) {

        // Inserts the given items at the front in their own order, shifting every existing
        // position by the size of the given list.
        this.list.addAll(0, list);
        LogUtil.i("BaseListAdapter", "list:" + Arrays.toString(this.list.toArray()));
        notifyDataSetChanged();
    }

    public void clearData() {
        list.clear();
        notifyDataSetChanged();
    }

    public interface onInternalClickListener {
        public void OnClickListener(View parentV, View v, Integer position,
                                    Object values);
    }

    public BaseListAdapter(Context context, List<E> list) {
        this.list = list;
        mInflater = LayoutInflater.from(context);
        // items and inflater refer to the same objects as list and mInflater.
        items = list;
        inflater = mInflater;
    }

    /**
     * 获取数据数目
     */
    @Override
    public int getCount() {
        return this.list.size();
    }

    /**
     * 获取数据源中的某一项数据
     */
    @Override
    public Object getItem(int position) {
        return this.list.get(position);
    }

    /**
     * 获取数据源中的某一项数据在数据源中的位置
     */
    @Override
    public long getItemId(int position) {
        // Ids are only positions, so an item's id changes when items are inserted before it.
        return position;
    }

    /**
     * 获取单项视图 , 由子类实现 position表示单项数据在list中的位置,convertView表示一个View对象
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        LogUtil.d("mytest", "getView:" + position);

        final View itemV = bindView(position, convertView, parent);

        // add internal listener
        addInternalClickListener(itemV, position, this.list.get(position));

        return itemV;
    }

    public abstract View bindView(int position, View convertView, ViewGroup parent);

    /********************* Add Internal ClickListener ******************************/
    /**
     * 获取item内的控件,为其添加点击事件
     *
     * @param itemV   item布局
     * @param position
     * @param valuesMap
     */
    private void addInternalClickListener(final View itemV,
                                          final Integer position, final Object valuesMap) {
        // Map keys are child view ids; a null map means rows get no internal listeners.
        if (this.canClickItem == null)
            return;
        for (final Integer viewId : this.canClickItem.keySet()) {
            final View v = itemV.findViewById(viewId);
            final onInternalClickListener listener = this.canClickItem
                    .get(viewId);
            // Ids missing from this row's layout, or mapped to a null listener, are skipped.
            if (listener != null && v != null) {
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.OnClickListener(itemV, v, position, valuesMap);
                    }
                });
            }
        }
    }

    /** The same list and inflater under the names the chat adapter (im.chat.adapter.MessageChatAdapter) reads. */
    public List<E> items;
    public LayoutInflater inflater;
}
