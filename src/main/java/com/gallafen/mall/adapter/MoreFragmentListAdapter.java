/*
 * Binds a list of MoreListItemBean rows to recycled list-item views. The list passed to the
 * constructor is kept, and setmItems later refills that same object, so the caller's list is
 * shared and changed. getView either inflates a row and caches its child views in a Holder tag, or
 * reuses that tag. It then picks the indicators: a non-empty notice hides all the others;
 * otherwise the new and red markers follow their flags, and the link arrow shows only when neither
 * marker does. The one click listener set beforehand is attached to every row on each bind.
 */
package com.gallafen.mall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.common.bean.MoreListItemBean;

import java.util.List;

public class MoreFragmentListAdapter extends BaseAdapter {
    private List<MoreListItemBean> mItems;
    private Context mContext;

    private View.OnClickListener mListener;

    public MoreFragmentListAdapter(List<MoreListItemBean> mItems, Context mContext) {
        this.mItems = mItems;
        this.mContext = mContext;
    }
    /**
     * Takes effect for rows as they are bound next, since getView reattaches the listener on every
     * bind.
     */
    public void setmListener(View.OnClickListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Clears and refills the list held since construction instead of replacing the reference, so
     * the argument must not be that same list: clear() would empty it before addAll copies
     * anything.
     */
    public void setmItems(List<MoreListItemBean> mItems) {
        this.mItems.clear();
        this.mItems.addAll(mItems);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so an item's id changes when rows before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder viewHolder;
        if(convertView == null){
            // Inflated with a null parent, so this call does not apply the layout params of the
            // item layout's root.
            convertView = LayoutInflater.from(mContext).inflate(R$layout.more_fragment_listitem,null);
            viewHolder = new Holder();
            viewHolder.mItemTitle = (TextView)convertView.findViewById(R$id.item_title);
            viewHolder.mItemNotice = (TextView)convertView.findViewById(R$id.item_notice);
            viewHolder.mNewNotice = (TextView)convertView.findViewById(R$id.item_new_notice);
            viewHolder.mRedNotice = (ImageView)convertView.findViewById(R$id.item_red_notice);
            viewHolder.mLinkView = (ImageView) convertView.findViewById(R$id.item_link_view);
            convertView.setTag(viewHolder);
            // Set only when the view is inflated, so a recycled view keeps the position of the row
            // it was first built for.
            convertView.setId(position);
        }else{
            viewHolder = (Holder)convertView.getTag();
        }
        MoreListItemBean item = mItems.get(position);
        viewHolder.mItemTitle.setText(item.getItemTitle());
        String notice = item.getNotice();
        // Any non-empty notice takes priority: an item with a notice and isShowNew true still
        // hides the new badge.
        if(!TextUtils.isEmpty(notice)){
            viewHolder.mItemNotice.setVisibility(View.VISIBLE);
            viewHolder.mItemNotice.setText(notice);
            viewHolder.mNewNotice.setVisibility(View.GONE);
            viewHolder.mRedNotice.setVisibility(View.GONE);
            viewHolder.mLinkView.setVisibility(View.GONE);
        }else{
            viewHolder.mItemNotice.setVisibility(View.GONE);
            // 是否是新的
            viewHolder.mNewNotice.setVisibility(item.isShowNew() ? View.VISIBLE: View.GONE);
            //是否显示近期有更新
            viewHolder.mRedNotice.setVisibility(item.isShowRedNotice() ? View.VISIBLE: View.GONE);
            // The link arrow shows only when there is no badge: flags false/false show it, and
            // true/false or false/true hide it.
            if (item.isShowNew() || item.isShowRedNotice()) {
                viewHolder.mLinkView.setVisibility(View.GONE);
            } else {
                viewHolder.mLinkView.setVisibility(View.VISIBLE);
            }
        }
        // Reassigned on every bind, so recycled rows pick up the listener current at that moment.
        convertView.setOnClickListener(mListener);
        return convertView;
    }

    /**
     * Caches the five child views, found once per inflated row, so rebinding skips findViewById.
     */
    public static class Holder{
        TextView mItemTitle;
        TextView mItemNotice;
        TextView mNewNotice;
        ImageView mRedNotice;
        ImageView mLinkView;
    }
}
