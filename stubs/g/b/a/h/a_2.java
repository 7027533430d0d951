/* Stand-in for the maker's NGNet library (not served; names as the obfuscated code imports them): one request to an
   NG server: the host it goes to, the api name, its parameters (the data of a PostBody), a request id, the channel
   whose executor, interceptors and body factory handle it, and the sampling state that NetTechStat keeps on it. */
package g.b.a.h;

import cn.gardero.netadapter.protocal.post.PostBody;

import com.alibaba.fastjson.JSONObject;

import g.b.a.h.d.c;

import java.util.concurrent.atomic.AtomicLong;

public class a_2 {

    /** The channel NGNet sends on unless a request says otherwise (the IM channel). */
    public static final int DEFAULT_CHANNEL = 5;

    static final AtomicLong IDS = new AtomicLong();

    public g.b.a.g.a_2 host;
    public String apiName = "";
    public final PostBody body = new PostBody();
    public final String id = System.currentTimeMillis() + "-" + IDS.incrementAndGet();
    public int channel = DEFAULT_CHANNEL;
    public int gatewayType;
    public boolean sampled;
    public long startTime;

    public a_2() {
    }

    public a_2(String apiName) {
        a(apiName);
    }

    /** A new request. */
    public static a_2 a_8() {
        return new a_2();
    }

    /** Sets the host the request goes to. */
    public a_2 a(g.b.a.g.a_2 host) {
        this.host = host;
        return this;
    }

    /** Sets the api name, e.g. "cs/app/imMsg.joinWatching" (a leading "/" is dropped). */
    public a_2 a(String apiName) {
        this.apiName = apiName == null ? "" : (apiName.startsWith("/") ? apiName.substring(1) : apiName);
        return this;
    }

    /** Adds a parameter; a null value removes it. */
    public a_2 a(String key, Object value) {
        if (value == null) {
            body.remove(key);
        } else {
            body.put(key, value);
        }
        return this;
    }

    /** Whether NetTechStat samples this request. */
    public void a(boolean sampled) {
        this.sampled = sampled;
    }

    /** The uptime at which NetTechStat started timing the request. */
    public void a(long startTime) {
        this.startTime = startTime;
    }

    public boolean b_5() {
        return sampled;
    }

    public long a_9() {
        return startTime;
    }

    /** The channel. */
    public int a() {
        return channel;
    }

    /** The api name. */
    public String b() {
        return apiName;
    }

    /** The host name. */
    public String b_4() {
        return host == null ? "" : host.getName();
    }

    /** The host address. */
    public String c() {
        return host == null ? "" : host.getHost();
    }

    /** The gateway type. */
    public int c_3() {
        return gatewayType;
    }

    /** The request id. */
    public String d() {
        return id;
    }

    /** The url: host, api name and request id; executors append their own query parameters with "&". */
    public String e() {
        return c() + "/" + apiName + "?id=" + id;
    }

    /** The body holding the parameters. */
    public PostBody a_5() {
        return body;
    }

    /** The text sent: the channel's body factory builds it from the parameters, else the parameters themselves. */
    public String a_7() {
        g.b.a.h.d.a_2 factory = c.a().a(channel);
        JSONObject post = factory == null ? body : factory.buildPost(this, body);
        return post == null ? "{}" : post.toJSONString();
    }

    @Override
    public String toString() {
        return "NGRequest{api=" + apiName + ", id=" + id + ", host=" + c() + ", params=" + body.toJSONString() + '}';
    }
}
