/*
 * Renders one small activity-entrance tile from a PictureBean.ThreeImageBeanInner: a title, a
 * description at 80% opacity and a rounded image. setData fills the views, finding them first when
 * the tile was built in code rather than inflated. It then makes the image log a click statistic
 * labelled with position and open the item's URL through ActivityEntranceView.openDetail.
 */
package com.gallafen.mall.mainpage.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gallafen.commonlibrary.log.LogClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.mainpage.bean.bizes.PictureBean;

public class ActivityEntranceItemOne extends RelativeLayout {
    TextView titleView;
    TextView descView;
    ImageView imageView;
    /**
     * Last item passed to setData, kept so onFinishInflate can replay it once the child views
     * exist.
     */
    private PictureBean.ThreeImageBeanInner data;
    private View rootView;
    /**
     * Set by the parent before setData and read only at click time as the statistics label, e.g. 2
     * for the second top tile.
     */
    public int position;

    public ActivityEntranceItemOne(Context context) {
        this(context, null);
    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(IdRes.tv_title);
        descView = (TextView) rootView.findViewById(IdRes.tv_desc);
        descView.setAlpha(0.8f);
        imageView = (ImageView) rootView.findViewById(IdRes.iv_img);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        // Replays stored data; while data is still null, setData returns at once.
        setData(data);
    }

    public void setData(final PictureBean.ThreeImageBeanInner item){
        if(item==null){return;}
        data = item;
        // The views are found only here or in onFinishInflate; a tile created with new never gets
        // onFinishInflate, so this lookup is what lets code-built tiles work.
        if(titleView==null){
            initViews();
        }
        titleView.setText(item.getTitle());
        descView.setText(item.getDesc());
        ImageLoader.loadRoundedImage(item.getImage(), Utility.dp2px(5),imageView);
        //设置字体颜色
        if(!TextUtils.isEmpty(item.getColor())&&(item.getColor().length()==9||item.getColor().length()==7)&&item.getColor().contains("#")){
            titleView.setTextColor(Color.parseColor(item.getColor()));
            descView.setTextColor(Color.parseColor(item.getColor()));
        }
        //设置点击事件
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogClient.uploadAppStatistics(JymApplication.getInstance(), "home_page_activity_entrance_click", String.valueOf(position), item.getUrl(), "");
                ActivityEntranceView.openDetail(getContext(),item.getUrl());
            }
        });
    }

    public ActivityEntranceItemOne(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }
    public ActivityEntranceItemOne(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LogUtil.e("cpt","ActivityEntranceItemOne ");
        rootView = LayoutInflater.from(getContext()).inflate(LayoutRes.view_activity_entrance_one_view,this,true);
    }
}
