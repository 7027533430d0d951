/*
 * Renders one large activity-entrance tile from a PictureBean.FourImageBeanInner: title,
 * 80%-opacity description and a rounded image. setData fills the views, finding them first for
 * tiles created in code, then sets up clicks by how many sub-items the bean carries. One sub-item
 * makes the whole image clickable, two split clicks between two overlay views, and any other count
 * adds no listener. Each click logs a statistic and opens that sub-item's URL via
 * ActivityEntranceView.openDetail.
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
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.res.LayoutRes;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.mainpage.bean.bizes.PictureBean;

import java.util.List;

public class ActivityEntranceItemTwo extends RelativeLayout {
    TextView titleView;
    TextView descView;
    ImageView imageView;

    View clickView;
    View clickViewTwo;
    /**
     * Last bean given to setData, replayed by onFinishInflate.
     */
    private PictureBean.FourImageBeanInner data;
    private View rootView;
    /**
     * Odd number set by the parent (2j+1); the click labels add 3 or 4 to it.
     */
    public int position;

    public ActivityEntranceItemTwo(Context context) {
        this(context,null);
    }

    private void initViews() {
        titleView = (TextView) rootView.findViewById(IdRes.tv_title);
        descView = (TextView) rootView.findViewById(IdRes.tv_desc);
        descView.setAlpha(0.8f);
        imageView = (ImageView) rootView.findViewById(IdRes.iv_img);
        clickView = rootView.findViewById(IdRes.click_view);
        clickViewTwo = rootView.findViewById(IdRes.click_view_two);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
        setData(data);
    }

    public void setData(final PictureBean.FourImageBeanInner item){
        if(item==null){return;}
        data = item;
        // The lookup happens here when onFinishInflate never ran, as for tiles built with new.
        if(titleView==null){
            initViews();
        }
        titleView.setText(item.getTitle());
        descView.setText(item.getDesc());
        //设置字体颜色
        if(!TextUtils.isEmpty(item.getColor())&&(item.getColor().length()==9||item.getColor().length()==7)&&item.getColor().contains("#")){
            titleView.setTextColor(Color.parseColor(item.getColor()));
            descView.setTextColor(Color.parseColor(item.getColor()));
        }
        ImageLoader.loadRoundedImage(item.getImgUrl(), Utility.dp2px(5),imageView);
        final List<PictureBean.FourImageBeanItem> items = item.getItems();
        // With a single sub-item the statistics label is 3+position, so the tile at position 1
        // logs 4.
        if(items.size()==1){
            PictureBean.FourImageBeanItem firstItem = items.get(0);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogClient.uploadAppStatistics(JymApplication.getInstance(), "home_page_activity_entrance_click", String.valueOf(3+position), firstItem.getUrl(), "");
                    ActivityEntranceView.openDetail(getContext(),firstItem.getUrl());
                }
            });
        }else if(items.size()==2){
            final PictureBean.FourImageBeanItem firstItem = items.get(0);
            final PictureBean.FourImageBeanItem secondItem = items.get(1);
            clickView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogClient.uploadAppStatistics(JymApplication.getInstance(), "home_page_activity_entrance_click", String.valueOf(3+position), firstItem.getUrl(), "");
                    ActivityEntranceView.openDetail(getContext(),firstItem.getUrl());
                }
            });

            clickViewTwo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogClient.uploadAppStatistics(JymApplication.getInstance(), "home_page_activity_entrance_click", String.valueOf(4+position), secondItem.getUrl(), "");
                    ActivityEntranceView.openDetail(getContext(),secondItem.getUrl());
                }
            });
        }
    }

    public ActivityEntranceItemTwo(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public ActivityEntranceItemTwo(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = LayoutInflater.from(getContext()).inflate(LayoutRes.view_activity_entrance_two_view,this,true);
    }

}
