/*
 * Menu view built on BaseMenuView that owns a ListView, the current SortMenu.Sort list and a
 * SortListAdapter. Callers feed it sort lists through bindData or reBindData. onInitView overrides
 * the BaseMenuView hook. Loading, choosing a sort, row clicks and commit stay private to the
 * class.
 */
package com.gallafen.mall.goods.select.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.ali.fixHelper;
import com.gallafen.mall.specialgame.SelectMenuPresenter;
import com.gallafen.mall.goods.select.bean.SortMenu;

import java.util.List;

public class SortListMenu extends BaseMenuView{
    private ListView mListView;
    private List<SortMenu.Sort> mSorts;
    private SortListAdapter mAdapter;
    /**
     * Public text constant that other classes can read as SortListMenu.DEFAULT_SORT.
     */
    public static final String DEFAULT_SORT = "默认排序";

    static {
        fixHelper.fixfunc(new int[]{14652, 14653, 14654, 14655, 14656, 14657, 14658});
    }

  
    /**
     * Passes the context, presenter and window type straight to BaseMenuView and sets none of this
     * class's own fields.
     */
    public SortListMenu(Context context,SelectMenuPresenter presenter,int winType) {
        super(context,presenter,winType);
    }

    /** As the goods list's layout builds it. */
    public SortListMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    
    @Override
    public native void onInitView();
    
 
    public native void bindData(List<SortMenu.Sort> sorts) ;
    public native void reBindData(List<SortMenu.Sort> sorts) ;

    private native void showLoading();

    
    private native void setSort(SortMenu.Sort sort);

    
    private native void doSortSelectClick(int position);


    
    private native void commit();

}
