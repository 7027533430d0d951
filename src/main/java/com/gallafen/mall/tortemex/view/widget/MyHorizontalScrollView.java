package com.gallafen.mall.tortemex.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * The goods detail's horizontal picture strip (GoodsDetailView's hsPicview); GoodsDetailView$2 listens for a tapped
 * picture through OnItemClickListener.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

    public interface OnItemClickListener {
        void onClick(View parent, int pos);
    }

    public MyHorizontalScrollView(Context context) {
        super(context);
    }

    public MyHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
