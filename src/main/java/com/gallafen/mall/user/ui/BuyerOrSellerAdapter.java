/*
 * Adapter that lays out user-center icons in a five-column grid, one fixed-width cell per entry.
 * The list passed to the constructor is held and later cleared and refilled by setmDatas, which
 * pads it with null entries to a whole number of rows before asking the view to redraw. getView
 * binds each cell: it hides a null entry's content, draws the top dotted line only from the second
 * row on, and stores the position in the cell's holder. A single shared click listener reads that
 * position back to report which bean was tapped.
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
import com.gallafen.mall.user.listener.OnItemClickListener;

import java.util.List;

public class BuyerOrSellerAdapter extends BaseAdapter {
    private static final String TAG = "BuyerOrSellerAdapter";
    private Context mContext;
    /**
     * Columns per row; it drives the cell width, the null padding in setmDatas and the row and
     * column maths in setLineView.
     */
    private int mRowSize = 5;
    private int mItemWidth; //用户中心图标的宽带
    private int mLeftPading = 5;
    private int mBottomPading = 5;
    private List<UserCenterIconBean> mDatas;
    private OnItemClickListener mItemClickListener;
    private View.OnClickListener mClickListener;

    public BuyerOrSellerAdapter(Context context, List<UserCenterIconBean> listDatas) {
        mContext = context;
        mDatas = listDatas;
        // The padding fields start as dp values and are replaced here by their pixel sizes, so
        // they must not be converted again.
        mLeftPading = ScaleUtil.dip2px(mContext, mLeftPading);
        mBottomPading = ScaleUtil.dip2px(mContext, mBottomPading);
        // Each cell gets an equal share of the screen's short side, e.g. 1080 px / 5 = 216 px.
        mItemWidth = DeviceInfoUtil.getScreenShortSize(mContext) / mRowSize;
        // One listener serves every cell and finds the position from the holder stored as the
        // view's tag, so it depends on getView having set that tag and position; a filler entry
        // reaches onItemClick as a null bean.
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
            // Inflated with no parent, then given explicit LinearLayout params so the cell takes
            // the computed width.
            convertView = LayoutInflater.from(mContext).inflate(R$layout.usercenter_trademanger_item, null);
            LogUtil.d(TAG, "getView mItemWidth = " + mItemWidth);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(mItemWidth,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            convertView.setLayoutParams(layoutParams);
            // Views are looked up once per inflated cell and cached in the holder; recycled cells
            // get it back through the tag.
            Holder holder = new Holder();
            holder.dotLine = (ImageView) convertView.findViewById(R$id.item_line_top);
            holder.noticeText = (TextView) convertView.findViewById(R$id.notice_text);
            holder.icon = (ImageView) convertView.findViewById(R$id.im_icon);
            holder.icon.setAlpha(191); //约75%不透明度
            holder.name = (TextView) convertView.findViewById(R$id.tv_name);
            holder.noticeWhiteBg = (ImageView) convertView.findViewById(R$id.notice_white_bg);
            convertView.setTag(holder);
        }

        Holder holder = (Holder) convertView.getTag();
        // Border lines are set before the null check so filler cells still draw their lines.
        setLineView(holder, position);

        UserCenterIconBean itemBean = mDatas.get(position);
        // Null entries are the padding added by setmDatas; their content is hidden with INVISIBLE
        // so the cell keeps its size.
        if (itemBean == null) {
            setHolderViewVisiable(holder, View.INVISIBLE);
        } else {
            // Everything is made visible first because a recycled cell may have been hidden for a
            // filler or an empty notice.
            setHolderViewVisiable(holder, View.VISIBLE);
            ImageLoader.loadImage(itemBean.getIconUrl(), R$drawable.user_bt_wait_pay, mDatas.get(position).getIconId(), holder.icon);
            holder.name.setText(mDatas.get(position).getName());
            // A missing notice, or one with empty text, hides both the text and its white
            // background.
            if (itemBean.getNotice() == null || TextUtils.isEmpty(itemBean.getNotice().getText())) {
                holder.noticeText.setVisibility(View.INVISIBLE);
                holder.noticeWhiteBg.setVisibility(View.INVISIBLE);
            } else {
                holder.noticeText.setText(itemBean.getNotice().getText());
            }
        }
        // Written on every bind, not only on inflate, so a recycled view reports its current
        // position when clicked.
        holder.position = position;
        convertView.setOnClickListener(mClickListener);
        return convertView;
    }

    private void setHolderViewVisiable(Holder holder, int state) {
        holder.noticeWhiteBg.setVisibility(state);
        holder.noticeText.setVisibility(state);
        holder.icon.setVisibility(state);
        holder.name.setVisibility(state);
    }

    /**
     * 设置边框虚线
     */
    private void setLineView(Holder holder, int position) {
        // Rows count from 1: positions 0–4 are row 1 and positions 5–9 are row 2.
        int currentRow = position / mRowSize + 1;
        // The first row has nothing above it, so its top line is hidden.
        if (currentRow == 1) {
            holder.dotLine.setVisibility(View.INVISIBLE);
            return;
        }
        holder.dotLine.setVisibility(View.VISIBLE);
        // Reset first because a recycled cell may still carry padding from another column.
        holder.dotLine.setPadding(0, 0, 0, 0);
        //当前列
        int currentColumn = (position + 1) % mRowSize;
        LogUtil.d(TAG, "position = " + position + ", currentColumn=" + currentColumn);
        //第一列时横线左侧留出间距，最后一列时右侧留出间距
        if (currentColumn == 1) {
            holder.dotLine.setPadding(mLeftPading, 0, 0, 0);
        }
        if (currentColumn == 0) {
            // The last column insets the line on the right, reusing the left padding amount.
            holder.dotLine.setPadding(0, 0, mLeftPading, 0);
        }
    }

    public void setmDatas(List<UserCenterIconBean> mDatas) {
        // This clears and refills the list given to the constructor, so the caller's list changes
        // too.
        this.mDatas.clear();
        this.mDatas.addAll(mDatas);
        if (this.mDatas.size() % mRowSize != 0) { //图标个数不是每行个数的整数倍时，剩余位置用空对象填充
            // e.g. 7 icons: 7 % 5 = 2, so 3 nulls are added, giving 10 entries and two full rows.
            int fillCount = mRowSize - this.mDatas.size() % mRowSize;
            for (int i = 0; i < fillCount; i++) {
                this.mDatas.add(null);
            }
        }
        LogUtil.d(TAG, "setmDatas mDatas = " + this.mDatas);
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listner) {
        mItemClickListener = listner;
    }

    /**
     * Per-cell view cache kept in the view's tag; position is the last position bound to this
     * cell.
     */
    class Holder {
        ImageView dotLine; //顶部虚线
        ImageView icon; //Icon
        TextView name; //名称
        TextView noticeText; //提醒
        ImageView noticeWhiteBg; //提醒背景图片
        int position;
    }
}
