/*
 * Builds an overflow menu shown in a PopupWindow, whose ListView adapter reads the same item list
 * that addItem and clear change. Callers add PopupItems, then call showWindow to place the window
 * near the screen's right edge and log a show event for each item. The listener set through
 * setOnItemClickListener passes each click to the caller and then logs a click. Both logs go
 * through stat, which reads each item's position field; showWindow is the only place that sets
 * that field.
 */
package com.gallafen.mall.common.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.gallafen.common.stat.BizLogBuilder;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.ObjectUtils;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.gallafen.mall.R;
import com.gallafen.mall.activity.BaseActivity;
import com.gallafen.mall.adapter.PopupWindowAdapter;
import com.gallafen.mall.stat.SpmHelper;

import java.util.ArrayList;

/**
 * 公用的弹出菜单popupWindow
 */
public class OfPopupWindow {
    private Context context;// 上下文
    private PopupWindow popupWindow;// 弹出菜单的窗口
    /**
     * The adapter holds this same list, so every change here must be followed by
     * notifyDataSetChanged, as addItem and clear do.
     */
    private ArrayList<PopupItem> list = new ArrayList<PopupItem>();// listview:菜单下拉框的数据来源list
    private ListView listview;// a listview for popupwindow
    private PopupWindowAdapter ppAdapter;// adapter
    private int screenWidth = 0;// the width of screen
    private int width = 0;// the width of popupwindow
    /**
     * Set only by the two-argument constructor and only read back by getSourcePage; stat does not
     * use it.
     */
    private String sourceSpm;

    public OfPopupWindow(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // 载入PopupWindow中的布局
        View view = inflater.inflate(R.layout.overflow_popupwindow, null);
        listview = (ListView) view.findViewById(R.id.lvGroup);
        // 绑定适配器
        ppAdapter = new PopupWindowAdapter(context, list);
        listview.setAdapter(ppAdapter);

        // 实例化PopupWindow
        screenWidth = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        // The menu takes 1/2.5 of the screen width, e.g. a 1080 px screen gives a 432 px wide
        // window.
        width = (int) (screenWidth / 2.5);
        LogUtil.d("OfPopupWindow","widht="+width);
        popupWindow = new PopupWindow(view, width,// 宽度
                ViewGroup.LayoutParams.WRAP_CONTENT);// 高度

        popupWindow.setBackgroundDrawable(new BitmapDrawable());// 要为popupWindow设置背景，否则点击外部无法消失
    }
    public OfPopupWindow(Context context,String sourcePage) {
        this(context);
        this.sourceSpm = sourcePage;
    }

    /**
     * 点击事件监听popupWindow
     */
    public void setOnItemClickListener(final AdapterView.OnItemClickListener listener) {
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The caller's listener runs before logging, and the click position is used as an
                // index into the same list the adapter displays.
                listener.onItemClick(parent, view, position, id);
                if (ObjectUtils.isNotEmptyList(list)){
                    stat(false,list.get(position));
                }
            }
        });
    }

    /**
     * 给菜单弹出对话框设置数据源函数
     */
    public void addItem(PopupItem item) {
        list.add(item);
        ppAdapter.notifyDataSetChanged();
    }

    public PopupItem getItem(int position) {
        // Any position at or past the end returns null instead of throwing.
        if (list != null && list.size() > position) {
            return list.get(position);
        }
        return null;
    }

    public int getCount() {
        return ppAdapter.getCount();
    }

    public void clear() {
        list.clear();
        ppAdapter.notifyDataSetChanged();
    }

    /**
     * 外部调用，就是弹出一个popupWindow
     *
     * @param v 父窗口
     * @param y 弹出位置的y坐标
     */
    public void showWindow(View v, int y) {
        if (ObjectUtils.isNotEmptyList(list)){
            // Each item gets its current index before logging, so stat's position + 1 is
            // one-based, e.g. the third item is logged as position 3.
            for (int i=0;i<list.size();i++){
                list.get(i).position = i;
                stat(true, list.get(i));
            }
        }
        LogUtil.d("OfPopupWindow", "parent X = " + v.getX() + ", Y = "
                + v.getY());
        // The x offset keeps the window's right edge 20 px from the screen's right edge, e.g. 1080
        // - 432 - 20 = 628 on a 1080 px screen.
        popupWindow.showAtLocation(v, Gravity.TOP,
                screenWidth - popupWindow.getWidth() - 20, y);
        // These flags are set after showAtLocation, so the update call below is what applies them
        // to the window already on screen.
        popupWindow.setFocusable(true);
        // 设置允许在外点击消失
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        LogUtil.d("OfPopupWindow", "parent X = " + v.getX() + ", Y = "
                + v.getY());

        if (ppAdapter != null) {
            ppAdapter.notifyDataSetChanged();
        }
        // Every show also sends a sticky broadcast with this action, which the system keeps so a
        // receiver registered later still gets the latest one.
        context.sendStickyBroadcast(new Intent("com.jymao.action.refresh"));

    }

    /**
     * 打点
     */
    private void stat(boolean isShow, PopupItem item) {
        // Falls back to "unknown" when the context is not a BaseActivity or its page name is
        // empty.
        String currentPage = "unknown";
        if (context instanceof BaseActivity) {
            String pageName = ((BaseActivity)context).getBizLogPageName();
            if (StringUtils.isNotEmpty(pageName)) {
                currentPage = pageName;
            }
        }
        BizLogBuilder builder = null;
        if (isShow) {
            builder = BizLogBuilder.makeShow("show");
        } else {
            builder = BizLogBuilder.makeClick("click");
        }
        // The spm always uses "0" for both lower levels, and the activity is passed only when the
        // context is a BaseActivity.
        builder.withSpm(SpmHelper.generateSpm(currentPage, "0", "0"),
                context instanceof BaseActivity ? (BaseActivity) context : null);
        builder.putArg("card_name", "flow_menu");
        builder.putArg("item_name", item.getMenuTitle());
        builder.putArg("position", item.position + 1);
        builder.commit();
    }


    /**
     * 菜单消失方法
     */
    public void dismiss() {
        // Does nothing when the window is not showing, so it can be called repeatedly.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public String getSourcePage() {
        return sourceSpm;
    }

    /** The number of menu items (the native chat shows its menu button only when there are some). */
    public int getItemCount() {
        return getCount();
    }
}
