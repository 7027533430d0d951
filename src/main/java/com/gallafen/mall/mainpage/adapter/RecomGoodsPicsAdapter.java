/*
 * Feeds a looping pager of recommended-goods banners. Each page is a prebuilt View from one list,
 * and the item at the same index in the other list supplies its picture URL and its detail link.
 * instantiateItem adds the View to the pager, loads the picture into its banner image with rounded
 * corners sized to the screen, and wires a tap that opens the detail page and reports the click.
 * Both lists are read with the same position, so they must stay index-aligned.
 */
package com.gallafen.mall.mainpage.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.library.imageloader.ImageLoader;
import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.res.IdRes;
import com.gallafen.mall.common.enums.OpenWindowType;
import com.gallafen.mall.common.enums.PageActionType;
import com.gallafen.mall.common.statistics.ClickTracker;
import com.gallafen.mall.common.utils.common.Utility;
import com.gallafen.mall.mainpage.bean.RecomGoodsItem;
import com.gallafen.mall.mainpage.taobaouikit.LoopViewPager;

import java.util.ArrayList;

public class RecomGoodsPicsAdapter extends PagerAdapter {
    private ArrayList<View> views ;
    /**
     * This must be at least as long as views, because get(position) is called for every page. A
     * null list skips image loading and makes taps do nothing.
     */
    private ArrayList<RecomGoodsItem> goodsItems;
    private Activity activity;
    /**
     * bizType and bizId are passed unchanged to ClickTracker on every banner tap.
     */
    private int bizType;
    private int bizId;

    public RecomGoodsPicsAdapter(ArrayList<View> views, ArrayList<RecomGoodsItem> goodsItems, Activity activity,
                                 int bizType, int bizId) {
        this.views = views;
        this.goodsItems = goodsItems;
        this.activity = activity;
        this.bizType = bizType;
        this.bizId = bizId;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // A failed removal is caught and only logged, and the second log line runs either way.
        try {
            ((LoopViewPager) container).removeView(views.get(position));
        } catch (Exception e) {
            LogUtil.i("RecomGoodsPicsAdapter", " removeView" + position + "----" + e.getMessage());
        }
        LogUtil.i("RecomGoodsPicsAdapter", " removeView" + "--" + position);
    }

    @Override
    public int getCount() {
        if (views != null){
            return views.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate every page on notifyDataSetChanged, so
        // images and click targets are rebuilt from the current lists.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        LogUtil.i("RecomGoodsPicsAdapter", "instantiateItem position" + position);
        // The View comes straight from the list, so this same instance is returned as the page key
        // and matched by identity in isViewFromObject.
        View inflate = views.get(position);

        try {
            ((LoopViewPager) container).addView(inflate);
        } catch (Exception e){
            // Adding can fail, for example when the View still has a parent or the container is
            // not a LoopViewPager. In that case it is only logged, and the image and click binding
            // below still run.
            LogUtil.i("RecomGoodsPicsAdapter", "instantiateItem position" + position + "----" + e.getMessage());
        }

        // Each page View must contain IdRes.banner_image, since the result is used below without a
        // null check.
        ImageView imageView = (ImageView)inflate.findViewById(IdRes.banner_image);

        // A null list or a null item skips loading, so the View keeps whatever image it already
        // showed.
        if (goodsItems != null && goodsItems.get(position) != null){
            String picUrl = goodsItems.get(position).getPicUrl();
            LogUtil.i("RecomGoodsPicsAdapter", "instantiateItem position" + position + "--imageUri--" + picUrl);

            // The width is the screen's short side minus dp2px(12) + dp2px(2). If dp2px maps 1 dp
            // to 3 px, the gap is 36 + 6 = 42, and a 1080 px side gives 1038 px.
            int screenWidth = DeviceInfoUtil.getScreenShortSize(container.getContext());
            int gap = Utility.dp2px(12f) + Utility.dp2px(2f);
            int width = screenWidth - gap;
            int corners = Utility.dp2px(6f);
            ImageLoader.RequestBuilder requestBuilder = new ImageLoader.RequestBuilder();
            requestBuilder.setUrl(picUrl);
            requestBuilder.setImageView(imageView);
            requestBuilder.setLoadType(1);
            requestBuilder.setCornerRadius(corners);
            requestBuilder.setCornerType(2);
            requestBuilder.setPlaceholder(DrawableRes.banner_pic_default);
            requestBuilder.setErrorImage(DrawableRes.banner_pic_default);
            // The height is read from the ImageView's current layout params, not computed.
            requestBuilder.setSize(width, imageView.getLayoutParams().height);
            requestBuilder.load();
        }

        // The listener captures position and reads goodsItems when tapped, not when bound.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsItems == null || goodsItems.get(position) == null) {
                    return;
                }
                String uri = goodsItems.get(position).getDetailUrl();
                int pageType = PageActionType.ACTION_DETAIL.getTypeCode();
                int openType = OpenWindowType.OPEN_ACTIVITY.getTypeCode();
                // Opens the item's detail URL as a detail page in a new activity, using the
                // activity given to the constructor.
                Utility.openPage(activity, openType, pageType, uri);

                // The reported position is one-based, so the first banner (position 0) is tracked
                // as 1.
                ClickTracker.trackClick(bizType, bizId, position+1, true);

            }
        });

        return inflate;
    }

}
