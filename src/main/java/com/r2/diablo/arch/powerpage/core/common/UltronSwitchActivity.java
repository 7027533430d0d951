/*
 * Debug screen driven by the launching intent's URI. onCreate builds a scrolling container, then
 * processSwitch passes the URI to a fixed sequence of switch handlers. Each handler reads its own
 * query parameter, and each string it returns is shown as a TextView. The local handlers change
 * static fields by reflection, either one fixed flag or any list of class and field pairs given as
 * JSON.
 */
package com.r2.diablo.arch.powerpage.core.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.r2.diablo.arch.powerpage.core.common.utils.TimeProfileUtil;
import com.r2.diablo.arch.powerpage.core.common.utils.UnifyLog;
import com.r2.diablo.arch.powerpage.inter.UltronDebugDefault;
import com.r2.diablo.arch.powerpage.inter.UltronDebugFetcher;

import host.vendor.app.arch.engine.debug.inspect.switches.UriSwitchHandler;
import host.vendor.app.arch.engine.debug.inspect.switches.DownloadRefreshSwitch;
import host.vendor.app.arch.engine.debug.inspect.switches.UriOptionHandler;

import java.lang.reflect.Field;

public class UltronSwitchActivity extends Activity {

    public LinearLayout contentLayout;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fetcher's "default" entry is an UltronDebugDefault, onCreate returns before any
        // content view is set, so the screen stays empty and no switch runs.
        if(UltronDebugFetcher.getUltronDebug("default") instanceof UltronDebugDefault){
            return;
        }
        ScrollView scrollView = new ScrollView(this);
        contentLayout = new LinearLayout(this);
        contentLayout.setGravity(Gravity.CENTER);
        scrollView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The 60 is in pixels, because LayoutParams margins are raw pixel values.
        layoutParams.topMargin = 60;
        scrollView.addView(contentLayout, layoutParams);
        setContentView(scrollView);
        // An exception in one handler skips the handlers after it, but result views added before
        // it stay on screen.
        try {
            processSwitch();
        }catch (Exception e){
            e.printStackTrace();;
        }
    }

    /**
     * Needs contentLayout to exist already, which onCreate ensures by building it first; otherwise
     * addResultView would fail on a null layout.
     */
    public final void processSwitch(){
        Intent intent = getIntent();
        if(intent == null){
            UnifyLog.log("UltronSwitchActivity", "intent == null");
            return;
        }

        Uri uri = intent.getData();
        if(uri == null){
            UnifyLog.log("UltronSwitchActivity", "uri == null");
            return;
        }
        UnifyLog.log("UltronSwitchActivity", "processSwitch uri:" + uri);
        // Handlers run in this fixed order, and each result view is appended after the one before
        // it.
        addResultView(TimeProfileUtil.applySwitch(this, uri));
        addResultView(UnifyLog.applySwitch(this, uri));
        addResultView(UriSwitchHandler.applySwitch(this, uri));
        addResultView(UriOptionHandler.applySwitch(this, uri));
        addResultView(applyPerfOptSwitch(uri));
        addResultView(handleDownloadRefresh(uri));
        addResultView(applyReflectFields(uri));
        addResultView(host.vendor.app.arch.engine.debug.inspect.UriDebugHandler.applySwitch(this,uri));

    }

    public final String applyPerfOptSwitch(Uri uri){
        if (uri.getQueryParameter("perfOpt") == null) {
            return "";
        }
        // Only the exact lowercase text "true" enables; "TRUE", "1" or any other value disables.
        boolean enable = Boolean.TRUE.toString().equals(uri.getQueryParameter("perfOpt"));
        try{
            Class<?> switchClass =  Class.forName("com.taobao.android.purchase.TBPurchaseSwitch");
            String[] fieldNames = {"sForcePerfOpt"}; // 变量的名称 一个或多个都可以
            for (int i = 0; i < fieldNames.length; i++) {
                Field field = switchClass.getDeclaredField(fieldNames[i]); // 获取静态变量
                field.setAccessible(true); // 变量可访问
                // The null receiver means the field must be static. A missing class or field goes
                // to the catch, which logs and returns an empty string.
                field.set(null,enable);
            }
            if(enable){
                Toast.makeText(getApplicationContext(),"已经打开所有下单优化开关", Toast.LENGTH_SHORT).show();
                return "已经打开所有下单优化开关";
            }
            Toast.makeText(getApplicationContext(),"已经关闭所有下单优化开关",Toast.LENGTH_SHORT).show();
            return "已经关闭所有下单优化开关";
        }catch (Exception e){
            UnifyLog.log("UltronSwitchActivity", e.toString());
        }
        return "";
    }

    /**
     * Expects reflectFields to hold a JSON array of objects with className, fieldName and
     * fieldValue, each naming a static field. For example,
     * [{"className":"a.B","fieldName":"n","fieldValue":"5"}] on an int field sets 5 through
     * Integer.valueOf and appends a block naming a.B and "n is 5".
     */
    public final String applyReflectFields(Uri uri){
        if (uri.getQueryParameter("reflectFields") == null) {
            return "";
        }
        String fieldsJson = uri.getQueryParameter("reflectFields");
        StringBuilder result = new StringBuilder();
        result.append("\n");
        try{
            JSONArray jsonArray = (JSONArray) JSON.parse(fieldsJson);
            for (Object element : jsonArray) {
                JSONObject fieldObj = (JSONObject) element;
                String className = fieldObj.getString("className");
                String fieldName = fieldObj.getString("fieldName");
                String fieldValue = fieldObj.getString("fieldValue");
                Class<?> clazz =  Class.forName(className);
                Field field = clazz.getDeclaredField(fieldName);
                field.setAccessible(true);
                Class<?> fieldClass = field.getType();
                // Types are tested in this order with isAssignableFrom on the field's type, so a
                // field declared as Object already matches this first, Integer branch.
                if(fieldClass.isAssignableFrom(int.class) || fieldClass.isAssignableFrom(Integer.class)){
                    field.set(null, Integer.valueOf(fieldValue));
                }else if(fieldClass.isAssignableFrom(long.class) || fieldClass.isAssignableFrom(Long.class)){
                    field.set(null, Long.valueOf(fieldValue));
                }else if(fieldClass.isAssignableFrom(String.class)){
                    field.set(null, fieldValue);
                }else if(fieldClass.isAssignableFrom(boolean.class) || fieldClass.isAssignableFrom(Boolean.class)){
                    field.set(null, Boolean.valueOf(fieldValue));
                }else if(fieldClass.isAssignableFrom(float.class) || fieldClass.isAssignableFrom(Float.class)){
                    field.set(null, Float.valueOf(fieldValue));
                }else if(fieldClass.isAssignableFrom(double.class) || fieldClass.isAssignableFrom(Double.class)){
                    field.set(null, Double.valueOf(fieldValue));
                }else{
                    // An unsupported type ends the loop at once. Fields set earlier keep their new
                    // values, and their success lines are returned ahead of the failure note.
                    return result.append("设置失败，类型没找到").toString();
                }
                result.append("设置成功:");
                result.append("\n");
                result.append("class: ").append(className).append("\n");
                result.append("field: ").append(fieldName).append(" is ").append(fieldValue).append("\n");
            }
            return  result.toString();

        }catch (Exception e){
            // A parse error, bad cast or failed lookup drops the text built so far and yields an
            // empty string, while fields already set stay changed.
            UnifyLog.log("UltronSwitchActivity", e.toString());
        }
        return "";
    }


    public final void addResultView(String text){
        // Only null skips the view; an empty string still adds a blank TextView.
        if(text == null){
            return;
        }
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        contentLayout.addView(tv);
    }

    /**
     * Returns null rather than an empty string when the parameter is absent, so no view is added.
     * Otherwise the same exact-"true" rule as perfOpt sets the flag passed on.
     */
    public final String handleDownloadRefresh(Uri uri){
        if (uri.getQueryParameter("downloadRefresh") == null) {
            return null;
        }
        boolean enable = Boolean.TRUE.toString().equals(uri.getQueryParameter("downloadRefresh"));
        return DownloadRefreshSwitch.applySwitch(getApplicationContext(), enable);
    }
}
