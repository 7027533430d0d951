/*
 * Grid adapter for business-entrance icons, splitting one shared list into two pages. setArrayList
 * copies the slice for a page into arrayList, and getView/build bind each slice item to a recycled
 * cell. Clicks map the page-local index back to the index in the full list, using the page
 * position and page size stored by setArrayList. setTextColor must be called before cells are
 * first inflated, because the colour is applied only at inflation.
 */
package com.gallafen.mall.mainpage.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.R$drawable;
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.common.utils.common.CheckUtil;
import com.gallafen.mall.mainpage.bean.keys.BizEntranceGoodType;

import java.util.ArrayList;

public class BusinessEntranceGridViewAdapter extends BaseAdapter {

    /**
     * Only this page's slice of the list; getCount, getItem and getView all index into it.
     */
    private ArrayList<BizEntranceGoodType> arrayList = new ArrayList<>();

    private Context mContext;

    BizEntranceGoodType bean;

    class ChessViewHolder {
        ImageView iconView;
        TextView nameView;
        TextView iv_msgcount;
    }

    /**
     * Per-position fallback icons, used when a cell is first inflated and its position is within
     * this array.
     */
    Integer[] failIconIds = {R$drawable.home_bt_fail4, R$drawable.home_bt_fail6,
            R$drawable.home_bt_fail3, R$drawable.home_bt_fail2, R$drawable.home_bt_fail5, R$drawable.home_bt_fail1,
            R$drawable.home_bt_fail8, R$drawable.home_bt_fail7};

    /**
     * Appends rather than replaces, so each call adds to the existing slice. Example: with 10
     * items and pageCount 8, page 0 gets indices 0–7 and any nonzero page gets 8–9.
     */
    public void setArrayList(int position, ArrayList<BizEntranceGoodType> list, int pageCount) {
        // Every nonzero position starts at index pageCount, so only two distinct slices exist.
        if (position == 0) {
            // 第一页，构造元素要从arraylist第一个开始，取mPageCount的数量，但如果不够pagecount个的话
            for (int i = 0; i < pageCount; i++) {
                if (i < list.size()) {
                    arrayList.add(list.get(i));
                }
            }
        } else {
            // 第二页，又要从arrayLIst 中第cageCount个index的元素开始
            for (int i = pageCount; i < list.size(); i++) {
                arrayList.add(list.get(i));
            }

        }
        mPagePosition = position;
        mPageCount = pageCount;
    }

    /**
     * Stored so that click handlers can turn a page-local index into a full-list index.
     */
    private int mPagePosition;

    private int mPageCount;

    public BusinessEntranceGridViewAdapter(Context context, ArrayList<BizEntranceGoodType> list, int position, int pageCount) {
        mContext = context;
        setArrayList(position, list, pageCount);
        mContext.getResources();

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    private ItemClickListener mListener;

    private String textColor;

    /**
     * View-holder pattern: a recycled convertView reuses its tagged holder, so lookups and colour
     * setup run only on inflation.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = null;
        ChessViewHolder viewHolder = null;
        // Recycled cells keep this default, because the per-position fail icon is chosen only in
        // the inflation branch.
        int failIconId = R$drawable.home_bt_fail1;
        if (convertView == null) {
            viewHolder = new ChessViewHolder();
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(R$layout.businessentrancelayout, null);
            viewHolder.iconView = (ImageView) view.findViewById(R$id.indicator_tab_img);
            // Guards the array lookup so that positions beyond the eight entries keep the default
            // fail icon.
            if (CheckUtil.checArrayLength(failIconIds, position)) {
                failIconId = failIconIds[position];
            }
            viewHolder.nameView = (TextView) view.findViewById(R$id.indicator_tab_tv);
            // A string that Color.parseColor cannot parse throws. The exception is logged, and the
            // layout's own text colour stays.
            if (!TextUtils.isEmpty(textColor)) {
                try {
                    viewHolder.nameView.setTextColor(Color.parseColor(textColor));
                } catch (Exception e) {
                    LogUtil.e(JymApplication.getInstance(), e);
                }
            }

            viewHolder.iv_msgcount = (TextView) view.findViewById(R$id.iv_msgcount);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ChessViewHolder) convertView.getTag();
            view = convertView;
        }

        // Overwritten on every bind, so the field holds only the most recently bound item.
        bean = arrayList.get(position);
        build(viewHolder, bean, failIconId);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position1 = position;
                // On a later page the local index is offset by pageCount. Example: item 1 on page
                // 1 with pageCount 8 reports 9.
                if (mPagePosition > 0) {
                    position1 = position + mPageCount;
                }
                mListener.onItemClick(position1);


            }
        });

        return view;
    }

    public void setItemClickListemer(ItemClickListener listener) {
        mListener = listener;
    }

    public interface ItemClickListener {

        void onItemClick(int position);

    }

    public void setTextColor(String color) {
        textColor = color;
    }

    /**
     * Loads the icon, sets the name and shows or hides the count badge for one cell.
     */
    private void build(ChessViewHolder viewHolder, BizEntranceGoodType data, int failId) {
        int position = data.getPosition();
        int gridIconDefaultId;
        String imgUrl = data.getImageUrl();
        // With no URL, a default drawable picked by the bean's own position replaces failId.
        // Positions 2–8 have specific icons, and all others use home_bt_first.
        if (TextUtils.isEmpty(imgUrl)) {
            switch (position) {
                case 2: {
                    gridIconDefaultId = R$drawable.home_bt_recharge;
                    break;
                }
                case 3: {
                    gridIconDefaultId = R$drawable.home_bt_apple;
                    break;
                }
                case 4: {
                    gridIconDefaultId = R$drawable.home_bt_android;
                    break;
                }
                case 5: {
                    gridIconDefaultId = R$drawable.home_bt_gold;
                    break;
                }
                case 6: {
                    gridIconDefaultId = R$drawable.home_bt_account;
                    break;
                }
                case 7: {
                    gridIconDefaultId = R$drawable.home_bt_tool;
                    break;
                }
                case 8: {
                    gridIconDefaultId = R$drawable.home_bt_temai;
                    break;
                }
                case 0:
                case 1:
                default: {
                    gridIconDefaultId = R$drawable.home_bt_first;
                    break;
                }
            }

            failId = gridIconDefaultId;

        }


        // The same drawable id is passed for both fallback arguments.
        ImageLoader.loadImage(imgUrl, failId, failId, viewHolder.iconView);
        String iconName = data.getName();
        // An empty name leaves the TextView's current text, which may come from a recycled cell.
        if (!TextUtils.isEmpty(iconName)) {
            viewHolder.nameView.setText(iconName);
        }

        String msgCount = data.getSmallIcon();

        // INVISIBLE rather than GONE, so the badge keeps its space in the layout.
        if (TextUtils.isEmpty(msgCount)) {
            viewHolder.iv_msgcount.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.iv_msgcount.setVisibility(View.VISIBLE);
            viewHolder.iv_msgcount.setText(msgCount);
        }
    }
}
