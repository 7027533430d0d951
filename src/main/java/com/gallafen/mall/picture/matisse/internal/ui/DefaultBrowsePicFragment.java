/*
 * Shows a full-screen, swipeable image browser. onInitView reads the fragment arguments, either a
 * plain "urls" list or a JSON "new_data" list of ImagesItem mapped through Convertor. It then
 * builds a SamplePagerAdapter and positions the pager. A page-change listener keeps mPosition, the
 * "n/total" title and the description's visibility in step, and the delete button reads that
 * shared mPosition. Deleting either returns the current url at once or removes pages and records
 * them in mDeleteList, which makes the back press return the remaining urls.
 */
package com.gallafen.mall.picture.matisse.internal.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment;
import com.gallafen.mall.picture.Convertor;
import com.gallafen.mall.picture.matisse.internal.ui.adapter.SamplePagerAdapter;
import com.zhihu.matisse.internal.ui.widget.PreviewViewPager;
import com.gallafen.picture.api.ImagesItem;
import com.r2.diablo.arch.component.imageloader.phenix.AGImageView;

import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.res.Drawables;
import com.gallafen.mall.res.Ids;
import com.gallafen.mall.res.Layouts;
import lib.mall.picture.core.widget.toast.ToastHelper;
import com.r2.diablo.arch.library.base.log.Logger;
import com.r2.diablo.arch.library.base.util.DeviceInfo;
import com.r2.diablo.arch.library.base.util.JsonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;

/**
 * 大图浏览界面
 * 1. 滑动切换图片
 */
public class DefaultBrowsePicFragment extends BaseBizRootViewFragment {

    public SamplePagerAdapter mPagerAdapter;
    public PreviewViewPager mViewPager;
    /**
     * Page count taken once at init; later title updates read the adapter's count instead, so this
     * stays at the initial size after deletions.
     */
    public int mCount = 0;
    public boolean mCanLongPres;
    public boolean mIsShowDelete;
    public TextView mTvDesc;
    // 缩略图地址列表
    public ArrayList<String> mFirstThumbnail;
    public TextView mTvTitle;
    public String mDesc;
    public View mViewBottomShadow;
    /**
     * Zero-based index of the current page, shared by the title text, handleDesc and handleDelete.
     */
    public int mPosition;
    // 删除图片列表
    public final ArrayList<String> mDeleteList = new ArrayList<>();

    @Override
    public Boolean lightStatusBar() {
        return false;
    }

    @Override
    public int getContentLayout() {
        return Layouts.activity_matisse_browse_pics;
    }

    @Override
    public void onInitView(@NonNull View rootView) {
        Bundle arguments = getBundleArguments();
        if (arguments != null) {
            // Stays null when the key is absent; on the "new_data" path it is replaced by
            // thumbnails collected from the parsed items.
            mFirstThumbnail = arguments.getStringArrayList("thumbnail");
            mPosition = arguments.getInt("position", 0);
            // The key is read as "mCanLongpres" and defaults to true when missing.
            mCanLongPres = arguments.getBoolean("mCanLongpres", true);
            mDesc = arguments.getString("desc");
            setIsCanLongPres(mCanLongPres);
            setIsShowDelete(arguments.getBoolean("showdelete", false));
        }
        mViewPager = (PreviewViewPager) getMRootView().findViewById(Ids.view_pager);

        ArrayList<String> urls = null;
        if (arguments != null) {
            urls = arguments.getStringArrayList("urls");
            // The JSON "new_data" route is used only when no "urls" list was passed.
            if (urls == null) {
                String newData = arguments.getString("new_data");
                List<ImagesItem> items =
                        JsonUtils.parseArray(
                                newData, ImagesItem.class);
                urls = Convertor.INSTANCE.collectUrls(items);
                mFirstThumbnail = Convertor.INSTANCE.collectThumbnails(items);
                // Overrides the "position" read earlier with an index combined from "tab_index"
                // and "position" over the item list.
                mPosition = Convertor.INSTANCE.computeOffset(
                        items,
                        arguments.getInt("tab_index", 0),
                        arguments.getInt("position", 0)
                );
                // The callback lets the bound views jump the pager to a page without animation;
                // bindData may return null, in which case nothing extra is attached.
                ViewPager.OnPageChangeListener pagerRefresher =
                        Convertor.INSTANCE.bindData(this, getMRootView(), items, (Integer position) -> {
                            mViewPager.setCurrentItem(position, false);
                            return Unit.INSTANCE;
                        });
                if (pagerRefresher != null) {
                    // Called by hand once so the bound views match the starting page, because
                    // adding the listener does not report the page already selected.
                    pagerRefresher.onPageSelected(mPosition);
                    mViewPager.addOnPageChangeListener(pagerRefresher);
                }
            }
        }
        // Falls back to an empty list so the adapter and count still work with zero pages.
        if (urls == null) {
            urls = new ArrayList<>();
        }

        mCount = urls.size();
        mPagerAdapter = new SamplePagerAdapter(this, urls, mFirstThumbnail);
        mPagerAdapter.setNeedsRefresh(mIsShowDelete);
        mViewPager.setAdapter(mPagerAdapter);
        // Must follow setAdapter, since the pager can only select a page once it has an adapter.
        mViewPager.setCurrentItem(mPosition);

        getMRootView().findViewById(Ids.icon_back).setOnClickListener(v -> {
            Logger.log("DefaultBrowsePicFragment == > back");
            onActivityBackPressed();
        });
        mTvTitle = (TextView) getMRootView().findViewById(Ids.tv_title);
        // Shows a one-based index, e.g. mPosition 2 with 5 urls gives "3/5".
        mTvTitle.setText((mPosition + 1) + "/" + mCount);
        int statusBarHeight = DeviceInfo.getStatusBarHeight();
        // Uses a fixed height of 89 when the reported status bar height is 0.
        getMRootView().findViewById(Ids.layout_title).getLayoutParams().height = statusBarHeight == 0 ? 89 : statusBarHeight;
        final View deleteView = getMRootView().findViewById(Ids.icon_delete);
        if (mIsShowDelete) {
            deleteView.setVisibility(View.VISIBLE);
            deleteView.setOnClickListener(v -> {
                handleDelete();
            });
        } else {
            deleteView.setVisibility(View.GONE);
        }
        mViewBottomShadow = getMRootView().findViewById(Ids.view_bottom_shadow);
        mTvDesc = (TextView) getMRootView().findViewById(Ids.tv_desc);
        mTvDesc.setText(mDesc);
        handleDesc();
        // 标记图片浏览的ViewPager
        mViewPager.setTag("picViewPager");
        // Also turns the background black when there are no arguments at all; only an explicit
        // "setBackground" of false skips it.
        if (arguments == null || arguments.getBoolean("setBackground", true)) {
            mViewPager.setBackgroundColor(Color.BLACK);
        }
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }

