/*
 * Holds network quality probing settings parsed from a JSON message: an on flag, a probe
 * frequency, and the sets of domains and RTT links to probe. initParam and onFlexParamChanges feed
 * the same parser, so a first load and a later update are handled alike. Callers then read the
 * results through the getters on the shared instance.
 */
package com.r2.diablo.arch.component.maso.core.network.net.netquality;

import android.text.TextUtils;
import android.util.Log;

import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class NetQualityFlex {
    /**
     * Created lazily by getInstance on its first call.
     */
    public static NetQualityFlex mInstance;
    public static final String FLEX_PARAMS_KEY_NET_QUALITY = "native_net_quality";

    public int mFrequency;//探测频率
    public boolean mIsOn = false;//是否开启网络质量
    public Set<String> mDomains = new HashSet<>();//探测域名
    public Set<String> mRttLinks = new HashSet<>();//RTT探测链接

    public static NetQualityFlex getInstance() {
        if (mInstance == null) {
            mInstance = new NetQualityFlex();
        }
        return mInstance;
    }

    public void initParam(String message) {
        parseParams(message);
    }

    public void onFlexParamChanges(String message) {
        parseParams(message);
    }

    /**
     * A null or empty message returns early and leaves every field as it was. Text that is not
     * valid JSON fails in the JSONObject constructor and is only logged, so no field changes.
     */
    private void parseParams(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        MasoLogHelper.d("MagaManager", "net_quality#Flex - " + message);
        try{
            JSONObject jsonObject = new JSONObject(message);
            // optInt gives 0 when the key is missing or not numeric, so a message without "isOn"
            // turns the feature off; any positive value, such as 1, turns it on.
            int isOn = jsonObject.optInt("isOn");
            if(isOn > 0){
                mIsOn = true;
            }else{
                mIsOn = false;
            }

            // A missing "frequency" likewise stores 0, replacing any earlier value.
            int frequency = jsonObject.optInt("frequency");
            mFrequency = frequency;
            JSONArray array = jsonObject.optJSONArray("domains");
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    //域名列表
                    String domain = array.optString(i);
                    // Blank entries are skipped and the set drops duplicates, so
                    // ["a.com","","a.com"] adds only a.com.
                    if(!TextUtils.isEmpty(domain)){
                        mDomains.add(domain);
                    }
                }
            }
            array = jsonObject.optJSONArray("rttLinks");
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    String rttLink = array.optString(i);
                    if(!TextUtils.isEmpty(rttLink)){
                        mRttLinks.add(rttLink);
                    }
                }
            }
        }catch (Exception e) {
            Log.e("MagaManager",  "net_quality#Flex - " + "onReceiveMessage FLEX_PARAMS_KEY_NET_QUALITY JSONException:" + e);
        }
    }

    public boolean isOn() {
        return mIsOn;
    }

    public int getFrequency() {
        return mFrequency;
    }

    public Set<String> getDomains() {
        return mDomains;
    }


    public Set<String> getRttLinks() {
        return mRttLinks;
    }
}
