package com.taobao.vessel.web;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;

import com.taobao.vessel.web.VesselWebCallback;
import com.taobao.vessel.web.VesselWebManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Handles only the "vessel" bridge action: the JSON params become a map, which is passed to the
 * shared VesselWebManager along with the page's webview and a callback around the bridge context.
 * Any other action returns false.
 */
public class VesselWebApiPlugin extends WVApiPlugin{

    @Override
    public boolean execute(String action, final String params, final WVCallBackContext callbackContext) {
        if("vessel".equals(action)){
            Map performanceMap = new HashMap();
            try{
                performanceMap = JSON.parseObject(params);
            }catch (Exception e){
                // On a parse failure the exception goes under "err" in the empty map, so the
                // request is still forwarded.
                performanceMap.put("err",e);
            }
            VesselWebManager.getInstance().handleRequest(callbackContext.getWebview(),performanceMap,
                    new VesselWebCallback(callbackContext));
            return true;
        }
        return false;
    }

}
