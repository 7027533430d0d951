/*
 * Holds three resolver endpoint URLs and an isWA flag in a lazily created shared instance, filled
 * from a JSON string passed to initUCDNS. Each endpoint getter returns null until a string
 * containing that key has been parsed. RequestUCDNSAsyncTaskHY reads the getters for every
 * request.
 */
package com.r2.diablo.arch.component.maso.core.network.net.host;

import android.text.TextUtils;
import android.util.Log;

import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;

import org.json.JSONObject;

public class UCDNSFlex {

    public String mChinaTelecom;
    public String mChinaMobile;
    public String mChinaUnicom;
    public boolean mIsWA;

    public static UCDNSFlex mInstance = null;

    public static UCDNSFlex getInstance() {
        if (mInstance == null) {
            synchronized (UCDNSFlex.class) {
                if (mInstance == null) {
                    mInstance = new UCDNSFlex();
                }
            }
        }
        return mInstance;
    }

    public String getChinaTelecom() {
        return mChinaTelecom;
    }

    public String getChinaMobile() {
        return mChinaMobile;
    }

    public String getChinaUnicom() {
        return mChinaUnicom;
    }

    private void parseParams(String params) {
        if(TextUtils.isEmpty(params)) {
            return;
        }
        MasoLogHelper.d("UCDNS", "UCDNSHelper#Flex - " + params);
        try {
            JSONObject param = new JSONObject(params);
            // isWA is read first and becomes false when absent. It decides whether this same call
            // reports each old and new endpoint through UCDNSWalog.
            mIsWA = param.optBoolean("isWA");
            String telecom = param.optString("telecom");
            // optString gives "" for a missing key, so only keys with a non-empty value replace a
            // stored endpoint. Endpoints not named keep their earlier values across repeated
            // calls.
            if (!TextUtils.isEmpty(telecom)) {
                if (mIsWA) {
                    UCDNSWalog.statDynamicParams(mChinaTelecom, telecom);
                }
                mChinaTelecom = telecom;
            }
            String mobile = param.optString("mobile");
            if (!TextUtils.isEmpty(mobile)) {
                if (mIsWA) {
                    UCDNSWalog.statDynamicParams(mChinaMobile, mobile);
                }
                mChinaMobile = mobile;
            }
            String unicom = param.optString("unicom");
            if (!TextUtils.isEmpty(unicom)) {
                if (mIsWA) {
                    UCDNSWalog.statDynamicParams(mChinaUnicom, unicom);
                }
                mChinaUnicom = unicom;
            }

        } catch (Exception E) {
            Log.e("UCDNS", "UCDNSHelper#Flex -  onReceiveMessage FLEX_PARAMS_KEY_UC_DNS JSONException:" + E);
        }
    }

    public boolean isWA() {
        return mIsWA;
    }

    /**
     * 初始化 UCDNS，解析UCDNS参数
     * @param params
     */
    public void initUCDNS(String params) {
        parseParams(params);
    }
}
