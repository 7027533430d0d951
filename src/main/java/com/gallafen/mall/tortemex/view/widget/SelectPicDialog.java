/*
 * A full-screen picture picker dialog. It keeps a grid view, the paths of the local photos, their
 * ImageItem records and the paths picked so far, and hands a list of path strings to an
 * UploadListener. Its behaviour lives in native methods. The Java code holds the state, a
 * constructor that only stores the window type and context, and static accessors through which the
 * separate listener and task classes of this package reach that private state.
 */
package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ali.fixHelper;
import com.gallafen.commonlibrary.ui.JymDialog;
import com.gallafen.mall.R;
import com.gallafen.mall.uploadpics.bean.ImageItem;

import java.util.ArrayList;
import java.util.List;

public class SelectPicDialog extends JymDialog {
    private static final String TAG = "SelectPicView";

    /**
     * 图片的圖片容器
     */
    private GridView mGvPics;
    /**
     * 保存从本地选中的图片的路径。
     */
    private ArrayList<String> mSelectedPictures = new ArrayList<>();
    /**
     * 保存本地所有照片的image Item。
     */
    private List<ImageItem> mImages = new ArrayList<ImageItem>();
    /**
     * 保存本地所有照片的路径。
     */
    private ArrayList<String> mPhotoList = new ArrayList<>();

    private TextView mTvUpload;
    private TextView mTvpreview;
    private ImageButton mIbBack;
    private TextView mTvNum;
    /**
     * Starts at 0 and the constructor does not set it, so anything reading it through access$600
     * gets 0 until it is assigned.
     */
    private int mSceenWidthPixels;
    private int mSceenHeightPixels;
    /**
     * Paging starts at page 0 with 21 items per page. SelectPicView keeps its own pair with 12, so
     * changing one leaves the other as it is.
     */
    private int mPage = 0;
    private int mPageCount = 21;
    private static final int MAX_UPLOADPIC = 9;

    private UploadListener mOnClickUploadLisener;
    private int mWindowType;
    private Context mContext;

    // Registers the natively patched methods of this class
    static {
        fixHelper.fixfunc(new int[]{8688, 8689, 8690, 8691, 8692, 8693, 8694, 8695});
    }

    /**
     * These static accessors give classes of this package read access to private fields. Each
     * returns the field's own object, not a copy, so a list changed through access$100, access$400
     * or access$500 is the dialog's list.
     */
    static UploadListener access$000(SelectPicDialog dialog) {
        return dialog.mOnClickUploadLisener;
    }

    static ArrayList access$100(SelectPicDialog dialog) {
        return dialog.mSelectedPictures;
    }

    static int access$200(SelectPicDialog dialog) {
        return dialog.mWindowType;
    }

    static GridView access$300(SelectPicDialog dialog) {
        return dialog.mGvPics;
    }

    static ArrayList access$400(SelectPicDialog dialog) {
        return dialog.mPhotoList;
    }

    static List access$500(SelectPicDialog dialog) {
        return dialog.mImages;
    }

    static int access$600(SelectPicDialog dialog) {
        return dialog.mSceenWidthPixels;
    }

    static Context access$700(SelectPicDialog dialog) {
        return dialog.mContext;
    }

    static TextView access$800(SelectPicDialog dialog) {
        return dialog.mTvUpload;
    }

    static TextView access$900(SelectPicDialog dialog) {
        return dialog.mTvNum;
    }

    /**
     * Builds no views. It passes the full-screen style to JymDialog and keeps the type and context
     * for later use.
     */
    public SelectPicDialog(Context context, int type) {
        super(context, R.style.Dialog_Fullscreen);
        mWindowType = type;
        mContext = context;

    }

    /**
     * Dialog calls onCreate once, the first time the dialog is created or shown.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    private native void init();

    public native void setOnUplaodListener(UploadListener uplaodListener);

    private native void setAttributes();

    private native void initViews();

    public native void getRecentPics();

    private native void clearLastStates();

    private native void initAdapter();

    /**
     * Receives an ArrayList of path strings; WebContentUploadListener is one implementation.
     */
    public interface UploadListener {

        void onClickUpload(ArrayList<String> path);
    }


    /**
     * This is an inner class, not a static one, so each adapter holds its dialog.
     * SelectPicDialogScrollListener is built with one adapter and the dialog.
     */
    class PictureAdapter extends BaseAdapter {
        static {
            fixHelper.fixfunc(new int[]{5516, 5517, 5518, 5519});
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
            fixHelper.fixfunc(new int[]{5083, 1});
        }

        MaskClickListener(ViewHolder holder) {
            this.mHolder = holder;
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * Keeps a ViewHolder and an ImageItem together so one click can reach both.
     * SelectPicDialogSelectListenerClickListener wraps one of these.
     */
    class SelectListener implements View.OnClickListener {
        private ViewHolder holder;
        private ImageItem item;

        static {
            fixHelper.fixfunc(new int[]{10310, 1});
        }

        SelectListener(ViewHolder holder, ImageItem item) {
            this.holder = holder;
            this.item = item;
        }

        @Override
        public native void onClick(View v);
    }

    /**
     * Holds the three views of one grid cell: a check image and two mask views.
     */
    class ViewHolder {
        ImageView checkBox;
        View maskView;
        View masView2;
    }
}
