/*
 * A Weex component whose host view holds a RecyclerView of SimpleDraweeView images. Setters marked
 * with WXComponentProp take the width, item padding, item width, item height and the item source
 * string from Weex attributes. MyAdapter binds a String array to one image view per entry. The
 * access$ bridges give the listener classes read access to the private host view, context, item
 * size, padding and RecyclerView.
 */
package com.gallafen.mall.weexsupport;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ali.fixHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gallafen.commonlibrary.log.LogUtil;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXComponentProp;
import com.taobao.weex.ui.component.WXVContainer;

public class ListH extends WXComponent<View> {
    private View mHost;
    private RecyclerView mRecyclerView;
    private Context mContext;
    private int mWidth;
    /**
     * Item size starts at 200 by 200 with zero padding; these are the values that access$200 to
     * access$400 return if nothing has changed them.
     */
    private int mItemWidth = 200;
    private int mItemHeight = 200;
    private int mHeight;
    private int mPadding = 0;

    static {
        fixHelper.fixfunc(new int[]{1579, 1580, 1581, 1582, 1583, 1584, 1585});
    }

    // 供外部监听类调用的访问方法
    static View access$000(ListH listH) {
        return listH.mHost;
    }

    static Context access$100(ListH listH) {
        return listH.mContext;
    }

    static int access$200(ListH listH) {
        return listH.mItemWidth;
    }

    static int access$300(ListH listH) {
        return listH.mItemHeight;
    }

    static int access$400(ListH listH) {
        return listH.mPadding;
    }

    static RecyclerView access$500(ListH listH) {
        return listH.mRecyclerView;
    }

    public ListH(WXSDKInstance instance, WXDomObject dom, WXVContainer parent) {
        super(instance, dom, parent);
        // The style height is cast to int, which drops any fraction toward zero, so a height of
        // 120.7 is stored as 120.
        mHeight = (int) dom.getStyles().getHeight();
        // Logs the raw style height from before the cast, which helps spot a truncated value.
        LogUtil.d("listH", "domHeight:" + dom.getStyles().getHeight());
    }

    @Override
    protected native void removeEventFromView(String eventType);

    @Override
    protected native View initComponentHostView(Context context);

    @WXComponentProp(name = "width")
    public native void setWidth(int width);

    @WXComponentProp(name = "itempadding")
    public native void setPadding(int padding);

    @WXComponentProp(name = "itemwidth")
    public native void setItemWidth(int itemWidth);

    @WXComponentProp(name = "itemheight")
    public native void setItemHeight(int itemHeight);

    @WXComponentProp(name = "itemsrcs")
    public native void setItemNum(String src);

    /**
     * A non-static inner adapter, so each one keeps its ListH. It is built from a String array and
     * declares both the generic RecyclerView.Adapter overrides and variants typed to its own
     * ViewHolder.
     */
    class MyAdapter extends RecyclerView.Adapter {

        private String[] mDataset;

        static {
            fixHelper.fixfunc(new int[]{8428, 8429, 8430, 8431, 8432});
        }

        /**
         * Holds one image view per item; the int field i is 0 until something assigns it.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView imageView;
            int i;

            public ViewHolder(View v) {
                super(v);
                // The item view must be a SimpleDraweeView, or this cast throws ClassCastException
                // when the holder is built.
                imageView = (SimpleDraweeView) v;
                // The click listener is attached once per holder, when it is created, so it stays
                // in place as RecyclerView reuses the holder for other positions.
                imageView.setOnClickListener(new View.OnClickListener() {
                    static {
                        fixHelper.fixfunc(new int[]{14129, 1});
                    }

                    @Override
                    public native void onClick(View v);
                });
            }
        }

        public MyAdapter(String[] myDataset) {
            // Stores the caller's array reference without copying it, so later changes to that
            // array show up in the adapter.
            mDataset = myDataset;
        }

        @Override
        public native RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                                 int viewType);

        @Override
        public native void onBindViewHolder(RecyclerView.ViewHolder holder, int position);


        /**
         * Typed variant that returns the adapter's own ViewHolder; it does not override
         * RecyclerView.Adapter because of its different name.
         */
        public native ViewHolder onCreateViewHolder_2(ViewGroup parent,
                                                      int viewType);

        /**
         * An overload taking the concrete ViewHolder, separate from the override that takes
         * RecyclerView.ViewHolder.
         */
        public native void onBindViewHolder(ViewHolder holder, int position);

        @Override
        public native int getItemCount();


    }
}
