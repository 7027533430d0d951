package com.gallafen.mall.upgrade;

import com.google.gson.reflect.TypeToken;
import com.gallafen.mall.common.http.response.upgrade.Upgrade;

/**
 * Gson TypeToken subclass whose getType() gives the Upgrade type and which keeps the manager.
 */
class UpgradeTypeToken extends TypeToken<Upgrade> {

    final UpgradeManagerImpl manager;

    UpgradeTypeToken(UpgradeManagerImpl instance) {
        super();
        this.manager = instance;
    }
}
