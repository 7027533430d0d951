/*
 * Fills the paged business-entrance grid with good types, two rows per page and at most five
 * columns. The list starts from BusinessConfig and is replaced when setBizentrance supplies a
 * non-empty one. Each change reruns populateGrid, which rebuilds every page through the inherited
 * populate.
 */
package com.gallafen.mall.mainpage.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.gallafen.commonlibrary.utils.DeviceInfoUtil;
import com.gallafen.mall.mainpage.bean.bizes.BizEntrance;
import com.gallafen.mall.mainpage.bean.keys.BizEntranceGoodType;
import com.gallafen.mall.mainpage.enums.BusinessConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 业务入口类
 *
 */
public class BusinessEntranceGridviewPager extends GridViewForPager {
    private ArrayList<BizEntranceGoodType> goodTypes;
    private Context context2;
    public BusinessEntranceGridviewPager(Context context) {
        super(context);
        init(context);
    }

    public BusinessEntranceGridviewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BusinessEntranceGridviewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 构建
     */
    private void populateGrid() {
        // Columns are half the item count rounded up, capped at 5: 7 types give 4 columns, while
        // 12 give 6 and then 5, so 12 types span two pages of 10.
        int columnCount = 0;
        if(goodTypes.size()%2==0){
            columnCount = goodTypes.size() / 2;
        }else{
            columnCount = goodTypes.size() / 2+1;
        }
        int numColumns = columnCount > 5 ? 5 : columnCount;//每页5列
        // The screen's short side is passed as the total page width; populate divides it by the
        // column count.
        int columnWidth = DeviceInfoUtil.getScreenShortSize(context2);
        getViews().clear();
        super.populate(numColumns, 2, columnWidth, goodTypes);
    }

    private void setArrayList(List<BizEntranceGoodType> types) {
        // A null or empty list keeps the current types and pages.
        if (types == null || types.size() == 0)
            return;
        goodTypes.clear();
        goodTypes.addAll(types);
        populateGrid();
    }


    public void init(Context context) {
        this.context2 = context;
        // init runs after the superclass constructor, so the first build uses the config list.
        goodTypes = BusinessConfig.getList();
        populateGrid();
    }

    /**
     * 设置业务的入口
     * @param bizEntrance
     */
    public void setBizentrance(BizEntrance bizEntrance) {
        if (bizEntrance != null) {
            //设置颜色
            String color = bizEntrance.getBizEnterFontColor().getValue();
            if (!TextUtils.isEmpty(color)) {
                gridAdapter.setFontColor(color);
            }
            //设置商品类型列表
            setArrayList(bizEntrance.getBizEnterGoodsType().getValues());
            gridAdapter.notifyDataSetChanged();
        }
    }
}
