package com.gallafen.mall.common.ui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.gallafen.mall.res.DrawableRes;
import com.gallafen.mall.common.utils.common.Utility;

public class RedNoticeTextView extends TextView {

    public RedNoticeTextView(Context context) {
        super(context);

    }

    public RedNoticeTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RedNoticeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public RedNoticeTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * The badge shows agreeSum plus angrySum, and 99 or more shows "99+". With a zero sum it
     * becomes an empty 8dp dot, visible only when hideredTotal is positive and GONE otherwise.
     */
    public void showRedCount(int hideredTotal,int agreeSum,int angrySum) {
        int countTotal = angrySum + agreeSum;
        String countStr = String.valueOf(countTotal);
        if (countTotal > 0) {
            setVisibility(View.VISIBLE);
            setText(countStr);
            if(countTotal>=10){
                if(countTotal>=99){
                    setText("99+");
                }
            }

            // Needs existing layout params, so the view must already sit inside a parent.
            ViewGroup.LayoutParams lp =  getLayoutParams();
            lp.width= ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;

        } else {
            setText("");
            if (hideredTotal > 0) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams lp =  getLayoutParams();
            lp.width= Utility.dpToPx(8);
            lp.height= Utility.dpToPx(8);

        }
        setBackgroundResource(DrawableRes.tab_red_point_bg);
    }
}
