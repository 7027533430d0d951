/*
 * Checks how the plugin layer reaches the host through two process-wide singletons: ProxyManager,
 * which holds the domain proxy under HPRequestConstant.PROXY_DOMAIN, and PluginWrapper, which
 * forwards plugin starts to a PluginManager. The first test registers fake domain proxies and
 * reads domains back through DomainsUtilPlugin. The second test starts plugins before and after a
 * manager is set. Both singletons outlive a test, so the @After method clears them before the next
 * test runs.
 */
package com.gallafen.mall.common.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.gallafen.common.plugin.HPRequestConstant;
import com.gallafen.common.plugin.IHPDomainRequest;
import com.gallafen.common.plugin.LoginRequest;
import com.gallafen.common.plugin.ProxyManager;
import com.gallafen.commonlibrary.DomainType;
import com.gallafen.mall.tortemex.utils.DomainsUtilPlugin;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/** BG6: the plugin side reaches the host only through the proxies the host registers, and the plugin manager. */
@RunWith(RobolectricTestRunner.class)
public class PluginRequestTest {

    @After
    public void forget() {
        // Registering null under the same key replaces whatever proxy a test left behind, so the
        // next test again starts with no domain.
        ProxyManager.getInstance().addProxy(HPRequestConstant.PROXY_DOMAIN, null);
        // The field is cleared directly because setPluginManager(null) leaves the earlier manager
        // in place, as the second test shows.
        PluginWrapper.getInstance().manager = null;
    }

    /** Before the host registers a domain proxy the plugin gets no domain; after, each lookup goes to the latest one. */
    @Test
    public void domainLookupsGoToTheLatestRegisteredProxy() {
        // With no proxy registered, the lookup yields null instead of throwing, and the login
        // check reports logged out.
        assertNull(DomainsUtilPlugin.getDomain(DomainType.APP));
        assertFalse(LoginRequest.getInstance().isLogin());

        ProxyManager.getInstance().addProxy(HPRequestConstant.PROXY_DOMAIN, domains("old."));
        // A second registration under the same key replaces the first, so the "old." proxy is
        // never asked again.
        ProxyManager.getInstance().addProxy(HPRequestConstant.PROXY_DOMAIN, domains("new."));

        // Worked value: the proxy returns prefix + type, so "new." + DomainType.APP gives
        // "new.APP".
        assertEquals("new.APP", DomainsUtilPlugin.getDomain(DomainType.APP));
        assertEquals("http://new.IMAGE", DomainsUtilPlugin.getHttpAddr(DomainType.IMAGE));
    }

    /** Plugins started before a manager is set are dropped; a null manager leaves the earlier one in place. */
    @Test
    public void pluginsStartOnlyThroughTheManagerThatWasSet() {
        Context context = RuntimeEnvironment.getApplication();
        List<String> started = new ArrayList<>();
        PluginWrapper wrapper = PluginWrapper.getInstance();
        // There is no manager yet, so this start is dropped rather than queued; the final list
        // holds only one entry.
        wrapper.startPlugin(context, "chat", "open", null);
        assertNull(wrapper.getPluginList());

        // The fake manager records each start as "class/action"; installPlugin is never reached
        // here.
        PluginManager manager = new PluginManager() {
            @Override
            public boolean installPlugin(Context c, String name, IInstallService service, IInstallCallback callback) {
                return false;
            }

            @Override
            public boolean startPlugin(Context c, String pluginClassName, String action, Map<String, Object> params) {
                return started.add(pluginClassName + "/" + action);
            }
        };
        Collection<PluginItem> items = new ArrayList<>();
        manager.setPluginItems(items);
        wrapper.setPluginManager(manager);
        // This null must not unset the manager set on the line above.
        wrapper.setPluginManager(null);
        wrapper.startPlugin(context, "chat", "open", null);

        assertEquals(List.of("chat/open"), started);
        // Compared with == because two empty lists are equal anyway; only identity proves the
        // wrapper hands back the manager's own collection.
        assertTrue(wrapper.getPluginList() == items);
    }

    /**
     * Builds a domain proxy whose answers are the prefix joined to the enum name, so each test can
     * tell which registered proxy answered.
     */
    private static IHPDomainRequest domains(String prefix) {
        return new IHPDomainRequest() {
            @Override
            public String getDomain(DomainType type) {
                return prefix + type;
            }

            @Override
            public String getHttpAddr(DomainType type) {
                return "http://" + prefix + type;
            }
        };
    }
}
