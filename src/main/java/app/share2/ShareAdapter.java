/*
 * Backs a list of share targets in which each PlatformBean becomes one row, inflated from
 * item_share, showing an icon and a label chosen by the bean's name. getView reuses a recycled row
 * when one is passed in, or else inflates a new row and stores a ShareItemHolder with its two
 * child views as the row's tag. bindItem then fills that holder. The caller's list is kept by
 * reference rather than copied, so count and positions always follow its current contents.
 */
package app.share2;

import com.gallafen.mall.share.PlatformBean;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.gallafen.mall.res.ResIds;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
    public final Context mContext;
    public final LayoutInflater mInflater;
    /**
     * Read directly by getCount and getItem, so a null list makes both throw and an out-of-range
     * position throws from List.get.
     */
    public final List<PlatformBean> items;

    /**
     * Caches the icon and label views of one row, so findViewById runs once when the row is
     * inflated instead of on every bind.
     */
    public static class ShareItemHolder {
        public final ImageView icon;
        public final TextView name;

        public ShareItemHolder(View v) {
            this.icon = (ImageView) v.findViewById(ResIds.iv_logo);
            this.name = (TextView) v.findViewById(ResIds.tv_name);
        }

        public static ImageView getIcon(ShareItemHolder holder) {
            return holder.icon;
        }

        public static TextView getName(ShareItemHolder holder) {
            return holder.name;
        }
    }

    public ShareAdapter(Context context, List<PlatformBean> items) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public PlatformBean getItem(int i) {
        return this.items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is the id, so an item's id changes whenever the list is reordered or an
        // earlier entry is removed.
        return (long) i;
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Only freshly inflated rows get a holder; a recycled view is assumed to carry the tag set
        // here, or the cast on the next bind fails.
        if (view == null) {
            // With no parent passed, the layout_* attributes on the item layout's root have no
            // parent LayoutParams to apply to.
            view = this.mInflater.inflate(ShareLayoutIds.item_share, null);
            view.setTag(new ShareItemHolder(view));
        }
        PlatformBean item = getItem(i);
        bindItem(item, (ShareItemHolder) view.getTag());
        return view;
    }

    /**
     * Matches the name against eight fixed keys, with the literal on the left so a null name just
     * falls through. A name that matches nothing changes neither view, so a recycled row keeps the
     * icon and label it last showed. For example, "WechatFavorite" gets the share_wx_fav icon here
     * even though ShareChannelParser's defaults never produce it.
     */
    public final void bindItem(PlatformBean item, ShareItemHolder holder) {
        String name = item.getName();
        if ("QQ".equals(name)) {
            ShareItemHolder.getIcon(holder).setImageResource(ShareDrawableIds.bt_qq);
            ShareItemHolder.getName(holder).setText(this.mContext.getString(ShareStringIds.share_name_qq));
        } else if ("QZone".equals(name)) {
            ShareItemHolder.getIcon(holder).setImageResource(ShareDrawableIds.bt_zone);
            ShareItemHolder.getName(holder).setText(this.mContext.getString(ShareStringIds.share_name_qzone));
        } else if ("Wechat".equals(name)) {
            ShareItemHolder.getIcon(holder).setImageResource(ShareDrawableIds.bt_weixin);
            ShareItemHolder.getName(holder).setText(this.mContext.getString(ShareStringIds.share_name_wx));
        } else if ("WechatMoments".equals(name)) {
            ShareItemHolder.getIcon(holder).setImageResource(ShareDrawableIds.bt_quan);
            ShareItemHolder.getName(holder).setText(this.mContext.getString(ShareStringIds.share_name_wxtimeline));
        } else if ("WechatFavorite".equals(name)) {
            ShareItemHolder.getIcon(holder).setImageResource(ShareDrawableIds.share_wx_fav);
            ShareItemHolder.getName(holder).setText(this.mContext.getString(ShareStringIds.share_name_fav));
        } else if ("SinaWeibo".equals(name)) {
            ShareItemHolder.getIcon(holder).setImageResource(ShareDrawableIds.bt_weibo);
            ShareItemHolder.getName(holder).setText(this.mContext.getString(ShareStringIds.share_name_wb));
        } else if ("CopyUrl".equals(name)) {
            ShareItemHolder.getIcon(holder).setImageResource(ShareDrawableIds.bt_link);
            ShareItemHolder.getName(holder).setText(this.mContext.getString(ShareStringIds.share_name_copy));
        } else if ("kouling".equals(name)) {
            ShareItemHolder.getIcon(holder).setImageResource(ShareDrawableIds.bt_pwd);
            ShareItemHolder.getName(holder).setText(this.mContext.getString(ShareStringIds.share_name_copy_password));
        }
    }
}
