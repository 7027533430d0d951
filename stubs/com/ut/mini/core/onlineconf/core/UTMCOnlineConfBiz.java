/* Stand-in for the maker's UT analytics SDK (not served): a part that names the online configurations it needs
 * and is told when one arrives or is absent. There is no configuration server here, so none arrives. */
package com.ut.mini.core.onlineconf.core;

import java.util.List;

public abstract class UTMCOnlineConfBiz {
    public abstract List<String> returnRequiredConfigurationNameList();

    public abstract void onConfigurationArrive(String configurationName, String configurationContent);

    public void onNonConfigurationArrive(String configurationName) {
    }
}
