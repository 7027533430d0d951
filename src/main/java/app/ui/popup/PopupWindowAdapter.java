package app.ui.popup;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.common.enums.MenuMoreIconType;
import com.gallafen.mall.common.enums.MenuMoreItemType;
import com.gallafen.mall.common.ui.PopupItem;
import com.gallafen.base.uikit.widget.RedNoticeTextView;

import com.algame.badge.count.BadgeCountManager;
import app.ui.AppViewIds;
import com.gallafen.mall.res.LayoutIds;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.algame.badge.count.BadgeCountOptions;

import java.util.ArrayList;

/**
 * Binds each PopupItem to one row of the overflow popup. Recycled rows keep their child views in a
 * ViewHolder stored as the row's tag.
 */
public class PopupWindowAdapter extends BaseAdapter {

    public Context context;
    public ArrayList<PopupItem> items;

    public PopupWindowAdapter(Context context, ArrayList<PopupItem> items) {
        super();
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        if (items != null && items.size() > position) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an id moves to another item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.overflow_popupwindow_item, null);
            holder = new ViewHolder();
            // The tag is set here and read back in the else branch, so every convertView must be
            // one inflated by this method.
            convertView.setTag(holder);

            holder.icon = (ImageView) convertView.findViewById(AppViewIds.overflow_menu_item_icon);
            holder.title = (TextView) convertView.findViewById(AppViewIds.overflow_menu_item_title);
            holder.redPoint = (RedNoticeTextView) convertView.findViewById(AppViewIds.overflow_menu_item_red_point);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PopupItem item = null;
        if (items != null && items.size() > position) {
            item = items.get(position);
        }
        String icon = "";
        String menuTitle = "";
        Integer itemType = 0;

        if (item != null) {
            menuTitle = item.getMenuTitle().toString();
            icon = item.getIcon();
            itemType = item.getType();
        }

        if (!StringUtils.isEmpty(menuTitle)) {
            holder.title.setText(menuTitle);
        }

        // The red point flag is worked out again on every bind from the type, replacing any value
        // already set on the item. Only NEWS items show it.
        if (itemType == MenuMoreItemType.NEWS.getTypeCode()) {
            item.setIsShowRedPoint(true);
        } else {
            item.setIsShowRedPoint(false);
        }

        if (item.getIsShowRedPoint()) {
            holder.redPoint.setVisibility(View.VISIBLE);
            // The count is read from the "msgTab" cache entry each time the row is bound.
            holder.redPoint.setMsgCount(BadgeCountManager.TabRefresher.getValue("msgTab", new BadgeCountOptions()));
        } else {
            holder.redPoint.setVisibility(View.GONE);
        }

        // A known icon name maps to a local image. Any other value, including the empty default,
        // is parsed as a URI.
        if (MenuMoreIconType.getIconId(icon) != 0) {
            holder.icon.setImageResource(MenuMoreIconType.getIconId(icon));
        } else {
            holder.icon.setImageURI(Uri.parse(icon));
        }

        LogUtil.d("PopupWindowAdapter", "icon=" + icon + " ," + "menuTitle=" + item.getMenuTitle().toString());

        return convertView;
    }

    public class ViewHolder {
        public ImageView icon;
        public TextView title;
        public RedNoticeTextView redPoint;
    }

}
