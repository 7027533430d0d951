/*
 * Lays out selectable tags in rows of up to five cells and sizes each cell from the width the
 * caller gives. The constructors fix the column count and cell width, and the native methods use
 * them to supply the count, items and row views, replace the data and update checked state. Holder
 * keeps five TextView slots and five matching view ids, which its static accessors hand out. Tag
 * carries an id, a name and a checked flag behind native getters and setters.
 */
package com.gallafen.mall.tortemex.adapter;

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

public class FloatTagListAdapter extends BaseAdapter {

    /**
     * Static, so all adapters share it: each constructor overwrites it from 15dp, and the
     * static-block value of 14 lasts only until the first adapter is built.
     */
    private static int ITEM_PADDING;
    /**
     * Also shared by all adapters and overwritten from 8dp by each constructor, replacing the
     * static-block value of 11.
     */
    private static int ITEM_PADDING_V;
    private Context mContext;
    private List<Tag> mDatas;
    private View.OnClickListener mListener;
    /**
     * The defaults of 264 and 2 hold only until a constructor recomputes both fields.
     */
    private int itemWidth = 264;
    private int colums = 2;

    static {
        // the hotfix loader has to bind the native methods before the static values are set
        fixHelper.fixfunc(new int[]{1120, 1121, 1122, 1123, 1124, 1125});
        __clinit__();
    }

    static void __clinit__() {
        ITEM_PADDING = 14;
        ITEM_PADDING_V = 11;
    }

    public FloatTagListAdapter(Context c, List<Tag> datas, int width, View.OnClickListener listener) {
        mContext = c;
        mDatas = datas;
        mListener = listener;
        // A third of the screen width is the nominal cell width. On a 1080 px screen that is 360,
        // so a width of 1000 gives 2 columns after integer truncation.
        int initItemWidth = DeviceInfoUtil.getScreenSize(mContext).widthPixels / 3;
        colums = (int) (width / initItemWidth);
        // The cap matches the five TextView slots and five ids in Holder.
        if (colums > 5) {
            colums = 5;
        }

        ITEM_PADDING = new Float(ScaleUtil.dip2px(mContext, 15.0F)).intValue();
        ITEM_PADDING_V = new Float(ScaleUtil.dip2px(mContext, 8.0F)).intValue();
        // Splits the width into colums cells with colums+1 gaps of ITEM_PADDING. With width 1000,
        // 2 columns and 45 px padding: (1000 - 135) / 2 = 432.
        itemWidth = (width - ITEM_PADDING * (colums + 1)) / colums;
    }

    /**
     * Takes the column count as given, without the cap of five, then sizes cells the same way as
     * the other constructor.
     */
    public FloatTagListAdapter(Context c, List<Tag> datas, int width, int colums, View.OnClickListener listener) {
        mContext = c;
        mDatas = datas;
        mListener = listener;
        this.colums = colums;
        ITEM_PADDING = new Float(ScaleUtil.dip2px(mContext, 15.0F)).intValue();
        ITEM_PADDING_V = new Float(ScaleUtil.dip2px(mContext, 8.0F)).intValue();
        itemWidth = (width - ITEM_PADDING * (colums + 1)) / colums;
    }

    @Override
    public native int getCount();

    @Override
    public native Object getItem(int position);

    @Override
    public native long getItemId(int position);


    /**
     * items and res are both five long, one slot for each possible column in a row.
     */
    public static class Holder {
        private TextView[] items;

        private int[] res;

        public Holder() {
            items = new TextView[5];
            res = new int[]{R.id.item1, R.id.item2, R.id.item3, R.id.item4, R.id.item5};

        }

        // accessors used by the hotfixed native code
        static int[] access$000(Holder holder) {
            return holder.res;
        }

        static TextView[] access$100(Holder holder) {
            return holder.items;
        }
    }

    public native void updateData(List<Tag> datas);

    public native void updateDataCheckeState(String id);

    @Override
    public native View getView(int position, View convertView, ViewGroup parent);

    public static class Tag {
        private String id;
        private String name;
        private boolean checked;

        static {
            fixHelper.fixfunc(new int[]{6045, 6046, 6047, 6048, 6049, 6050});
        }

        public native String getId();

        public native void setId(String id);

        public native String getName();

        public native void setName(String name);

        public native boolean isChecked();

        public native void setChecked(boolean checked);
    }
}
