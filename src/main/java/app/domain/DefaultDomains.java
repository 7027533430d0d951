/*
 * Returns the host from the CSIM_HOST config as the default domain.
 */
package app.domain;

import app.res2.host.HostType;

public final class DefaultDomains {

    public static String getDomain() {
        return HostType.CSIM_HOST.getConfig().getHost();
    }

}
