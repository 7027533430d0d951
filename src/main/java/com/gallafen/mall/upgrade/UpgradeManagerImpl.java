/*
 * Implements IUpgradeManager with a native checkUpgrade and a private native
 * dealCheckUpgradeResult, which takes the mode together with an Upgrade result.
 */
package com.gallafen.mall.upgrade;

import com.ali.fixHelper;
import com.gallafen.mall.common.http.response.upgrade.Upgrade;

/**
 * 升级管理器接口实现
 */
public class UpgradeManagerImpl implements IUpgradeManager {

    private static final String TAG = "UpgradeManagerImpl";
    private static final String CHANNEL_ID = "channelId";
    private static final String VERSION_CODE = "versionCode";

    // Registers the natively patched methods of this class
    static {
        fixHelper.fixfunc(new int[]{11805, 11806});
    }

    @Override
    public native void checkUpgrade(int updateMode);

    private native void dealCheckUpgradeResult(int updateMode, Upgrade upgrade);
}
