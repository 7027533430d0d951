/*
 * Supplies a looping banner pager with pre-built page views and, for each page, the banner data
 * that sets its image and its click target. The host passes a view list and a position-keyed map
 * of banner beans. instantiateItem attaches the view at a position, sizes it, loads its image from
 * the bean under the same key, and wires a click that opens the target window and logs a
 * statistics event. updateViews swaps both collections together, and because getItemPosition
 * returns POSITION_NONE, the pager rebuilds its pages. The list and the map must agree on
 * positions, since both are looked up by the same index.
 */
package com.gallafen.mall.mainpage.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.http.RequestException;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.R;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.log.enums.StatisticsLogActionEnum;
import com.gallafen.mall.common.stat.PageTracker;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.mainpage.bean.keys.BannerImageBean;
import com.gallafen.mall.mainpage.taobaouikit.LoopViewPager;
import com.gallafen.mall.specialgame.bean.ParamFromNative;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 首页viewpager点击banner页跳到对应特许页的adapter
 */
public class HomeViewPagerAdapter extends PagerAdapter {

    /**
     * 需要显示的图片列表
     */
    private ArrayList<View> views;

    /**
     * Banner data keyed by pager position; a missing key leaves that page without a loaded image
     * and makes its clicks return early.
     */
    private HashMap<Integer,BannerImageBean> bannerImageBeans;

    private Context context;

    /**
     * Used to open target windows and to log click errors, while context is used only for the
     * tracking event.
     */
    private Activity activity;


    public HomeViewPagerAdapter(Context context, ArrayList<View> views, HashMap<Integer,BannerImageBean> bannerImageBeans,Activity activity){
        this.views = views;
        this.bannerImageBeans = bannerImageBeans;
        this.context = context;
        this.activity = activity;

    }

    @Override
    public int getCount() {
        // A null list yields zero pages rather than a failure.
        return views != null? views.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, since instantiateItem returns the view it added.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every item as gone makes the pager destroy and re-create all pages on
        // notifyDataSetChanged, so data passed to updateViews takes effect.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        // Removal failures are logged and dropped.
        try {
            ((LoopViewPager) container).removeView((View) object);
        } catch (Exception e) {
            LogUtil.i("HomeViewPagerAdapter"," removeView"+position+"----" +e.getMessage());
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View view = views.get(position);
        // If adding throws, the error is logged and the same view is still bound and returned.
        try {
            ((LoopViewPager) container).addView(view);
        } catch (Exception e) {
            LogUtil.i("HomeViewPagerAdapter","instantiateItem position"+position+"----" +e.getMessage());
        }


        ImageView bannerImage = view.findViewById(R.id.banner_image);
        // Width is the screen's shorter side and height is 0.376 of it; for a 1080-pixel short
        // side that gives 1080 by 406, since 406.08 is truncated.
        ViewGroup.LayoutParams layoutParams = bannerImage.getLayoutParams();
        layoutParams.width = DeviceInfoUtil.getScreenShortSize(container.getContext());
        layoutParams.height = (int) (DeviceInfoUtil.getScreenShortSize(container.getContext()) * 0.376f);
        // The image loads only when a bean exists here and its URL is non-empty; otherwise the
        // view keeps whatever image it already shows.
        if (bannerImageBeans != null && bannerImageBeans.get(position) != null) {
            String imageUrl = bannerImageBeans.get(position).getImageUrl();
            if (!StringUtils.isEmpty(imageUrl)){
                loadBannerImage(bannerImage,imageUrl);
            }
        }
        bannerImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bean is read at click time, so it comes from whichever map the adapter holds
                // when the click happens.
                BannerImageBean bannerImageBean = bannerImageBeans.get(position);
                if (bannerImageBean == null) {
                    return;
                }
                final String eventLink = bannerImageBean.getEventLink();
                final int eventType = bannerImageBean.getEventType();
                final int eventPage = bannerImageBean.getEventPage();

                // Special-game targets need a JSON payload: the event data becomes a game
                // parameter, whose id is wrapped with a from value of 1 and the link, then
                // serialized with Gson. Every other target gets the raw link.
                if (eventType == OpenWindowType.OPEN_ACTIVITY.getTypeCode() && eventPage == PageActionType.ACTION_SPECIALGAME.getTypeCode()) {
                    Object eventData = bannerImageBean.getEventData();
                    if (eventData != null) {
                        try {
                            Gson gson = new Gson();
                            BannerImageBean.SpecialGameParam specialGameParam = (BannerImageBean.SpecialGameParam) new BannerImageBean.SpecialGameParam().newFullInstance(eventData);
                            ParamFromNative paramFromNative = new ParamFromNative();
                            paramFromNative.setGameId(specialGameParam.getGameId());
                            paramFromNative.setFrom(1);
                            paramFromNative.setUrl(eventLink);
                            String jsonParams = gson.toJson(paramFromNative);
                            Utility.openWindow(activity, eventType, eventPage, jsonParams);
                        } catch (Exception e) {
                            RequestException exception=new RequestException("url = /app/MainPage/resource, bannerImageBean eventData error = "+bannerImageBean.toString()+" , eventData = "+eventData,e);
                            LogUtil.e(activity,exception);
                        }
                    } else {
                        RequestException exception=new RequestException(0,"url = /app/MainPage/resource, bannerImageBean eventData error = "+bannerImageBean.toString()+" , eventData = null");
                        LogUtil.e(activity,exception);
                    }
                } else {
                    Utility.openWindow(activity, eventType, eventPage, eventLink);
                }
                // Logging and tracking run after every click that gets past the null check, even
                // when opening failed; the tracked value is the bean's own position field, not the
                // pager index.
                LogUtil.d("HomeViewPagerAdapter","banner onClick pisition="+position+",eventLink="+eventLink);
                PageTracker.logEvent(context,
                        StatisticsLogActionEnum.HOME_BANNER.getDesc(),
                        bannerImageBeans.get(position).getPosition() + "",
                        null,null);
            }
        });
        return view;
    }

    private void loadBannerImage(ImageView imageView,String imageUrl) {
        LogUtil.d("test", "imageUrl=" + imageUrl);
        // A string made only of digits is taken as a local resource id, and anything else is
        // parsed as a URI. A digit string beyond int range makes parseInt throw. Both branches
        // resize to the layout params set in instantiateItem.
        if (imageUrl.matches("[0-9]+") && !imageUrl.contains("http")) {
            ImageLoader.Builder builder = new ImageLoader.Builder();
            builder.setResourceId(Integer.valueOf(Integer.parseInt(imageUrl)));
            builder.into(imageView);
            builder.resize(imageView.getLayoutParams().width,imageView.getLayoutParams().height);
            builder.load();
        } else {
            ImageLoader.Builder builder = new ImageLoader.Builder();
            builder.setUri(Uri.parse(imageUrl));
            builder.into(imageView);
            builder.resize(imageView.getLayoutParams().width,imageView.getLayoutParams().height);
            builder.load();
        }
    }

    /**
     * Both arguments must be non-null because their sizes are logged before the pager is told to
     * rebuild.
     */
    public void updateViews(ArrayList<View> views,HashMap<Integer,BannerImageBean> bannerImageBeans){
        this.views = views;
        this.bannerImageBeans = bannerImageBeans;
        LogUtil.i("HomeViewPagerAdapter","chageView views = "+views.size()+",bannerImageBeans = "+bannerImageBeans.size());
        notifyDataSetChanged();
    }

}
