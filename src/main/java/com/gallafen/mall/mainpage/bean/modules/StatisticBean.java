/*
 * Holds two parts of the app config's statistics section, install package and performance, read
 * through getters; the class has no setters.
 */
package com.gallafen.mall.mainpage.bean.modules;

import com.gallafen.mall.common.bean.modules.Performance;
import com.gallafen.mall.mainpage.bean.bizes.InstallPkgBean;

/** The statistics section of the app config. */
public class StatisticBean {
    private InstallPkgBean installPkg;
    private Performance performance;

    public InstallPkgBean getInstallPkg() {
        return installPkg;
    }

    public Performance getPerformance() {
        return performance;
    }
}
