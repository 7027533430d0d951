/*
 * Holds the HTTP and HTTPS resolver hosts used to build request URLs, and getInstance hands out
 * one shared default instance.
 */
package com.brivovia.base.httpdns;

public class HostOption {
    private static HostOption DEFAULT = new HostOption(false, "", "", "", "");
    private String hyHttpHost;

    private String hyHttpsHost;

    public String getHyHttpHost()
    {
        return this.hyHttpHost;
    }

    public String getHyHttpsHost()
    {
        return this.hyHttpsHost;
    }

    /**
     * Only dev and devHttps are stored; the other arguments are not read.
     */
    public HostOption(boolean useEnv, String dev, String devHttps, String test, String testHttps)
    {
        this.hyHttpHost = dev;

        this.hyHttpsHost = devHttps;
    }

    protected synchronized static HostOption getInstance() {
        if (DEFAULT == null) {
            DEFAULT = new HostOption(false, "", "", "", "");
        }
        return DEFAULT;
    }
}