            @Override
            public void onPageSelected(int position) {
                mPosition = position;
                // Skips the title update once every page has been removed.
                if (mPagerAdapter.getCount() > 0) {
                    mTvTitle.setText(String.format(Locale.getDefault(), "%1$d/%2$d", position + 1, mPagerAdapter.getCount()));
                }
                //展示或隐藏图片描述内容
                handleDesc();
            }
        });
    }

    private void setIsCanLongPres(boolean isCanLongPres) {
        mCanLongPres = isCanLongPres;
    }

    private void setIsShowDelete(boolean isShowDelete) {
        mIsShowDelete = isShowDelete;
    }

    /**
     * Works in one of two modes, chosen by whether a description was passed.
     */
    private void handleDelete() {
        if (mPagerAdapter == null) {
            return;
        }
        // With no description, delete acts as a pick: it returns the current page's url under
        // "url" and closes without touching the adapter.
        if (StringUtils.isEmpty(mDesc)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", mPagerAdapter.getSafeUrl(mPosition));
            setResultBundle(bundle);
            popFragment(false);
            return;
        }
        if (mPagerAdapter.getCount() > 0) {
            // The url is recorded before removeAt, because removal shifts later pages into this
            // index. mPosition is left as is, so for example deleting index 1 of 3 pages shows
            // "2/2" for the image that moved up.
            mDeleteList.add(mPagerAdapter.getSafeUrl(mPosition));
            mPagerAdapter.removeAt(mPosition);
            if (mPagerAdapter.getCount() > 0) {
                ToastHelper.show(getContext(), "删除成功", Drawables.icon_success_hint);
                mTvTitle.setText(String.format(Locale.getDefault(), "%1$d/%2$d", mPosition + 1, mPagerAdapter.getCount()));
            } else {
                // Removing the last page goes through the back path, which then returns an empty
                // "urls" list because mDeleteList is non-empty.
                onActivityBackPressed();
            }
        }
    }

    private void handleDesc() {
        // The description shows only on the first page, and only when it is non-empty.
        if (mPosition == 0 && StringUtils.isNotEmpty(mDesc)) {
            mTvDesc.setVisibility(View.VISIBLE);
            mViewBottomShadow.setVisibility(View.VISIBLE);
        } else {
            mTvDesc.setVisibility(View.GONE);
            mViewBottomShadow.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isImmerse() {
        return true;
    }

    @Override
    public String getBizLogPageName() {
        return "image_browser";
    }

    @Override
    public void onActivityBackPressed() {
        // A result is set only after at least one in-place deletion; otherwise the back press
        // returns no bundle from here.
        if (mDeleteList != null && !mDeleteList.isEmpty() && mPagerAdapter != null) {
            Bundle bundle = new Bundle();
            bundle.putStringArrayList("urls", mPagerAdapter.getUrls());
            setResultBundle(bundle);
        }
        super.onActivityBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // 不调用super，不保存状态
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.log("onDestroy");
        if (mViewPager != null) {
            // Clears each page's drawable so the pager's image views drop their images; the cast
            // expects every child to hold an ImageView with id zoom_image_view.
            for (int i = 0; i < mViewPager.getChildCount(); ++i) {
                ImageView image = (ImageView) mViewPager.getChildAt(i).findViewById(Ids.zoom_image_view);
                image.setImageDrawable(null);
            }
        }
    }
}
