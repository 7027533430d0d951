/* Stand-in for the maker's crash/business-error reporting SDK (not served): one business error report. */
package com.alibaba.ha.bizerrorreporter.module;

public class BizErrorModule {
    public AggregationType aggregationType;
    public String businessType;
    public Throwable throwable;
    public Thread thread;
    public String exceptionVersion;
    public String exceptionCode;
    public String exceptionId;
    public String exceptionDetail;
}
