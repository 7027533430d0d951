/*
 * Turns a list of icon beans into fixed-width grid cells, each with an image, a name, an optional
 * notice badge and a top divider. setData pads the list with nulls to a whole number of rows, and
 * getView draws a null entry as an invisible cell. Cells are recycled through a ViewHolder kept in
 * the view's tag. One shared click listener reads the holder's position and reports that bean to
 * itemClickListener. The constructor converts the padding and spacing values from dp to px once,
 * so afterwards those fields hold pixels.
 */
package app.usercenter.adapter;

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
import com.gallafen.mall.user.bean.UserCenterIconBean;

import app.imageloader.ImageLoader;
import com.gallafen.mall.res.DrawableIds;
import com.gallafen.mall.res.LayoutIds;
import app.res2.ViewIds;
import app.usercenter.listener.OnUserCenterIconClickListener;

import java.util.List;

public class IconGridAdapter extends BaseAdapter {
    public Context context;
    /**
     * The caller's list is kept as is; setData clears and refills it in place, so the caller sees
     * those changes.
     */
    public List<UserCenterIconBean> icons;
    public OnUserCenterIconClickListener itemClickListener;
    /**
     * itemWidth is computed from this once in the constructor, so changing it later changes row
     * math but not cell width.
     */
    public int columns = 5;
    public int itemWidth;
    public int edgePaddingPx = 5;
    public int spacingPx = 5;


    public IconGridAdapter(Context context, List<UserCenterIconBean> datas) {
        this.context = context;
        icons = datas;
        edgePaddingPx = ScaleUtil.dip2px(context, edgePaddingPx);
        spacingPx = ScaleUtil.dip2px(context, spacingPx);
        // Example: a short screen side of 1080 px and 5 columns give cells 216 px wide.
        itemWidth = DeviceInfoUtil.getScreenShortSize(context) / columns;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public Object getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The view is inflated with no parent, so its layout params are set explicitly just
            // below.
            convertView = LayoutInflater.from(context).inflate(LayoutIds.usercenter_trademanger_item, null);
            LogUtil.d("BuyerOrSellerAdapter", "getView mItemWidth = " + itemWidth);
            convertView.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT));
            holder = new ViewHolder();
            holder.topLine = (ImageView) convertView.findViewById(ViewIds.item_line_top);
            holder.noticeText = (TextView) convertView.findViewById(ViewIds.notice_text);
            holder.icon = (ImageView) convertView.findViewById(ViewIds.im_icon);
            // 191 of 255 makes the icon about three-quarters opaque.
            holder.icon.setAlpha(191);
            holder.nameText = (TextView) convertView.findViewById(ViewIds.tv_name);
            holder.noticeBackground = (ImageView) convertView.findViewById(ViewIds.notice_white_bg);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Runs on every bind because a recycled cell may carry another position's divider padding.
        setItemPadding(holder, position);

        UserCenterIconBean bean = icons.get(position);
        // A null entry is a filler added by setData.
        if (bean == null) {
            setItemVisibility(holder, View.INVISIBLE);
        } else {
            setItemVisibility(holder, View.VISIBLE);
            ImageLoader.loadWithPlaceholder(bean.getIconUrl(),
                    DrawableIds.user_bt_wait_pay, icons.get(position).getIconId(), holder.icon);
            holder.nameText.setText(icons.get(position).getName());
            if (bean.getNotice() != null && !TextUtils.isEmpty(bean.getNotice().getText())) {
                holder.noticeText.setText(bean.getNotice().getText());
            } else {
                holder.noticeText.setVisibility(View.INVISIBLE);
                holder.noticeBackground.setVisibility(View.INVISIBLE);
            }
        }
        // Stored so the shared click listener can find the bean; a filler cell reports a null
        // bean.
        holder.position = position;
        convertView.setOnClickListener(clickListener);
        return convertView;
    }

    public final void setItemPadding(ViewHolder holder, int position) {
        // Example with 5 columns: position 3 is on row 1, so its divider is hidden. Position 5
        // gives (5+1)%5=1, the first column, padded on the left. Position 9 gives 0, the last
        // column, padded on the right. Position 7 gives 3 and gets no padding.
        int mLine = position / columns + 1;
        if (mLine == 1) {
            holder.topLine.setVisibility(View.INVISIBLE);
            return;
        }
        holder.topLine.setVisibility(View.VISIBLE);
        // Cleared before one side may be set, because recycled cells keep earlier padding.
        holder.topLine.setPadding(0, 0, 0, 0);

        int currentColumn = (position + 1) % columns;
        LogUtil.d("BuyerOrSellerAdapter", "position = " + position + ", currentColumn=" + currentColumn);
        if (currentColumn == 1) {
            holder.topLine.setPadding(edgePaddingPx, 0, 0, 0);
        }
        if (currentColumn == 0) {
            holder.topLine.setPadding(0, 0, edgePaddingPx, 0);
        }
    }

    public final void setItemVisibility(ViewHolder holder, int v) {
        holder.noticeBackground.setVisibility(v);
        holder.noticeText.setVisibility(v);
        holder.icon.setVisibility(v);
        holder.nameText.setVisibility(v);
    }

    public void setData(List<UserCenterIconBean> mDatas) {
        icons.clear();
        icons.addAll(mDatas);
        // Example: 7 beans with 5 columns leave remainder 2, so 3 nulls are added, giving 10
        // entries.
        int remaining = icons.size() % columns;
        if (remaining != 0) {
            int number = columns - remaining;
            for (int i = 0; i < number; i++) {
                icons.add(null);
            }
        }
        LogUtil.d("BuyerOrSellerAdapter", "setmDatas mDatas = " + icons);
        notifyDataSetChanged();
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            if (itemClickListener != null) {
                int position = ((ViewHolder) v.getTag()).position;
                UserCenterIconBean bean = icons.get(position);
                itemClickListener.onIconClick(bean, position);
            }
        }
    };

    public void setItemClickListener(OnUserCenterIconClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public class ViewHolder {
        public ImageView topLine;
        public ImageView icon;
        public TextView nameText;
        public TextView noticeText;
        public ImageView noticeBackground;
        public int position;
    }
}
