package cn.selberix.ieu.member.impl;

import cn.selberix.ieu.member.core.export.dependencies.IStatisticsReporter;

import sdk.member.core.base.config.MemberConfig;
import sdk.member.core.base.config.common.log.SdkLogger;

/**
 * The page statistics reporter used when the app gives none: it writes each report to the SDK log
 * and hands the map back.
 */
public class DefaultStatisticsReporter implements IStatisticsReporter {

    public final MemberConfig config;

    public DefaultStatisticsReporter(MemberConfig config) {
        this.config = config;
    }

    @Override
    public void onStatReport(String logKey, String pageName, RecyclableMap<String, Object> pvInfo) {
        SdkLogger.debug("M-Sdk", "stat %s %s %s", logKey, pageName, pvInfo);
        if (pvInfo != null) {
            pvInfo.release();
        }
    }
}
