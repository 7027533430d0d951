/*
 * Saves one session cookie as a line of text in session.txt under the sdcard path, and reads it
 * back either as a CookieDto or as a cookie header string. saveSeesion writes "session=<value>;
 * Expires=<date>; Domain=<domain>; HTTPOnly". Both readers split that text on ';' and then on the
 * first '=', and they rely on the segments appearing in that written order. The static expiresTime
 * holds the lifetime in seconds: a non-zero expires passed to a save replaces it, and later saves
 * with zero reuse it. Expiry is checked only when the file is read, by comparing the stored date
 * with the current clock.
 */
package com.gallafen.commonlibrary.cookie;

import android.text.TextUtils;

import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.log.LogUtil;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.commonlibrary.utils.StringRegular;

import com.gallafen.commonlibrary.utils.PrefsProvider;
import com.gallafen.common.stat.BizLogBuilder;

import java.util.Date;

public class SessionUtil {

    /**
     * session过期时间（秒），也就是保留本地cookie的时间, 15分钟。
     */
    public static long expiresTime = 15 * 60;

    /**
     * Example: expires 0 while expiresTime is still 900 gives an expiry 900000 ms after now;
     * expires 3600 stores 3600 into expiresTime and uses it. A session containing ';' would be
     * split apart when read back. Failures are sent as a catch_crash BizLogBuilder event rather
     * than thrown.
     */
    public static void saveSeesion(String session, String domain, long expires) {
        if (expires == 0) {
            expires = expiresTime;
        } else {
            expiresTime = expires;
        }

        try {
            StringBuilder sessionString = new StringBuilder("session=");
            //保存session内容
            sessionString.append(session);
            sessionString.append("; ");
            long expireSystem = System.currentTimeMillis() + expires * 1000;
            LogUtil.d("SessionUtil expires = " + expireSystem);
            Date expiresDate = new Date(expireSystem);
            LogUtil.d("SessionUtil Date" + expiresDate);
            // Written in Date.toString() form, which both readers parse back with new
            // Date(String).
            sessionString.append("Expires=" + expiresDate);
            sessionString.append("; " + "Domain=" + domain);
            sessionString.append("; " + "HTTPOnly");
            LogUtil.d("SessionUtil saveSession = " + sessionString.toString());

            String sessionPath = PrefsProvider.getSdcardPath(JymaoHttpClient.getJymHttpInstance().getApplication()) +
                    "session.txt";
            FileUtil.write(sessionPath, sessionString.toString());
        }catch (Exception ex) {
            BizLogBuilder evrr = BizLogBuilder.create("catch_crash");
            evrr.put("message", ex.getMessage());
            evrr.send();
        }
    }

    /**
     * Always returns a non-null CookieDto. A missing or empty file yields a cookie with no fields
     * set; any segment that parses sets the name to session. An expired Expires segment clears the
     * value to an empty string, and it overrides the session value read before it.
     */
    public static CookieDto getSessionValue(){
        String sessionPath = PrefsProvider.getSdcardPath(JymaoHttpClient.getJymHttpInstance().getApplication()) +
                "session.txt";
        String str = FileUtil.readFile(sessionPath);
        CookieDto result = new CookieDto();
        if (!TextUtils.isEmpty(str)) {
            String[] strs = str.split(";");
            for (int i = 0; i < strs.length; i++){
                try {
                    String current = strs[i];
                    // Limit 2 keeps any '=' inside the value, e.g. "session=a=b" gives name
                    // "session" and value "a=b"; the bare HTTPOnly segment has no '=' and is
                    // skipped.
                    String[] datas = current.split("=", 2);

                    if (datas != null && datas.length == 2 && !TextUtils.isEmpty(datas[0]) && !TextUtils.isEmpty(datas[1])) {
                        // Every segment after the first carries a leading space from the "; "
                        // separator, so the name is normalised before matching; values are used
                        // untrimmed.
                        String name = StringRegular.replaceBlank(datas[0]);
                        name = StringRegular.replaceBlank(name);

                        String value = datas[1];
                        result.setName("session");
                        if (name.equals("session")) {
                            LogUtil.d("SessionUtil saveValue = " + value);
                            result.setValue(value);
                        }

                        // If the date can't be parsed, new Date(String) throws
                        // IllegalArgumentException; the per-segment catch logs it and leaves the
                        // value already read.
                        if (name.equals("Expires") && new Date(value).getTime() < new Date(System.currentTimeMillis()).getTime()) {
                            LogUtil.d("SessionUtil saveValue null");
                            result.setValue("");
                        }

                        if (name.equals("Domain")) {
                            result.setDomain(value);
                        }
                    }
                }catch (Exception ex) {
                    LogUtil.e(ex);
                }
            }
        }
        LogUtil.d("SessionUtil getSessionValue = " + result.toString());
        return result;
    }

    /**
     * For the saved layout the result is "session=<value>; Domain=<domain>;HTTPOnly", or "session=
     * ; Domain=<domain>;HTTPOnly" once expired. With no file it is just ";HTTPOnly".
     */
    public static String getSessionString(){
        String sessionPath = PrefsProvider.getSdcardPath(JymaoHttpClient.getJymHttpInstance().getApplication()) +
                "session.txt";
        String str = FileUtil.readFile(sessionPath);
        String result = "";
        if (!TextUtils.isEmpty(str)) {
            String[] strs = str.split(";");
            for (int i = 0; i < strs.length; i++){
                try {
                    String current = strs[i];
                    String[] datas = current.split("=", 2);

                    if (datas != null && datas.length == 2 && !TextUtils.isEmpty(datas[0]) && !TextUtils.isEmpty(datas[1])) {
                        String name = StringRegular.replaceBlank(datas[0]);
                        name = StringRegular.replaceBlank(name);

                        String value = datas[1];
                        if (name.equals("session")) {
                            result = "session=" + value + "; ";
                        }

                        if (name.equals("Expires") && new Date(value).getTime() < new Date(System.currentTimeMillis()).getTime()) {
                            // Assignment resets the whole result, so the Domain part is kept only
                            // because its segment comes after Expires in the saved layout.
                            result =  "session= ; ";
                        }

                        if (name.equals("Domain")) {
                            result += "Domain=" + value;
                        }
                    }
                }catch (Exception ex) {
                    LogUtil.e(ex);
                }
            }
        }

        String tempResult = result + ";HTTPOnly";
        LogUtil.d("SessionUtil getSessionString = " + tempResult);
        return tempResult;
    }

}
