/*
 * Adapter that lays out shop, buyer or seller management icons in a three-column grid of
 * fixed-size cells and draws dotted borders between them. setmDatas pads the list with null
 * entries to full rows and recomputes the row count. getView then uses that count to choose
 * between the single-row and multi-row border rules. Each bound cell shows the bean's name, icon,
 * red dot and notice, and a null entry shows as an empty cell. The adapter type string set in
 * setmDatas decides which config supplies a fallback icon when a bean has no icon id, and clicks
 * go through one shared listener that reads the position stored in the cell's holder.
 */
package com.gallafen.mall.user.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.ScaleUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.R$drawable;
import com.gallafen.mall.res.R$id;
import com.gallafen.mall.res.R$layout;
import com.gallafen.mall.user.bean.UserCenterIconBean;
import com.gallafen.mall.user.enums.BuyerManagerConfig;
import com.gallafen.mall.user.enums.SellerManagerConfig;
import com.gallafen.mall.user.enums.ShopManagerConfig;
import com.gallafen.mall.user.listener.OnItemClickListener;

import java.util.List;

/**
 * 商店管理
 */
public class ShopManagerAdapter extends BaseAdapter {
    private static final String TAG = "ShopManagerAdapter";

    private Context mContext;
    private int mRowSize = 3; //列数
    /**
     * Row count picks the single-row border rule in getView and tells setLineView which row is
     * last, so it must be recomputed whenever the list changes.
     */
    private int mRowCount;
    private int mItemWidth; //用户中心图标的宽带
    /**
     * Both paddings are dp values until the constructor converts them to pixels; top padding
     * insets vertical lines and left padding insets horizontal ones.
     */
    private int mTopPading = 9;
    private int mLeftPading = 15;
    /**
     * Selects the fallback icon source in setIMIconSrc; it stays "shop" until setmDatas supplies
     * another type.
     */
    private String mAdapterType = "shop";
    private List<UserCenterIconBean> mDatas;
    private OnItemClickListener mItemClickListener;
    private View.OnClickListener mClickListener;

