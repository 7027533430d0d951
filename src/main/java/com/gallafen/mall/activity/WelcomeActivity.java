/*
 * Runs a full-screen, swipeable welcome sequence and then opens the home screen. onCreate sets up
 * the window and calls initViews, which finds the widgets, creates the page list and adapter, and
 * wires the entry button. initDots then adds one page per entry in ViewPagerAdapter.welcomeImages,
 * attaches the adapter and builds a matching row of indicator dots. It depends on the list,
 * adapter and dot container that initViews creates. The activity listens to its own pager:
 * onPageSelected highlights the current dot, shows the entry button only on the last page and
 * shows the sofa image only on the first.
 */
package com.gallafen.mall.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.R;
import com.gallafen.mall.adapter.ViewPagerAdapter;
import com.gallafen.mall.home.HomeActivity;

import java.util.ArrayList;

public class WelcomeActivity extends Activity implements ViewPager.OnPageChangeListener {
    private ViewPagerAdapter adapter;
    private ViewPager viewPager;
    private ArrayList<View> views;
    /**
     * One indicator per page, in page order; onPageSelected indexes it with the pager position.
     */
    private ImageView[] dots;
    private Button entryButton;
    private ViewGroup dotContainer;
    private ImageView dot;
    private ImageView[] blankViews = new ImageView[7];

    private ImageView sofaImage;

    /**
     * finish() removes the welcome screen, so Back from the home screen does not return to it.
     */
    private void goHome() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(WelcomeActivity.this, HomeActivity.class));
        startActivity(intent);
        finish();
    }

    public void initViews() {
        viewPager = (ViewPager) findViewById(R.id.load_gesture_viewpager);
        views = new ArrayList<>();
        adapter = new ViewPagerAdapter(views);

        entryButton = (Button) findViewById(R.id.entry);

        sofaImage = (ImageView) findViewById(R.id.pp_soufa);
        // Only made visible here when the application flag is set; onPageSelected applies the same
        // flag on later page changes.
        if (JymApplication.showSofaImage) {
            sofaImage.setVisibility(View.VISIBLE);
        }

        entryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goHome();
            }
        });

        dotContainer = (ViewGroup) findViewById(R.id.viewGroup);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        initViews();
        initDots();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d(HomeActivity.class.getSimpleName(), "onDestroy");
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int currentIndex) {
        for (int i = 0; i < dots.length; i++) {
            if (currentIndex == i) {
                dots[currentIndex].setBackgroundResource(R.drawable.round_oval_welcom_sel);
            } else {
                dots[i].setBackgroundResource(R.drawable.round_oval_welcom);
            }
        }

        // The entry button appears only on the last page: with 3 pages, only index 2 shows it, and
        // swiping back to index 1 hides it again.
        if (currentIndex == views.size() - 1) {
            entryButton.setVisibility(View.VISIBLE);
        } else {
            entryButton.setVisibility(View.GONE);
        }

        if (currentIndex == 0 && JymApplication.showSofaImage) {
            sofaImage.setVisibility(View.VISIBLE);
        } else {
            sofaImage.setVisibility(View.GONE);
        }
    }

    public void initDots() {
        LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Pages are plain ImageViews sized to fill the pager, one per entry in
        // ViewPagerAdapter.welcomeImages. They are added before setAdapter, so the pager sees all
        // of them from the start.
        for (int i = 0; i < ViewPagerAdapter.welcomeImages.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(p);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            views.add(imageView);
        }

        viewPager.setAdapter(adapter);
        viewPager.setOnPageChangeListener(this);

        // The array is sized from the filled page list, so each page has exactly one dot.
        dots = new ImageView[views.size()];
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        for (int i = 0; i < views.size(); i++) {
            dot = new ImageView(this);
            // A 10 dp left margin converted to pixels with rounding: at density 3.0, 10 * 3.0 +
            // 0.5 = 30.5, which the cast turns into 30 px. The same LayoutParams object is reused
            // for every dot.
            lp.setMargins((int) (10 * getResources().getDisplayMetrics().density + 0.5f), 0, 0, 0);
            dot.setLayoutParams(lp);
            dots[i] = dot;

            // The first dot starts selected because the pager opens on page 0.
            if (i == 0) {
                dots[i].setBackgroundResource(R.drawable.round_oval_welcom_sel);
            } else {
                dots[i].setBackgroundResource(R.drawable.round_oval_welcom);
            }

            dotContainer.addView(dots[i]);
        }

        for (int i = 0; i < 7; i++) {
            ImageView iv = new ImageView(this);
            iv.setBackgroundDrawable(new BitmapDrawable());
            blankViews[i] = iv;
        }

    }

}
