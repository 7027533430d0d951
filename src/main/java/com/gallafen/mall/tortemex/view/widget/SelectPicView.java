/*
 * A picture picker as a LinearLayout placed in a layout rather than a dialog. It holds the same
 * state as SelectPicDialog (grid, photo paths, ImageItems and picked paths), the same
 * UploadListener shape and a Button for upload. Unlike the dialog, its constructor calls init() at
 * once, so init has run before the caller gets the view. Static accessors let the listener classes
 * of this package reach its private fields.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ali.fixHelper;
import com.gallafen.mall.uploadpics.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SelectPicView extends LinearLayout {
    private static final String TAG = "SelectPicView";

    /**
     * 图片的圖片容器
     */
    private GridView mGvPics;
    /**
     * 保存从本地选中的图片的路径。
     */
    private ArrayList<String> mSelectedPicture = new ArrayList<>();

    /**
     * 保存本地所有照片的image Item。
     */
    private List<ImageItem> mImages = new ArrayList<ImageItem>();
    private Button mBtnUpload;
    /**
     * Page 0 at the start with 12 items per page, against 21 in SelectPicDialog.
     */
    private int mPage = 0;
    private int mPageCount = 12;
    private static final int MAX_UPLOADPIC = 9;
    /**
     * 保存本地所有照片的路径。
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();

    private UploadListener mOnClickUploadLisener;
    private int mWindowTyp;

    // Registers the natively patched methods of this class
    static {
        fixHelper.fixfunc(new int[]{14966, 14967, 14968, 14969, 14970, 14971});
    }

    /**
     * Each accessor returns the field itself, so the lists obtained here are the view's own lists.
     */
    static UploadListener access$000(SelectPicView view) {
        return view.mOnClickUploadLisener;
    }

    static ArrayList access$100(SelectPicView view) {
        return view.mSelectedPicture;
    }

    static GridView access$200(SelectPicView view) {
        return view.mGvPics;
    }

    static ArrayList access$300(SelectPicView view) {
        return view.mPhotoList;
    }

    static List access$400(SelectPicView view) {
        return view.mImages;
    }

    static int access$500(SelectPicView view) {
        return view.mWindowTyp;
    }

    static Button access$600(SelectPicView view) {
        return view.mBtnUpload;
    }

    /**
     * Order matters here. The field initializers have already created the three lists, and
     * mWindowTyp is stored before init() runs, so init sees neither a null list nor an unset type.
     */
    public SelectPicView(Context context, int type) {
        super(context);
        mWindowTyp = type;
        init();

    }
    private native void init();


    public native void setOnUplaodListener(UploadListener uplaodListener);

    private native void initViews();

    public native void getRecentPics();

    private native void clearLastStates();

    private native void initAdapter();

    /**
     * Separate from SelectPicDialog.UploadListener even though its method matches, so an
     * implementation of one is not an implementation of the other.
     */
    public interface UploadListener {

        void onClickUpload(ArrayList<String> path);
    }


    /**
     * This is an inner class, so every adapter holds its SelectPicView.
     * SelectPicViewScrollListener takes one of these together with the view.
     */
    class PictureAdapter extends BaseAdapter {
        static {
            fixHelper.fixfunc(new int[]{10400, 10401, 10402, 10403});
        }

        @Override
        public native int getCount();

        @Override
        public native Object getItem(int position);

        @Override
        public native long getItemId(int position);

        @Override
        public native View getView(int position, View convertView, ViewGroup parent);
    }

    class MaskClickListener implements View.OnClickListener {

        private ViewHolder mHolder;

        static {
            fixHelper.fixfunc(new int[]{7512, 1});
        }

        MaskClickListener(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * Pairs a cell's ViewHolder with its ImageItem. SelectPicViewSelectListenerClickListener wraps
     * one of these.
     */
    class SelectListener implements View.OnClickListener {
        private ViewHolder holder;
        private ImageItem item;

        static {
            fixHelper.fixfunc(new int[]{8925, 1});
        }

        SelectListener(ViewHolder holder, ImageItem item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public native void onClick(View v);
    }

    class ViewHolder {
        ImageView checkBox;
        View maskView;
        View masView2;
    }

}
