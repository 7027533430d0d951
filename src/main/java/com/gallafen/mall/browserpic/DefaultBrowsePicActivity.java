/*
 * Concrete image browser with its own title bar, showing a "current/total" counter, an optional
 * delete button, and a description on the first page only. With no description, delete returns the
 * current url as the result and finishes. With a description, delete removes the url from the
 * shared list, records it, and refreshes the pager; when the list is empty the page closes.
 * closePage returns the remaining urls with RESULT_OK if anything was deleted, and RESULT_CANCELED
 * otherwise. Page changes update position, the title and the description's visibility.
 */
package com.gallafen.mall.browserpic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import lib.mall.picture.core.widget.toast.ToastHelper;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StatusBarUtil;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.commonlibrary.utils.TextViewUtils;
import com.gallafen.mall.R;

import com.r2.diablo.arch.library.base.util.DisplayUtil;

import java.util.ArrayList;
import java.util.Locale;

public class DefaultBrowsePicActivity extends BaseBrowsePicActivity {
    /**
     * Deleted urls; closePage only checks whether this list is empty to pick the result code.
     */
    private  ArrayList<String> deletedUrls = new ArrayList<>();
    private TextView titleView;
    private View deleteIcon;
    private View bottomShadow;
    private TextView descView;

    private void deleteCurrent() {
        // Two modes: with no description the caller handles the deletion; with one, it happens
        // here in the list.
        if(StringUtils.isEmpty(desc)) {
            Intent intent = new Intent();
            // Result extra "url" carries the current page's url back to the caller.
            intent.putExtra("url", urls.get(position));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            if(ObjectUtils.isNotEmptyList(urls)) {
                deletedUrls.add(urls.get(position));
                // The adapter shares this list, so the pager loses the page as well; position
                // itself is not changed here.
                urls.remove(position);

                if(ObjectUtils.isNotEmptyList(urls)) {
                    ToastHelper.show(context, "",
                            R.drawable.icon_success_hint);

                    titleView.setText(String.format(Locale.getDefault(), "",
                            position + 1, urls.size()));
                    // The delete button only exists when showDelete is true, so the adapter
                    // answers POSITION_NONE and every page is rebuilt.
                    adapter.notifyDataSetChanged();
                } else{
                    // Removing the last url closes the page, which returns the now empty list with
                    // RESULT_OK.
                    closePage();
                }

            }

        }
    }

    /**
     * 更新描述信息
     */
    private void updateDescVisibility() {
        // The description and its shadow show only on the first page, and only when there is a
        // description.
        if(position == 0 && StringUtils.isNotEmpty(desc)) {
            descView.setVisibility(View.VISIBLE);
            bottomShadow.setVisibility(View.VISIBLE);
        } else{
            descView.setVisibility(View.GONE);
            bottomShadow.setVisibility(View.GONE);
        }
    }


    @Override
    public void closePage() {
        if(ObjectUtils.isNotEmptyList(deletedUrls)) {
            Intent result= new Intent();
            // Returns the urls that remain, not the deleted ones.
            result.putStringArrayListExtra("urls", urls);
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        closePage();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The layout must be set before setupViewPager, which looks up view_pager in it.
        setContentView(R.layout.activity_browse_pics);
        setupViewPager();

        StatusBarUtil.setTranslate(this, true);

        findViewById(R.id.icon_back).setOnClickListener(v->closePage());
        titleView = findViewById(R.id.tv_title);
        // Uses itemCount from onCreate, so with 5 urls starting at index 2 the title reads "3/5".
        titleView.setText(position +1 + "/" + itemCount);
        TextViewUtils.setTextRegular(titleView);

        int statusBarHeight = DisplayUtil.getStatusBarHeight(context);
        // The title bar height in pixels is the status bar height, or 89 when that height reports
        // 0.
        findViewById(R.id.layout_title).getLayoutParams().height = statusBarHeight == 0 ? 89 : statusBarHeight;

        deleteIcon = findViewById(R.id.icon_delete);
        if(showDelete) {
            deleteIcon.setVisibility(View.VISIBLE);
            deleteIcon.setOnClickListener(v-> {
                deleteCurrent();
            });
        } else{
            deleteIcon.setVisibility(View.GONE);
        }

        bottomShadow = findViewById(R.id.view_bottom_shadow);
        descView = findViewById(R.id.tv_desc);
        descView.setText(desc);
        updateDescVisibility();
        hideActionBar(false);

        // Opaque black background behind the images.
        viewPager.setBackgroundColor(0xff000000);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the selected index so deleteCurrent and closePage act on the page now on
                // screen.
                DefaultBrowsePicActivity.this.position = position;
                if(ObjectUtils.isNotEmptyList(urls)) {
                    titleView.setText(String.format(Locale.getDefault(), "",
                            position + 1, urls.size()));
                }
                updateDescVisibility();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }
}