    public ShopManagerAdapter(Context context, List<UserCenterIconBean> listDatas) {
        mContext = context;
        mDatas = listDatas;
        // e.g. 7 entries give (7 - 1) / 3 + 1 = 3 rows, and an empty list gives 1 row because -1 /
        // 3 truncates to 0.
        mRowCount = (mDatas.size() - 1) / mRowSize + 1;
        mTopPading = ScaleUtil.dip2px(mContext, mTopPading);
        mLeftPading = ScaleUtil.dip2px(mContext, mLeftPading);
        // Equal share of the screen's short side per column, e.g. 1080 px / 3 = 360 px.
        mItemWidth = DeviceInfoUtil.getScreenShortSize(mContext) / mRowSize;
        // Shared by all cells: the position comes from the holder in the tag, and a filler entry
        // reaches the listener as a null bean.
        mClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mItemClickListener) {
                    Holder holder = (Holder) v.getTag();
                    int position = holder.position;
                    UserCenterIconBean cb = mDatas.get(position);
                    mItemClickListener.onItemClick(cb, position);
                }
            }
        };
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R$layout.usercenter_shopmanger_item, null);
            LogUtil.d(TAG, "getView mItemWidth = " + mItemWidth);
            // Width comes from the column share and height is fixed at 94 dp converted to pixels,
            // so all cells are the same size.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mItemWidth,
                    ScaleUtil.dip2px(mContext, 94.0F));
            convertView.setLayoutParams(layoutParams);
            Holder holder = new Holder();
            holder.topLine = (ImageView) convertView.findViewById(R$id.item_line_top);
            holder.bottomLine = (ImageView) convertView.findViewById(R$id.item_line_bottom);
            holder.rightLing = (ImageView) convertView.findViewById(R$id.item_line_right);
            holder.leftLine = (ImageView) convertView.findViewById(R$id.item_line_left);
            holder.red = (ImageView) convertView.findViewById(R$id.notice_red);
            holder.noticeIcon = (ImageView) convertView.findViewById(R$id.notice_icon);
            holder.noticeText = (TextView) convertView.findViewById(R$id.notice_text);
            holder.icon = (ImageView) convertView.findViewById(R$id.im_icon);
            holder.name = (TextView) convertView.findViewById(R$id.tv_name);
            // The holder is stored as the tag so recycled cells skip the lookups and the click
            // listener can read the position.
            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        //只有一行的时候，边框画法做特殊处理
        if (1 == mRowCount) {
            setLineView(holder, position, mRowCount);
        } else {
            setLineView(holder, position);
        }
        // Null entries are the row padding from setmDatas; their content is hidden with INVISIBLE
        // so the cell keeps its size while its border lines still show.
        final UserCenterIconBean itemBean = mDatas.get(position);
        if (itemBean == null) {
            setHolderViewVisiable(holder, View.INVISIBLE);
        } else {
            // Made visible first because a recycled cell may have been hidden for a filler or a
            // missing notice.
            setHolderViewVisiable(holder, View.VISIBLE);
            setIMIconSrc(holder.icon, position, itemBean.getIconUrl());
            holder.name.setText(mDatas.get(position).getName());
            holder.red.setVisibility(itemBean.isShowRed() ? View.VISIBLE : View.INVISIBLE);
            // Without notice text, both the notice text and the notice icon are hidden; otherwise
            // the notice icon is loaded from its URL, with the same drawable passed for both
            // resource arguments.
            if (itemBean.getNotice() == null || TextUtils.isEmpty(itemBean.getNotice().getText())) {
                holder.noticeText.setVisibility(View.INVISIBLE);
                holder.noticeIcon.setVisibility(View.INVISIBLE);
            } else {
                UserCenterIconBean.Notice notice = itemBean.getNotice();
                holder.noticeText.setText(notice.getText());
                ImageLoader.loadImage(notice.getIconUrl(), R$drawable.user_icon_new,
                        R$drawable.user_icon_new, holder.noticeIcon);
            }
        }
        // Updated on every bind so a recycled view reports its current position to the click
        // listener.
        holder.position = position;
        convertView.setOnClickListener(mClickListener);
        return convertView;
    }

    /**
     * A bean's own icon id wins; only when it is 0 is the id looked up by key in the config for
     * the adapter type, and any type other than "shop" or "buyer" goes to the seller config. The
     * chosen id is passed for both resource arguments of loadImage.
     */
    private void setIMIconSrc(ImageView iconView, int position, String urlStr) {
        int defaultId = mDatas.get(position).getIconId();
        if (mDatas.get(position).getIconId() == 0) {
            if ("shop".equals(mAdapterType)) {
                defaultId = ShopManagerConfig.getIconId(mDatas.get(position).getKey());
            } else if ("buyer".equals(mAdapterType)) {
                defaultId = BuyerManagerConfig.getIconId(mDatas.get(position).getKey());
            } else {
                defaultId = SellerManagerConfig.getIconId(mDatas.get(position).getKey());
            }
        }
        ImageLoader.loadImage(urlStr, defaultId, defaultId, iconView);
    }

    private void setHolderViewVisiable(Holder holder, int state) {
        holder.red.setVisibility(state);
        holder.noticeIcon.setVisibility(state);
        holder.noticeText.setVisibility(state);
        holder.icon.setVisibility(state);
        holder.name.setVisibility(state);
    }

    /**
     * 画边框的虚线 只有一行的时候
     */
    private void setLineView(Holder holder, int position, int rowCount) {
        // Single row: only the right separator is kept, inset top and bottom by mTopPading, and
        // every other line is hidden.
        holder.leftLine.setVisibility(View.INVISIBLE);
        holder.bottomLine.setVisibility(View.INVISIBLE);
        holder.topLine.setVisibility(View.INVISIBLE);
        holder.rightLing.setVisibility(View.VISIBLE);
        holder.rightLing.setPadding(0, mTopPading, 0, mTopPading);
        //当前列
        int currentColumn = (position + 1) % mRowSize;
        LogUtil.d(TAG, "position = " + position + ", currentColumn=" + currentColumn);
        if (currentColumn == 0) {
            holder.rightLing.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置边框虚线
     */
    private void setLineView(Holder holder, int position) {
        // All four lines and their paddings are reset first because a recycled cell keeps the
        // state of whatever position it showed before.
        holder.topLine.setVisibility(View.INVISIBLE);
        holder.leftLine.setVisibility(View.INVISIBLE);
        holder.bottomLine.setVisibility(View.VISIBLE);
        holder.rightLing.setVisibility(View.VISIBLE);
        holder.bottomLine.setPadding(0, 0, 0, 0);
        holder.rightLing.setPadding(0, 0, 0, 0);
        holder.leftLine.setPadding(0, 0, 0, 0);

        //当前的行 mRowSize:一行的列的数目
        int currentRow = position / mRowSize + 1;
        //当前列
        int currentColumn = (position + 1) % mRowSize;
        LogUtil.d(TAG, "position = " + position + ", currentRow = " + currentRow + ", currentColumn=" + currentColumn);
        // First row: the first column insets its bottom line on the left and its right line at the
        // top. The middle column hides its right line, and the last column hides its right line,
        // shows a left line inset at the top and insets its bottom line on the right.
        if (currentRow == 1) {
            if (currentColumn == 0) {
                holder.rightLing.setVisibility(View.INVISIBLE);
                holder.leftLine.setVisibility(View.VISIBLE);
                holder.leftLine.setPadding(0, mTopPading, 0, 0);
                holder.bottomLine.setPadding(0, 0, mLeftPading, 0);
            } else {
                switch (currentColumn) {
                    case 1:
                        holder.bottomLine.setPadding(mLeftPading, 0, 0, 0);
                        holder.rightLing.setPadding(0, mTopPading, 0, 0);
                        break;
                    default:
                        holder.rightLing.setVisibility(View.INVISIBLE);
                        holder.bottomLine.setVisibility(View.VISIBLE);
                        break;
                }
            }
            // Returning here keeps the later row rules from overwriting the first-row settings.
            return;

        }
        // Last row: the bottom line is hidden and vertical lines are inset at the bottom instead
        // of the top; e.g. with 9 entries, positions 6 to 8 are row 3, which equals mRowCount.
        if (currentRow == mRowCount) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
            if (currentColumn == 0) {
                holder.rightLing.setVisibility(View.INVISIBLE);
                holder.leftLine.setVisibility(View.VISIBLE);
                holder.leftLine.setPadding(0, 0, 0, mTopPading);
            } else {
                switch (currentColumn) {
                    case 1:
                        holder.rightLing.setPadding(0, 0, 0, mTopPading);
                        break;
                    default:
                        holder.rightLing.setVisibility(View.INVISIBLE);
                        break;
                }
            }
            // Returning here keeps the middle-row rules from overwriting the last-row settings.
            return;
        }
        //中间行：第一列底部横线左侧留出间距，最后一列显示左侧竖线
        if (currentColumn != 0) {
            switch (currentColumn) {
                case 1:
                    holder.bottomLine.setPadding(mLeftPading, 0, 0, 0);
                    break;
                default:
                    // Middle column: the right line is hidden and the bottom line is kept.
                    holder.rightLing.setVisibility(View.INVISIBLE);
                    holder.bottomLine.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // Last column: the right line is swapped for a left line, and the bottom line is inset
            // on the right.
            holder.rightLing.setVisibility(View.INVISIBLE);
            holder.leftLine.setVisibility(View.VISIBLE);
            holder.bottomLine.setPadding(0, 0, mLeftPading, 0);
        }
    }

    public void setmDatas(List<UserCenterIconBean> mDatas, String adapterType) {
        this.mAdapterType = adapterType;
        // Clears and refills the list passed to the constructor, so the caller's list changes with
        // it.
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        if (this.mDatas.size() % mRowSize != 0) { //图标个数不是每行个数的整数倍时，剩余位置用空对象填充
            // e.g. 7 icons: 7 % 3 = 1, so 2 nulls are added, giving 9 entries.
            int fillCount = mRowSize - this.mDatas.size() % mRowSize;
            for (int i = 0; i < fillCount; i++) {
                this.mDatas.add(null);
            }
        }
        // Recomputed after padding so getView picks the right border rules; with 9 entries, (9 -
        // 1) / 3 + 1 = 3 rows.
        mRowCount = (this.mDatas.size() - 1) / mRowSize + 1;
        LogUtil.d(TAG, "setmDatas mDatas = " + this.mDatas + mDatas);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listner) {
        mItemClickListener = listner;
    }

    /**
     * View cache stored in each cell's tag; position is the last position bound to this cell.
     */
    class Holder {
        private ImageView topLine;
        private ImageView bottomLine;
        private ImageView rightLing;
        private ImageView leftLine;
        private ImageView red; //提醒的小红点
        private ImageView icon; //Icon
        private TextView name; //名称
        private ImageView noticeIcon; //提醒的小图标
        private TextView noticeText; //提醒小图标支持的文案
        private int position;
    }
}
