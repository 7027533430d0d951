/*
 * Turns a menu JSON document into a list of TopMenu objects. parse scans the top-level keys and
 * hands the data array to parseMenu. parseMenu routes each entry, by its key field, to one of four
 * builders. Category, server and sort entries are mapped whole by Gson. Filter entries are walked
 * by hand so that each control gets the class its type field names. Entries with any other key are
 * dropped, and malformed JSON surfaces as JSONException.
 */
package com.gallafen.mall.goods.select.util;

import com.google.gson.Gson;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.mall.goods.select.bean.CheckBox;
import com.gallafen.mall.goods.select.bean.FilterMenu;
import com.gallafen.mall.goods.select.bean.FilterParentMenu;
import com.gallafen.mall.goods.select.bean.GoodParentMenu;
import com.gallafen.mall.goods.select.bean.Input;
import com.gallafen.mall.goods.select.bean.InputWitchSelect;
import com.gallafen.mall.goods.select.bean.RangeWithSelect;
import com.gallafen.mall.goods.select.bean.SelectSetControl;
import com.gallafen.mall.goods.select.bean.ServerParentMenu;
import com.gallafen.mall.goods.select.bean.SortParentMenu;
import com.gallafen.mall.goods.select.bean.TopMenu;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuParser {
    /**
     * Returns null rather than an empty list when there is no data key, and an empty list for data
     * []. Throws JSONException if json is not an object. Each key is logged, and so is the elapsed
     * time in milliseconds.
     */
    public static List<TopMenu> parse(String json) throws JSONException {
        List<TopMenu> menus = null ;
        long cu = System.currentTimeMillis() ;
        JSONObject obj = new JSONObject(json) ;
        @SuppressWarnings("rawtypes")
            Iterator objkey = obj.keys() ;
        while(objkey.hasNext()) {
            String key = objkey.next().toString() ;
            LogUtil.d("TAG", key);
            if("gameInfo".equals(key)) {
                String gameInfo = obj.getString(key);
                LogUtil.d("TAG", gameInfo);
            }else if("data".equals(key)) {
                menus = parseMenu(obj,key) ;
            }
        }
        LogUtil.d("TAG","time:"+(System.currentTimeMillis() - cu));
        return menus;
    }
    private static List<TopMenu> parseMenu(JSONObject menuInfo,String key) throws JSONException {
        LogUtil.d("parser", "key:"+key+",value:"+menuInfo.get(key));
        // getJSONArray throws JSONException when data is absent or not an array, so that case
        // fails the whole parse.
        JSONArray jsonArr = menuInfo.getJSONArray(key) ;
        List<TopMenu> result = new ArrayList<TopMenu>() ;
        for(int i = 0 ; i < jsonArr.length() ;i++) {
            // Each element is turned into text and parsed again, once here for the key lookup and
            // once more inside the chosen builder.
            String json = jsonArr.getString(i) ;
            JSONObject jo = new JSONObject(json) ;
            String k = jo.optString("key");
            TopMenu menu = null ;
            // Example: entries keyed sort, banner, filter give a two-item list holding the sort
            // menu, then the filter menu, because the unknown key leaves menu null and input order
            // is kept.
            if("category".equals(k)) {
                menu = parseGoodMenus(json) ;
            }else if("server".equals(k)) {
                menu = parseServerMenu(json) ;
            }else if("filter".equals(k)) {
                menu = parseFilter(json) ;
            }else if("sort".equals(k)) {
                menu = parseSortList(json) ;
            }
            if(menu != null) {
                result.add(menu) ;
            }
        }
        return result ;
    }
    private static TopMenu parseFilter(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json) ;
        FilterParentMenu menu = new FilterParentMenu() ;
        menu.setName(jsonObject.optString("name"));
        menu.setKey(jsonObject.optString("key"));
        List<FilterMenu> filters = new ArrayList<FilterMenu>() ;
        menu.setData(filters);
        // Unlike name and key, which optString turns into empty strings when they are absent, data
        // is required. A filter, or any group inside it, without a data array throws
        // JSONException.
        JSONArray array = jsonObject.getJSONArray("data") ;
        for(int i = 0 ; i < array.length() ; i++) {
            String jsonStr = array.getString(i) ;
            JSONObject jo = new JSONObject(jsonStr);
            // optInt yields 0 when pId is absent or not numeric.
            int pid = jo.optInt("pId");
            FilterMenu filterMenu = new FilterMenu() ; 
            filterMenu.setpId(pid);
            List<SelectSetControl> controls = new ArrayList<SelectSetControl>() ;
            filterMenu.setData(controls);
            JSONArray controlArr = jo.getJSONArray("data") ;
            for(int j = 0 ; j < controlArr.length();j++) {
                // This default survives when type matches none of the four names. An unknown type
                // therefore still adds a bare SelectSetControl that carries none of the JSON's
                // fields.
                SelectSetControl control = new SelectSetControl() ;
                Gson gson = new Gson() ;
                String controlStr = controlArr.getString(j);
                JSONObject controlObj = new JSONObject(controlStr);
                String type = controlObj.optString("type") ;
                LogUtil.d("TAG", type+":"+controlStr);
                if("input".equals(type)) {
                    control = (Input)gson.fromJson(controlStr, Input.class) ;
                }else if("checkbox".equals(type)) {
                    control = (CheckBox)gson.fromJson(controlStr, CheckBox.class) ;
                }else if("rangeWithSelect".equals(type)) {
                    control = (RangeWithSelect)gson.fromJson(controlStr, RangeWithSelect.class) ;
                }else if("inputWithSelect".equals(type)) {
                    control = (InputWitchSelect)gson.fromJson(controlStr, InputWitchSelect.class) ;
                    
                }
                controls.add(control);
            }
            filterMenu.setData(controls);
            filters.add(filterMenu);
        }
        return menu;
    }
    private static TopMenu parseSortList(String json) {
        Gson gson = new Gson();
        // Gson maps the entry's matching field names onto SortParentMenu and ignores fields the
        // class lacks.
        SortParentMenu menu = gson.fromJson(json, SortParentMenu.class);
        LogUtil.d("TAG", menu.getName());
        return menu;
    }
    
    private static TopMenu parseServerMenu(String json) {
        
        Gson gson = new Gson();
        ServerParentMenu menu = gson.fromJson(json, ServerParentMenu.class);
        LogUtil.d("TAG", menu.getName());
        return menu;
    }
    
    
    
    private static TopMenu parseGoodMenus(String goodsMenus) {
        Gson gson = new Gson();
        GoodParentMenu menu = gson.fromJson(goodsMenus, GoodParentMenu.class);
        LogUtil.d("TAG", menu.getName());
        return menu;
    }
    
   
}
