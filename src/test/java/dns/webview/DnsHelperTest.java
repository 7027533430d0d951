/*
 * Starts a JDK HttpServer on a free loopback port that records each request body and answers with
 * an empty res list, and writes its address into the httpdns_session preferences as server_http.
 * DnsHelper's static state (hostIpCache, the unworkable hosts and dnsDisabled) is reset before
 * each test because it outlives any single test. The lookup test waits for the server to record a
 * body, then idles the main looper before checking the lookup text and the cached-IP fallback.
 */
package dns.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.brivovia.base.httpdns.Core.Utils.HashUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The web view's DNS helper resolves a host through the HTTP DNS service, which posts the lookup to the resolve
 * server its session setting names (here a server this test starts); without an answer it falls back to the IP
 * it cached for the host, and it keeps the hosts that failed in the web view until their IP fails too.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DnsHelperTest {
    /**
     * The list is written on the server's handler thread and read on the test thread, so it is a
     * thread-safe list.
     */
    private final List<String> lookups = new CopyOnWriteArrayList<>();
    private HttpServer server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        // Port 0 makes the system choose a free port, and the real port is read back from
        // getAddress for the preferences.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = exchange.getRequestBody()) {
                // The whole body is read before answering, so the recorded text is the complete
                // lookup.
                in.transferTo(body);
            }
            lookups.add(body.toString("UTF-8"));
            // An empty res array gives DnsHelper no IP from the service, which is what the
            // fallback test needs.
            byte[] answer = "{\"res\":[]}".getBytes(StandardCharsets.UTF_8);
            // Passing the exact length makes the response a fixed-length body rather than a
            // chunked one.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the address is stored before any lookup reads it.
        context.getSharedPreferences("httpdns_session", Context.MODE_PRIVATE).edit()
                .putString("server_http", "127.0.0.1:" + server.getAddress().getPort()).commit();
        // These statics keep their values across tests in the same class loader, so leftover
        // entries or flags would change the results.
        DnsHelper.hostIpCache.clear();
        DnsHelper.clearUnworkableHosts();
        DnsHelper.dnsDisabled = false;
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void lookupGoesToTheConfiguredServerAndFallsBackToTheCachedIp() throws Exception {
        DnsHelper.hostIpCache.put("m.shop.example", "10.1.2.3");

        String ip = DnsHelper.getIpByHost(context, "m.shop.example");

        // Polls up to 100 times at 20 ms, about two seconds, until the server has recorded the
        // lookup.
        for (int i = 0; i < 100 && lookups.isEmpty(); i++) {
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, lookups.size());
        String lookup = lookups.get(0);
        // The body starts with the host followed by accountId, and ends with valid set to
        // HashUtils.hash of the host joined with the suffix, that is hash("m.shop.example" +
        // "YOUR_SALT").
        assertTrue(lookup, lookup.startsWith("m.shop.example&accountId="));
        assertTrue(lookup, lookup.endsWith("&valid=" + HashUtils.hash("m.shop.example" + "YOUR_SALT")));
        // The service answered with no IP, so the value put in hostIpCache is returned.
        assertEquals("no IP from the service: the cached one is used", "10.1.2.3", ip);
    }

    @Test
    public void disabledDnsResolvesNothing() throws Exception {
        DnsHelper.dnsDisabled = true;
        // With dnsDisabled set, the call returns null, and the pause afterwards shows that no
        // request reached the server.
        assertNull(DnsHelper.getIpByHost(context, "m.shop.example"));
        Thread.sleep(100);
        assertTrue(lookups.isEmpty());
    }

    @Test
    public void failedHostsStayUnworkableUntilTheirIpFails() {
        DnsHelper.hostIpCache.put("m.shop.example", "10.1.2.3");
        DnsHelper.markUnworkableHost("m.shop.example");
        assertTrue(DnsHelper.isUnworkableUrl("https://m.shop.example/item?id=1"));
        assertFalse(DnsHelper.isUnworkableUrl("https://other.example/"));

        DnsHelper.clearUnworkableHost("10.1.2.3");
        // Removing by IP drops the cache entry whose value is that IP, which the null check below
        // confirms.
        DnsHelper.removeCachedHostByIp("10.1.2.3");
        assertFalse(DnsHelper.isUnworkableUrl("https://m.shop.example/item?id=1"));
        assertNull(DnsHelper.hostIpCache.get("m.shop.example"));
        assertTrue(DnsHelper.isIpAddress("10.1.2.3"));
        assertFalse(DnsHelper.isIpAddress("m.shop.example"));
    }
}
