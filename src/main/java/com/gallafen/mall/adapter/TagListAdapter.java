/*
 * BaseAdapter that lays out tags in rows, using a Holder with five TextView slots matched to item1
 * through item5. Each column's width is derived from a total width, a 15dp horizontal padding and
 * a column count. One constructor takes the column count directly. The other derives it from how
 * many screen-thirds fit in the width, clamped to 1..5 to match the five slots. Data and
 * checked-state updates go through native methods, and each Tag carries an id, a name and a
 * checked flag.
 */
package com.gallafen.mall.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.commonlibrary.utils.ScaleUtil;
import com.gallafen.mall.R;

import java.util.List;

public class TagListAdapter extends BaseAdapter {
    private Context mContext;
    private List<Tag> mDatas;
    private View.OnClickListener mListener;
    /**
     * Static but reassigned by every constructor from its context's density, so the adapter built
     * last sets the values every instance sees.
     */
    private static int ITEM_PADDING = 15;
    private static int ITEM_PADDING_V = 8;
    /**
     * Starting values 264 and 2 are replaced in each constructor.
     */
    private int itemWidth = 264;
    private int colums = 2;

    static {
        fixHelper.fixfunc(new int[]{3256, 3257, 3258, 3259, 3260, 3261});
    }

    public TagListAdapter(Context c, List<Tag> datas, int width, int colums, View.OnClickListener listener) {
        mContext = c;
        mDatas = datas;
        mListener = listener;
        this.colums = colums;
        // intValue truncates toward zero: if dip2px returned 39.375, the padding stored would be
        // 39.
        ITEM_PADDING = new Float(ScaleUtil.dip2px(mContext, 15.0F)).intValue();
        ITEM_PADDING_V = new Float(ScaleUtil.dip2px(mContext, 8.0F)).intValue();
        // Width minus colums+1 gaps, split evenly; e.g. width 1080, padding 45 and 2 columns give
        // (1080-135)/2 = 472. colums must be at least 1, since 0 divides by zero.
        itemWidth = (width - ITEM_PADDING * (colums + 1))/colums;
    }

    public TagListAdapter(Context c, List<Tag> datas, int width, View.OnClickListener listener) {
        mContext = c;
        mDatas = datas;
        mListener = listener;
        // A third of the screen width is the nominal column width; e.g. a 1080px screen gives 360,
        // so width 1000 yields 1000/360 = 2 columns.
        int initItemWidth = DeviceInfoUtil.getScreenSize(mContext).widthPixels / 3;
        colums = width / initItemWidth;
        // Clamped to 1..5: a width under a third of the screen still gets one column, and five
        // matches the slots in Holder.
        if (colums > 5) colums = 5;
        if (colums < 1) colums = 1;
        ITEM_PADDING = new Float(ScaleUtil.dip2px(mContext, 15.0F)).intValue();
        ITEM_PADDING_V = new Float(ScaleUtil.dip2px(mContext, 8.0F)).intValue();
        // Same formula as the other constructor; e.g. width 1000, padding 45 and 2 columns give
        // (1000-135)/2 = 432.
        itemWidth = (width - ITEM_PADDING * (colums + 1))/colums;
    }


    public native void updateData(List<Tag> datas);

    public native void updateDataCheckeState(String tagId);

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    @Override
    public native long getItemId(int position);

    @Override
    public native View getView(int position, View convertView, ViewGroup parent);

    public static class Holder {
        /**
         * Slots pair by index with the view ids in res, so both arrays must keep the same length
         * and order.
         */
        private TextView[] items = new TextView[5];
        private int[] res = new int[]{
                R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5
        };

        /**
         * Static accessors let the enclosing adapter reach Holder's private arrays.
         */
        static int[] access$000(Holder holder) {
            return holder.res;
        }

        static TextView[] access$100(Holder holder) {
            return holder.items;
        }
    }

    public static class Tag {
        private String id;
        private String name;
        private boolean checked;

        static {
            fixHelper.fixfunc(new int[]{12816, 12817, 12818, 12819, 12820, 12821});
        }

        public native String getId();

        public native void setId(String id);

        public native String getName();

        public native void setName(String name);

        public native boolean isChecked();

        public native void setChecked(boolean isChecked);
    }
}
