/*
 * Dialog on JymDialog that holds a list of picture URLs, a start position and a long-press flag,
 * together with a MultiTouchViewPager. The nested SamplePagerAdapter serves pages from a list of
 * Views. Separate listener classes in this package keep a reference to the dialog or the adapter
 * for page changes, image loading, taps and long presses. The two constructors that take URLs set
 * up that state. The other two only pass through to JymDialog.
 */
package com.gallafen.mall.imnative.view;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.third.photodraweeview.MultiTouchViewPager;

import java.util.ArrayList;

/**
 * IM图片浏览对话框
 */
public class ImBrowsePicDialog extends JymDialog {
    private Context mContext;
    /**
     * Fixed value of 3, private to this dialog.
     */
    private static final int VIEW_COUNT = 3;
    private static final String TAG = "ImBrowsePicDialog" ;
    private MultiTouchViewPager mViewPager;
    private LayoutInflater mInflater;
    private Window window;
    /**
     * Set to urls.size() by the URL-taking constructors. Stays 0 when the dialog is built without
     * URLs.
     */
    private int count = 0 ;
    private int windowType;
    private ArrayList<String> urls;
    /**
     * Start index passed in by the caller. The constructors do not check it against the size of
     * urls.
     */
    private int mPosition;
    private TextView mBottomTextView;
    private boolean mCanLongpres;
    public static final String PROGRESS = "progress";

    static {
        fixHelper.fixfunc(new int[]{160, 161, 162, 163});
    }

    /**
     * Pager adapter that keeps the given list of Views. Page listeners elsewhere in this package
     * hold a reference to it.
     */
    class SamplePagerAdapter extends PagerAdapter {
        private ArrayList<View> list ;

        static {
            fixHelper.fixfunc(new int[]{10428, 10429, 10430, 10431, 10432});
        }

        public SamplePagerAdapter(ArrayList<View> list) {
            this.list = list ;
        }

        @Override
        public native int getCount();

        @Override
        public native void destroyItem(final ViewGroup container, final int position, final Object object);

        @Override
        public native boolean isViewFromObject(View view, Object object);

        public native View instantiateItem_2(ViewGroup container, final int position);
        
        
        @Override
        public native Object instantiateItem(ViewGroup container, final int position);

    }
    public native void setWindowType(int type);

    /**
     * Leaves urls null, count 0 and mPosition 0, so only JymDialog's own state is set up.
     */
    protected ImBrowsePicDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    /**
     * urls must not be null, because its size is read straight away to fill count. The list is
     * kept as the same object, not copied.
     */
    public ImBrowsePicDialog(Context context,ArrayList<String> urls, int position, boolean canLongPress) {
        super(context);
        this.urls = urls;
        mPosition = position;
        mCanLongpres = canLongPress;
        count = urls.size() ;
        mContext = context;
    }
    public ImBrowsePicDialog(Context context, int theme ,ArrayList<String> urls, int position, boolean canLongPress) {
        super(context,theme);
        this.urls = urls;
        mPosition = position;
        mCanLongpres = canLongPress;
        count = urls.size() ;
        mContext = context;
    }
    /**
     * Like the protected constructor, this sets no URLs, so count stays 0.
     */
    public ImBrowsePicDialog(Context context, int theme) {
        super(context, theme);
    }

    
    protected native void onDestroy();


    @Override
    public native void dismiss();

    
    @Override
    public native void onCreate(Bundle savedInstanceState);
}
