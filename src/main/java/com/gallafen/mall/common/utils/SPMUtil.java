/*
 * Adds tracking values to urls: an spm query value, plus optional trace_id and recid, or any extra
 * values collected by DetailUrlBuilder. turnSPMUrl and DetailUrlBuilder.build follow the same two
 * paths. By default spm is added only when the url lacks it, and the new parts are appended after
 * "?" or "&". With the cover option, an existing spm is replaced by rebuilding the url. Neither
 * path encodes the spm, trace id, recid or extra values it adds; only the query values re-read
 * from the existing url are encoded.
 */
package com.gallafen.mall.common.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.gallafen.commonlibrary.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * SPM日志工具类
 */
public class SPMUtil {
    public static String getHomeSpm(String idCard, String itemName) {
        // For example idCard "banner" and itemName "item3" give "gcmall.home.banner.item3".
        return "gcmall.home." + idCard + "." + itemName;
    }

    public static String turnSPMUrl(String url, String spm) {
        // Empty trace id and recid mean neither of those parameters is added.
        return turnSPMUrl(url, spm, "", "", false);
    }

    public static String turnSPMUrl(String url, String spm, String traceId, String recid) {
        return turnSPMUrl(url, spm, traceId, recid, false);
    }

    /**
     * Returns "" for a null or empty url. When coverSpm is set, the url already has spm and the
     * new spm is non-empty, the url is rebuilt from scheme, host and path only. spm goes first,
     * and the other query values are re-read through getQueryParameter and encoded again, so a
     * repeated key keeps only its first value.
     */
    public static String turnSPMUrl(String url, String spm, String traceId, String recid, boolean coverSpm) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Set<String> param = uri.getQueryParameterNames();
            StringBuilder sb = new StringBuilder();
            if (coverSpm && param.contains("spm") && !TextUtils.isEmpty(spm)) {
                StringBuilder sbb = new StringBuilder();
                sbb.append(uri.getScheme());
                sbb.append("://");
                sbb.append(uri.getHost());
                if (!TextUtils.isEmpty(uri.getPath())) {
                    sbb.append(uri.getPath());
                    sbb.append("?");
                } else {
                    sbb.append("/?");
                }

                sbb.append("spm");
                sbb.append("=");
                sbb.append(spm);

                for (String key : param) {
                    if (key.equals("spm")) {
                        continue;
                    }
                    sbb.append("&");
                    sbb.append(key);
                    sbb.append("=");
                    sbb.append(Uri.encode(uri.getQueryParameter(key)));
                }

                if (!TextUtils.isEmpty(traceId) && !param.contains("trace_id")) {
                    sbb.append("&");
                    sbb.append("trace_id");
                    sbb.append("=");
                    sbb.append(traceId);
                }
                if (!TextUtils.isEmpty(recid) && !param.contains("recid")) {
                    sbb.append("&");
                    sbb.append("recid");
                    sbb.append("=");
                    sbb.append(recid);
                }
                return sbb.toString();

            } else {
                // On the default path an spm already in the url is kept as it is, and the new spm
                // is dropped.
                if (!param.contains("spm")) {
                    sb.append("spm");
                    sb.append("=");
                    sb.append(spm);
                }
            }
            // trace_id and recid are each added only when non-empty and not already a query key of
            // the url.
            if (!TextUtils.isEmpty(traceId) && !param.contains("trace_id")) {
                sb.append("&");
                sb.append("trace_id");
                sb.append("=");
                sb.append(traceId);
            }
            if (!TextUtils.isEmpty(recid) && !param.contains("recid")) {
                sb.append("&");
                sb.append("recid");
                sb.append("=");
                sb.append(recid);
            }
            if (param.isEmpty()) {
                url = url + "?" + sb.toString();
            } else {
                url = url + "&" + sb.toString();
            }
            return url;
        }
        return "";
    }

    /**
     * Follows the same rules as turnSPMUrl but appends caller-supplied values instead of trace_id
     * and recid. Because they are kept in a HashMap, their order in the built url is not fixed.
     */
    public static class DetailUrlBuilder {
        private String url;
        /**
         * Created on the first append; appending a key again replaces its earlier value.
         */
        private Map<String, Object> params;
        private String spm;
        private boolean coverSpm;

        public DetailUrlBuilder(String url, String spm) {
            this.url = url;
            this.spm = spm;
        }

        public DetailUrlBuilder append(String key, Object value) {
            if (params == null) {
                params = new HashMap<>();
            }
            params.put(key, value);
            return this;
        }

        /**
         * Takes effect only when the url already has spm and the builder's spm is non-empty;
         * otherwise build uses the default path.
         */
        public DetailUrlBuilder coverSpm() {
            this.coverSpm = true;
            return this;
        }

        /**
         * On the default path build stores the result back in url, so a second call starts from
         * the already extended url.
         */
        public String build() {
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Set<String> param = uri.getQueryParameterNames();
                StringBuilder sb = new StringBuilder();
                if (coverSpm && param.contains("spm") && !TextUtils.isEmpty(spm)) {
                    StringBuilder sbb = new StringBuilder();
                    sbb.append(uri.getScheme());
                    sbb.append("://");
                    sbb.append(uri.getHost());
                    if (!TextUtils.isEmpty(uri.getPath())) {
                        sbb.append(uri.getPath());
                        sbb.append("?");
                    } else {
                        sbb.append("/?");
                    }

                    sbb.append("spm");
                    sbb.append("=");
                    sbb.append(spm);

                    for (String key : param) {
                        if (key.equals("spm")) {//已经处理过了
                            continue;
                        }
                        sbb.append("&");
                        sbb.append(key);
                        sbb.append("=");
                        sbb.append(Uri.encode(uri.getQueryParameter(key)));
                    }
                    // Extra values come after the existing query keys and are not checked against
                    // them, so a key already in the url can appear twice.
                    appendParams(sbb, params);

                    return sbb.toString();
                } else {
                    if (!param.contains("spm")) {
                        sb.append("spm");
                        sb.append("=");
                        sb.append(spm);
                    }
                }
                appendParams(sb, params);

                if (param.isEmpty()) {
                    url = url + "?" + sb.toString();
                } else {
                    url = url + "&" + sb.toString();
                }
                return url;
            }
            return "";
        }

        /**
         * Skips null values and values whose toString is empty; the rest are written through
         * toString without encoding, e.g. append("sku", 12) adds "&sku=12".
         */
        private void appendParams(StringBuilder sb, Map<String, Object> params) {
            if (params != null) {
                for (String key : params.keySet()) {
                    Object value = params.get(key);
                    if (value != null && StringUtils.isNotEmpty(value.toString())) {
                        sb.append("&");
                        sb.append(key);
                        sb.append("=");
                        sb.append(params.get(key));
                    }
                }
            }
        }
    }
}
