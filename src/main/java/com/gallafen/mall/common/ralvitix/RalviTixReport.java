/*
 * Sends RalviTix log strings to the app domain by HTTP POST. A string that carries the DEBUG
 * logMode marker goes to an error endpoint, and any other string goes to a statistics endpoint.
 * Strings for one endpoint are joined into an array text and wrapped as {"logData":[...]}. Each
 * request carries the stored session cookie, and a "session" Set-Cookie in a successful reply is
 * parsed and saved back, so later requests use the session the server last set. Each outcome is
 * reported to the caller's UploadCallback.
 */
package com.gallafen.mall.common.ralvitix;

import android.text.TextUtils;

import com.gallafen.commonlibrary.DomainType;
import com.gallafen.commonlibrary.cookie.CookieDto;
import com.gallafen.commonlibrary.cookie.SessionUtil;
import com.gallafen.commonlibrary.http.JymHttpHandler;
import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogModeTypeEnum;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.StringRegular;
import ralvitix.stat.StatUploader;
import ralvitix.stat.UploadCallback;
import com.gallafen.mall.JymApplication;
import com.gallafen.mall.common.config.DomainsUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.impl.cookie.BasicClientCookie;

public class RalviTixReport implements StatUploader {

    @Override
    public void upload(String body, final UploadCallback listener) {
        // A single body is still put in a one-element list, so its payload has the same array
        // shape as a batch; the two branches differ only in endpoint.
        List<String> list = new ArrayList<>();
        list.add(body);

        String data;
        if (isErrorLog(body)) {
            data = packLog(list.toString());
            doErrorRequest(data, listener);
        } else {
            data = packLog(list.toString());
            doStatisticsRequest(data, listener);
        }
    }

    @Override
    public void upload(Collection<String> collection, final UploadCallback listener) {
        List<String> statisticsList = new ArrayList<>();
        List<String> errorList = new ArrayList<>();

        // Splits the batch by the marker and keeps the original order within each group.
        for (String statisticsData : collection) {
            if (isErrorLog(statisticsData)) {
                errorList.add(statisticsData);
            } else {
                statisticsList.add(statisticsData);
            }
            LogUtil.e("RalviTixReport", "upload2 statisticsData = " + statisticsData);
        }

        String data;

        // At most two requests are made, statistics first and then errors, both with the same
        // listener. An empty group sends nothing, so an empty collection makes no request and
        // calls no callback.
        if (statisticsList.size() > 0) {
            data = packLog(statisticsList.toString());
            doStatisticsRequest(data, listener);
        }

        if (errorList.size() > 0) {
            data = packLog(errorList.toString());
            doErrorRequest( data, listener);
        }
    }

    private void doErrorRequest(String content, final UploadCallback listener) {
        doRequest(DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP) + "/app/Log/reportErrorList", content, listener);
    }
    private void doStatisticsRequest(String content, final UploadCallback listener) {
        doRequest(DomainsUtil.getHttpAddr(JymApplication.getInstance(), DomainType.APP) + "/app/Log/statisticsList", content, listener);
    }

    private void doRequest(String url, String content, final UploadCallback listener) {
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        // The current session is set as a "session" cookie on the shared client before posting, so
        // the upload goes out under the logged-in session.
        CookieDto cookieDto = SessionUtil.getSessionValue();
        BasicClientCookie clientCookie = new BasicClientCookie("session", cookieDto.getValue());
        clientCookie.setDomain(cookieDto.getDomain());

        JymaoHttpClient.getJymHttpInstance().setCookies(clientCookie);
        JymaoHttpClient.getJymHttpInstance().doPostSync(url, content, new JymHttpHandler(String.class) {

            @Override
            public void onSuc(int i, Header[] headers, Object tag, String result, String resultJson) {
                // Success is reported before the headers are read, so a malformed Set-Cookie
                // cannot turn a delivered upload into a failure.
                listener.onUploadSuccess();
                String key = "";
                String value = "";
                for (Header h : headers) {
                    key = h.getName();
                    value = h.getValue();
                    // The header name is compared case-sensitively, and only cookies whose text
                    // starts with "session" are parsed.
                    if (key.equals("Set-Cookie")) {
                        if (value.startsWith("session")) {
                            // For example, "session=abc; Max-Age=3600; Domain=.x.com" splits into
                            // three parts; a part is used only if it splits at its first "="
                            // into two non-empty pieces, so a value may itself contain "=".
                            String[] items = value.split(";");
                            LogUtil.d("headers name = " + h.getName());
                            String sessionValue = "";
                            String sessionDomain = "";
                            long sessionAge = 0;
                            for (int j = 0; j < items.length; j++) {
                                try {
                                    String[] values = items[j].split("=", 2);
                                    if (values != null && values.length == 2
                                            && !TextUtils.isEmpty(values[0]) && !TextUtils.isEmpty(values[1])) {
                                        // Keys pass through StringRegular.replaceBlank before
                                        // matching, because splitting on ";" leaves a leading
                                        // space, as in " Max-Age"; values are used unchanged.
                                        String keyStr = StringRegular.replaceBlank(StringRegular.replaceBlank(values[0]));
                                        String valueStr = values[1];
                                        if (keyStr.equals("session")) {
                                            sessionValue = valueStr;
                                        }
                                        if (keyStr.equals("Max-Age")) {
                                            // A non-numeric Max-Age throws here. The catch skips
                                            // only this part, so the other parts are still read
                                            // and the age stays 0.
                                            sessionAge = Long.parseLong(valueStr);
                                        }
                                        if (keyStr.equals("Domain")) {
                                            sessionDomain = valueStr;
                                        }
                                    }
                                } catch (Exception e) {
                                    LogUtil.e(e);
                                }
                            }
                            // Saved once for each matching header, with whatever parts were found;
                            // fields that no part matched keep their initial values.
                            SessionUtil.saveSeesion(sessionValue, sessionDomain, sessionAge);
                        }
                    }
                }
            }

            @Override
            public void onFail(int i, Throwable throwable, String msg) {
                // A failed request is passed straight to the listener as its exception.
                listener.onUploadFailed((Exception) throwable);
            }
        });
    }

    private boolean isErrorLog(String jsonData) {
        // Matches the exact text "logMode":"<code>" with no spaces around the colon, so a body
        // hits the error route only when its JSON is written in that compact form.
        String errorCode = "\"logMode\":\"" + LogModeTypeEnum.DEBUG.getCode() + "\"";
        return jsonData.contains(errorCode);
    }

    private String packLog(String content) {
        // For example, bodies {"a":1} and {"b":2} give the list text [{"a":1}, {"b":2}] and the
        // payload {"logData":[{"a":1}, {"b":2}]}. Nothing is escaped, so the result is valid JSON
        // only if every body already is.
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("\"logData\"");
        sb.append(":");
        sb.append(content);
        sb.append("}");
        return sb.toString();
    }
}
