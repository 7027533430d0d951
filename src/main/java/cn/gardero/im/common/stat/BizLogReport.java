/*
 * Uploads batches of log strings to a server API. The alias and type given to the constructor pick
 * one of four API names. Each string that looks like a JSON object gets a report time appended,
 * and all strings go into one JSON array under "logs". The result is passed to the optional
 * UploadCallback.
 */
package cn.gardero.im.common.stat;

import android.text.TextUtils;

import cn.gardero.im.common.log.IMLog;
import cn.gardero.im.common.network.NetworkComponent;

import com.alibaba.fastjson.JSONArray;

import sdk.base.callback.DataCallback;
import g.b.a.ApiClient;
import g.b.a.h.ApiRequest;

import ralvitix.stat.StatUploader;
import ralvitix.stat.UploadCallback;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 普通数据上报器<br/>
 */
public class BizLogReport implements StatUploader {

    public static final String TAG = "BizLogReport";
    public static final String API_BIZ_OFFLINE = "cs/app/log.addOffTimeLog";
    public static final String API_BIZ_REAL_TIME = "cs/app/log.addRealTimeLog";
    public static final String API_TECH_OFFLINE = "cs/app/log.addTechOffTimeLog";
    public static final String API_TECH_REAL_TIME = "cs/app/log.addTechRealTimeLog";

    public final String mAlias;
    public final String mApiType;
    public final String mApiName;

    public BizLogReport(String alias) {
        this(alias, "offline");
    }

    public BizLogReport(String alias, String apiType) {
        mAlias = alias;
        mApiType = apiType;
        mApiName = buildApiName(alias, apiType);
    }

    /**
     * Picks the endpoint. Alias "tech" selects the tech APIs and anything else, including null,
     * the biz ones; type "real_time" selects the real-time API and any other type the offline one.
     * For example, ("tech", "offline") gives API_TECH_OFFLINE.
     */
    private String buildApiName(String alias, String apiType) {
        final String apiName;
        if (LogAlias.TECH.equals(alias)) {
            if ("real_time".equals(apiType)) {
                apiName = API_TECH_REAL_TIME;
            } else {
                apiName = API_TECH_OFFLINE;
            }
        } else {
            if ("real_time".equals(apiType)) {
                apiName = API_BIZ_REAL_TIME;
            } else {
                apiName = API_BIZ_OFFLINE;
            }
        }
        return apiName;
    }

    /**
     * Tag used in log lines; alias "stat" with type "real_time" gives "stat_real_time".
     */
    public String buildLogTag() {
        return String.format("%s_%s", mAlias, mApiType);
    }

    @Override
    public void upload(String content, final UploadCallback iRalviTixReportListener) {
        List<String> list = new ArrayList<>();
        list.add(content);
        upload(list, iRalviTixReportListener);
    }

    @Override
    public void upload(Collection<String> concatCache, final UploadCallback iRalviTixReportListener) {
        JSONArray jsonArray = new JSONArray();
        for (String temp : concatCache) {
            try {
                // Only strings that start with '{', end with '}' and contain ':' are rewritten:
                // the closing brace is replaced by an ac_report_time field holding the current
                // milliseconds. For example, {"a":"1"} becomes {"a":"1","ac_report_time":"<ms>"}.
                // An empty object {} has no ':', so it stays as is, like any other string.
                if (!TextUtils.isEmpty(temp) && temp.startsWith("{") && temp.contains(":") && temp.endsWith("}")) {
                    // 日志尾部添加上报时间
                    temp = new StringBuilder(temp).deleteCharAt(temp.length() - 1)
                            .append(String.format(",\"%s\":\"%s\"}", "ac_report_time", System.currentTimeMillis()))
                            .toString();
                }
            } catch (Throwable th) {
                // The reassignment only happens once the new string is fully built, so after an
                // error the original string is still added.
                IMLog.e("IM_SDK", th);
            }
            jsonArray.add(temp);
        }
        IMLog.d("IM_SDK", "BizLogReport %s start upload, size=%s", buildLogTag(), jsonArray.size());

        ApiRequest request = ApiRequest.create();
        request.setToken(NetworkComponent.getInstance().getLogService());
        request.setApiName(mApiName);
        request.put("logs", jsonArray);
        request.setChannelType(1);
        request.setGatewayType(0);

        // A null listener means the result is only logged; on failure the second failure string
        // becomes the exception message.
        ApiClient.getInstance().send(request, new DataCallback<String>() {
            @Override
            public void onSuccess(String o) {
                IMLog.d("IM_SDK", "BizLogReport %s onSuccess: %s", buildLogTag(), o);
                if (iRalviTixReportListener != null) {
                    iRalviTixReportListener.onUploadSuccess();
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                IMLog.d("IM_SDK", "BizLogReport %s onFailure %s, %s", buildLogTag(), s, s1);
                if (iRalviTixReportListener != null) {
                    iRalviTixReportListener.onUploadFailed(new Exception(s1));
                }
            }
        });
    }

}
