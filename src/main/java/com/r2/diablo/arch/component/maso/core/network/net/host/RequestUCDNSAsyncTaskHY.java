/*
 * Resolves hostnames to IP addresses by posting them to a remote resolver endpoint and parsing the
 * pipe-separated reply into a map from host to IP list. setHosts and setOnCompleteListener are
 * called before the task executes. doInBackground runs the Context overload, which picks endpoints
 * from the device IMSI and falls back across them. That overload calls the String overload for
 * each HTTP exchange. The listener is called on the background thread.
 */
package com.r2.diablo.arch.component.maso.core.network.net.host;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.r2.diablo.arch.component.maso.NetRequestManager;
import com.r2.diablo.arch.component.maso.core.base.MasoLogHelper;
import com.r2.diablo.arch.component.maso.core.network.net.Request;
import com.r2.diablo.arch.component.maso.core.network.net.Response;

import support.stat.app.adapter.api.network.state.NetStateHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class RequestUCDNSAsyncTaskHY extends AsyncTask<String, Integer, String> {

    public OnCompleteListener listener;
    public Context context;
    public ArrayList<String> hosts;

    public interface OnCompleteListener {
        public void onError(RequestUCDNSAsyncTaskHY task);

        public void onComplete(RequestUCDNSAsyncTaskHY task, HashMap<String, ArrayList<String>> ips);
    }

    public RequestUCDNSAsyncTaskHY(Context context) {
        this.context = context;
    }

    public void setHosts(ArrayList<String> hosts) {
        this.hosts = hosts;
    }

    public void setOnCompleteListener(OnCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public String doInBackground(String... params) {
        // With no listener or an empty host list, nothing is requested and no callback fires. The
        // task's result is always null, so callers learn the outcome only through the listener.
        if (listener != null && hosts != null && hosts.size() != 0) {
            HashMap<String, ArrayList<String>> _ips = getAllIpByMultiHost(context, hosts);
            if (_ips == null) {
                listener.onError(this);
            } else {
                listener.onComplete(this, _ips);
            }
        }
        return null;
    }


    /**
     * @param url
     * @param hosts
     * @return {@link HashMap<String,ArrayList<String>>}  多个域名解析到的IP结果，用于UCDNS缓存中。
     */
    public static HashMap<String, ArrayList<String>> getAllIpByMultiHost(String url, ArrayList<String> hosts) {
        MasoLogHelper.d("UCDNS", "UCDNSHelper# request to ucdns originUrl getAllIpByMultiHost: " + url);
        HashMap<String, ArrayList<String>> ips = null;
        try {
            StringBuilder stringBuilder = new StringBuilder();

            // The body is the fixed prefix "505" followed by each host six times, each copy
            // preceded by "|". For example, [a.com] gives
            // "505|a.com|a.com|a.com|a.com|a.com|a.com".
            stringBuilder.append("505");
            byte[] bytes;
            String result;

            int size = hosts.size();

            for (int i = 0; i < size; i++) {
                for (int j = 0; j < 6; j++) {
                    stringBuilder.append("|" + hosts.get(i));
                }
            }

            bytes = stringBuilder.toString().getBytes("utf-8");
            Request.Builder builder = new Request.Builder();

            Request request = builder.url(url).connectTimeout(10000).readTimeout(10000)
                    .addHeader("Charset", "UTF-8")
                    .addHeader("Content-Type", "application/json; charset=utf-8")
                    .body(bytes).build();

            Response httpResponse = NetRequestManager.INSTANCE.execute(request);

            if (httpResponse == null) {
                return null;
            }
            int httpCode = httpResponse.code();
            result = httpResponse.string();

            UCDNSWalog.statRequestCode(url, new String(bytes), "" + size, result, "" + httpCode);
            if (httpCode == 200 && !TextUtils.isEmpty(result) && result.length() > 7) {
                String results[] = result.split("\\|");

                if (results != null) {
                    ips = new HashMap<>();
                    for (int i = 0; i < results.length; i++) {
                        String _ip[] = results[i].split("\\_");
                        if (_ip != null && _ip.length > 1 && UCDNSHelper.isIP(_ip[1])) {
                            UCDNSWalog.statRequestResult(url, _ip[0], _ip[1]);
                            if (_ip[1].equals("empty")) {
                                results[1] = null;
                            }
                            ArrayList<String> tempStr = ips.get(_ip[0]);
                            if (tempStr == null) {
                                tempStr = new ArrayList<>();
                            }
                            // An IP that repeats for the same host is kept once, in first-seen
                            // order.
                            if (!tempStr.contains(_ip[1])) {
                                tempStr.add(_ip[1]);
                                ips.put(_ip[0], tempStr);
                            }
                        }
                    }
                }
            }

        } catch (Exception E) {
            Log.w("UCDNS", "UCDNSHelper# errror " + E);
        }

        return ips;
    }


    /**
     * （多）  选取多个域名 D 方式  / IP
     */

    public static HashMap<String, ArrayList<String>> getAllIpByMultiHost(Context context, ArrayList<String> hosts) {
        HashMap<String, ArrayList<String>> ips = null;
        // On a mobile network, a non-empty IMSI picks one endpoint to try first. Prefixes 46000
        // and 46002 pick getChinaMobile(), 46001 picks getChinaUnicom(), and 46003 picks
        // getChinaTelecom(). Other prefixes, non-mobile networks and an empty IMSI go straight to
        // the fallback chain.
        if (NetStateHelper.getNetState(context).isMobileNet()) {
            String imsi = BusinessUtil.getDeviceIMSI(context);
            if(!TextUtils.isEmpty(imsi)){
                if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                    ips = getAllIpByMultiHost(UCDNSFlex.getInstance().getChinaMobile(),hosts);
                } else if (imsi.startsWith("46001")) {
                    ips = getAllIpByMultiHost(UCDNSFlex.getInstance().getChinaUnicom(),hosts);
                } else if (imsi.startsWith("46003")) {
                    ips = getAllIpByMultiHost(UCDNSFlex.getInstance().getChinaTelecom(),hosts);
                }
            }
        }
        // 优先从电信解析，如果电信解析不到，尝试用联通，如果联通不可用，尝试用移动。
        if (ips == null) {
            ips = getAllIpByMultiHost(UCDNSFlex.getInstance().getChinaTelecom(),hosts);
            if (ips == null) {
                ips = getAllIpByMultiHost(UCDNSFlex.getInstance().getChinaUnicom(),hosts);
                if (ips== null) {
                    ips = getAllIpByMultiHost(UCDNSFlex.getInstance().getChinaMobile(),hosts);
                }
            }
        }


        return ips;
    }
}
