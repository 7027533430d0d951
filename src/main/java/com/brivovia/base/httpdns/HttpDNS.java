/*
 * Sends batch host-resolution requests to a resolver server and loads the answers into the shared
 * HostCache. initService sets up the static HttpDNS, HttpDNSService and DnsSession that later
 * calls share. resolveHosts gathers device and network details, builds a query carrying a hash of
 * the host list, and sends it over plain HTTP. It switches to an HTTPS request when no parsable
 * answer comes back. handleResponse turns the reply into HostRecords for the cache, and
 * reportResult posts error codes back to the default HTTP host.
 */
package com.brivovia.base.httpdns;

import android.content.Context;
import android.content.IntentFilter;

import com.brivovia.base.common.http.JsonResponseHandler;
import com.brivovia.base.httpdns.Core.ErrorCode;
import com.brivovia.base.httpdns.Core.UrlBuilder;
import com.brivovia.base.httpdns.Core.Utils.HashUtils;
import com.zenrelin.httpdns.HttpDnsLog;
import com.brivovia.base.httpdns.Core.Utils.HttpRequester;
import com.brivovia.base.httpdns.Core.Utils.PhoneInfo;
import com.gallafen.commonlibrary.utils.StringUtils;
import com.brivovia.base.httpdns.Model.ResultModels;
import com.brivovia.base.httpdns.Store.HostCache;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpDNS {

    private String accountId;
    /**
     * Appended to the comma-joined host list before hashing, which gives the valid parameter of
     * each resolve request.
     */
    private String sourceTag = "YOUR_SALT";
    private Context context;

    /**
     * Read once at class load. Its HTTP host serves reports and the default plain request URL, and
     * its HTTPS host serves the default HTTPS URL.
     */
    private static final HostOption defaultHostOption = HostOption.getInstance();

    static {
        new AtomicBoolean(true);
    }

    private NetworkReceiver networkReceiver;

    private static HttpDNSService service;

    private static DnsSession session;

    private static HttpDNS instance;

    private HttpDNS(Context context, String accountId) {
        this.context = context;
        this.accountId = accountId;
    }

    /**
     * While no instance exists this returns a new object without storing it; initService stores
     * it. After the first setup the first context and account are returned, and later arguments
     * are ignored.
     */
    private synchronized static HttpDNS getInstance(Context context, String accountId)
    {
        if (instance == null)
        {
            return new HttpDNS(context, accountId);
        }

        return instance;
    }

    public final static HttpDNSService getService(Context context, String accountId)
    {
        return initService(context, accountId, false);
    }

    /**
     * The service and session are built only while no service exists; later calls return the
     * stored service and leave the session as it is. getService always passes false for cacheMode.
     */
    private static HttpDNSService initService(Context context, String accountId, boolean cacheMode)
    {
        instance = getInstance(context, accountId);
        if (service == null) {
            synchronized (HttpDNSService.class) {
                if (service == null) {
                    service = new HttpDNSService(instance, HostCache.getInstance());
                }
                session = new DnsSession(context, cacheMode);
                session.init(context, accountId);
            }
        }

        return service;
    }

    public String getAccountId() {
        return accountId;
    }

    /**
     * Targets the default HTTP host, not the session's server address. Success or failure is only
     * logged. Callers pass a code and msg pair such as HDNS_101, HDNS_102 or HDNS_201.
     */
    protected void reportResult(final Map<String, String> result)
    {
        final String requestUrl = UrlBuilder.build(defaultHostOption.getHyHttpHost(), "", false);
        HttpRequester.report(this.context, requestUrl, result, new JsonResponseHandler()
        {
            @Override
            protected void onSuccess(JSONObject response, int statusCode, String responseBody)
            {
                HttpDnsLog.debug("", "report request %s success!", requestUrl);
            }

            @Override
            protected void onFailure(JSONObject response, int statusCode, String responseBody, Throwable e)
            {
                HttpDnsLog.debug("", "report request %s Fail!!!", requestUrl);
            }
        });
    }

    protected void setLogEnabled(boolean flag)
    {
        HttpDnsLog.setEnabled(this.context, Boolean.valueOf(flag));
    }

    /**
     * Each call registers a new receiver for connectivity-change broadcasts and keeps only the
     * newest one in the field.
     */
    protected void registerNetworkReceiver()
    {
        IntentFilter filter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");

        this.networkReceiver = new NetworkReceiver(this);

        this.context.registerReceiver(this.networkReceiver, filter);
    }

    /**
     * Does nothing when no receiver was ever registered; the field is not cleared afterwards.
     */
    protected void unregisterNetworkReceiver()
    {
        if (this.networkReceiver != null)
            this.context.unregisterReceiver(this.networkReceiver);
    }

    /**
     * Null or empty host arrays return without any request. isAsync chooses between blocking here
     * with retries and callback-driven requests that return at once.
     */
    protected void resolveHosts(String[] hosts, boolean isAsync)
    {
        if ((hosts == null) || (hosts.length < 1)) {
            return;
        }
        String phoneInfo = "";
        String net = "";
        String carrierName = "";
        String ipAddress = "";
        // A failure partway keeps the values already read and leaves the rest empty, so the
        // request is still sent.
        try
        {
            phoneInfo = PhoneInfo.getDeviceInfo(this.context);
            carrierName = PhoneInfo.getCarrier(this.context);
            net = PhoneInfo.getNetworkType(this.context);
            // The client IP is only collected on a known, non-wifi network, and an address that
            // PhoneInfo rejects is sent empty.
            if ((StringUtils.isNotEmpty(net)) && (!("wifi".equalsIgnoreCase(net)))) {
                ipAddress = PhoneInfo.getIpAddress(this.context);

                if (PhoneInfo.isInvalidIp(ipAddress)) {
                    ipAddress = "";
                }
            }
        }
        catch (Exception e)
        {
            HttpDnsLog.debug("", "get phone info error!");
            HttpDnsLog.error("", "", ErrorCode.HDNS_303);
        }

        String requestHost = StringUtils.join(hosts, ",");

        // For hosts {a.com, b.com} the hashed input is "a.com,b.com" followed by sourceTag.
        String valid = HashUtils.hash(requestHost + this.sourceTag);

        // Fields are joined by &. The carrier and device info go in without a key name, and
        // accountId comes from the static instance.
        StringBuilder sb = new StringBuilder("");
        // request
        sb.append(requestHost);

        sb.append("&");

        sb.append("accountId=").append(instance.getAccountId());

        sb.append("&");

        sb.append("ipSource=").append(ipAddress);

        sb.append("&");

        sb.append("").append(carrierName);

        sb.append("&");

        sb.append("net=").append(net);

        sb.append("&");

        sb.append("").append(phoneInfo);

        sb.append("&");

        sb.append("valid=").append(valid);

        // Non-empty addresses kept by DnsSession override the default hosts; a plain address
        // replaces the request URL host.
        String ip = DnsSession.getServerAddress(this.context, "http");
        String sslIp = DnsSession.getServerAddress(this.context, "https");
        String requestUrl = UrlBuilder.build(defaultHostOption.getHyHttpHost(), "", false);
        String sslRequestUrl = UrlBuilder.build(defaultHostOption.getHyHttpsHost(), "", true);

        if (StringUtils.isNotEmpty(ip)) {
            requestUrl = UrlBuilder.build(ip, "", false);
        }

        if (StringUtils.isNotEmpty(sslIp)) {
            // a port given with the https server address moves onto the request URL
            int index = sslIp.indexOf(":");
            if (index > 0) {
                String portConfig = sslIp.substring(index, sslIp.length());
                sslIp = sslIp.substring(0, index);

                try {
                    URL url = new URL(sslRequestUrl);
                    sslRequestUrl = UrlBuilder.build(url.getHost() + portConfig, "", true);
                } catch (MalformedURLException e) {
                }
            }
        }
        String req = sb.toString();
        // Makes up to three plain attempts. Each IOException is reported as HDNS_102 and retried,
        // and the first reply ends the loop.
        if (!isAsync) {
            int retry = 3;
            String resp = null;
            while (retry > 0) {
                try {
                    HttpDnsLog.debug("", "request url: %s", requestUrl);
                    resp = HttpRequester.request(requestUrl, req, this.context);
                }
                catch (IOException e) {
                    retry--;
                    HttpDnsLog.error("", "", ErrorCode.HDNS_102);
                    Map apiResultReq3 = new HashMap();
                    apiResultReq3.put("code", ErrorCode.HDNS_102.getCode());
                    apiResultReq3.put("msg", e.getMessage());

                    reportResult(apiResultReq3);
                    continue;
                }
                break;
            }
            // Falls back to HTTPS when the plain reply is missing, empty or not valid JSON. If the
            // HTTPS call throws, resp keeps its earlier value and is handled again.
            if (!handleResponse(resp)) {
                try {
                    HttpDnsLog.debug("", "request url: %s, ip: %s", sslRequestUrl, sslIp);
                    resp = HttpRequester.requestSsl(sslIp, sslRequestUrl, req, this.context);
                } catch (IOException e) {
                    HttpDnsLog.error("", "", ErrorCode.HDNS_102);

                    Map apiResultReq3 = new HashMap();
                    apiResultReq3.put("code", ErrorCode.HDNS_102.getCode());
                    apiResultReq3.put("msg", e.getMessage());

                    reportResult(apiResultReq3);
                }
                handleResponse(resp);
            }
        }
        else {
            // These copies exist because requestUrl, sslRequestUrl and sslIp are reassigned above,
            // and the callbacks can capture only effectively final values.
            final String finalRequestUrl = requestUrl;
            final String url = sslRequestUrl;
            final String finalSslIp = sslIp;
            HttpRequester.requestAsync(this.context, finalRequestUrl, req, new JsonResponseHandler() {
                @Override
                protected void onSuccess(JSONObject response, int statusCode, String responseBody) {
                    HttpDnsLog.debug("", "request %s success!", finalRequestUrl);
                    // HTTPS is tried only when the plain request succeeds with an empty or
                    // unparsable body.
                    if (!handleResponse(responseBody)) {
                        HttpDnsLog.debug("", "request url: %s, ip: %s", url, finalSslIp);

                        String req = sb.toString();
                        HttpRequester.requestSslAsync(HttpDNS.this.context, finalSslIp, url, req, new JsonResponseHandler() {
                            @Override
                            protected void onSuccess(JSONObject response, int statusCode, String responseBody) {
                                HttpDnsLog.debug("", "ssl request %s success!", url);

                                handleResponse(responseBody);
                            }

                            @Override
                            protected void onFailure(JSONObject response, int statusCode, String responseBody, Throwable e) {
                                HttpDnsLog.debug("", "ssl request %s Fail!!!", url);
                            }
                        });
                    }
                }

                // A failed plain request is only logged; the async path makes no retry and no
                // HTTPS attempt.
                @Override
                protected void onFailure(JSONObject response, int statusCode, String responseBody, Throwable e) {
                    HttpDnsLog.debug("", "request %s Fail!!!", finalRequestUrl);
                }
            });
        }
    }

    /**
     * Expects {"res":[{"host":...,"ttl":...,"ips":[...]}]}, with ttl read as a string. Returns
     * false for a null or empty body, or for a JSONException, which is also reported as HDNS_101.
     */
    private boolean handleResponse(String resp)
    {
        if (StringUtils.isNotEmpty(resp)) {
            try {
                JSONObject jsonObject = new JSONObject(resp);
                JSONArray jsonArray = jsonObject.getJSONArray("res");
                List hostRecords = new ArrayList();

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);

                    ResultModels.HostRecord record = new ResultModels().new HostRecord();
                    record.setHost(object.getString("host"));
                    record.setTtl(object.getString("ttl"));

                    JSONArray ipArray = object.getJSONArray("ips");
                    List list = new ArrayList(ipArray.length());
                    for (int j = 0; j < ipArray.length(); j++) {
                        String ip = ipArray.getString(j);
                        list.add(ip);
                    }
                    record.setIps(list);

                    hostRecords.add(record);
                }
                // Records are stored only after the whole array parses, so one malformed entry
                // drops the entire batch. An empty res array still counts as success.
                HostCache.getInstance().putRecords(hostRecords);
            } catch (JSONException e) {
                HttpDnsLog.exception("", e, "", ErrorCode.HDNS_101);

                Map apiResultReq3 = new HashMap();
                apiResultReq3.put("code", ErrorCode.HDNS_101.getCode());
                apiResultReq3.put("msg", e.getMessage());

                reportResult(apiResultReq3);

                return false;
            } catch (Exception e) {
            }
            // Also reached after a non-JSON exception, which is swallowed, so the caller makes no
            // HTTPS fallback.
            return true;
        }
        return false;
    }

    public static HostOption getHostOption()
    {
        return defaultHostOption;
    }

}
