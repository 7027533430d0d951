/*
 * Finds the ssids token and caches it in a static field. It looks first in the app's key-value
 * storage under "ssids", then in a ".ssids.ini" file under the sdcard path. The file is parsed as
 * ';'-separated name=value pairs. The lookup runs behind a check, a lock on the class and a second
 * check. An empty result leaves the field empty, so later calls search both sources again.
 * getSsidsValue wraps whatever getSsids returns in a CookieDto named ssids.
 */
package com.gallafen.commonlibrary.cookie;

import android.text.TextUtils;

import com.gallafen.commonlibrary.http.JymaoHttpClient;
import com.gallafen.commonlibrary.utils.FileUtil;
import com.gallafen.commonlibrary.utils.StringRegular;

import com.gallafen.commonlibrary.utils.PrefsProvider;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;
import com.r2.diablo.arch.library.base.log.Logger;

public class SsidsUtil {

    public static String ssids;
    public static String getSsids() {

        if (TextUtils.isEmpty(ssids)) {
            synchronized (SsidsUtil.class) {
                if(TextUtils.isEmpty(ssids)){
                    ssids = AppContextHolder.getInstance().getKeyValueStorage().get("ssids",null);
                    Logger.info("SsidsUtil ssids from MMKV " + ssids, new Object[0]);
                    if(TextUtils.isEmpty(ssids)){
                        String ssidsPath = PrefsProvider.getSdcardPath(JymaoHttpClient.getJymHttpInstance().getApplication()) + ".ssids.ini";
                        String str = FileUtil.readFile(ssidsPath);
                        if (!TextUtils.isEmpty(str)) {
                            String[] strs = str.split(";");
                            for (int i = 0; i < strs.length; i++){
                                try {
                                    String current = strs[i];
                                    // Split has no limit here, so a value containing '=' gives
                                    // more than two parts and that segment is skipped.
                                    String[] datas = current.split("=");

                                    if (datas != null && datas.length == 2 && !TextUtils.isEmpty(datas[0]) && !TextUtils.isEmpty(datas[1])) {
                                        String name = StringRegular.replaceBlank(datas[0]);
                                        name = StringRegular.replaceBlank(name);

                                        String value = datas[1];

                                        // The first ssids entry wins; the loop stops there.
                                        if (name.equals("ssids")) {
                                            ssids = value;
                                            Logger.info("SsidsUtil ssids from ssids.ini " + ssids, new Object[0]);
                                            break;
                                        }
                                    }
                                }catch (Exception ex) {
                                    Logger.debug(ex);
                                }
                            }
                        }
                    }
                }
            }
        }
        return ssids;
    }

    /** The ssids cookie (name "ssids", the stored value). */
    public static CookieDto getSsidsValue() {
        // The value may be null or empty when neither source holds one.
        CookieDto cookie = new CookieDto();
        cookie.setName("ssids");
        cookie.setValue(getSsids());
        return cookie;
    }
}
