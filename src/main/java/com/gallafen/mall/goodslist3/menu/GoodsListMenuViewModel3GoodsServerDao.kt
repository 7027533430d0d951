/*
 * Lazily opens the goods list database and shares its server-info DAO across this package.
 */
package com.gallafen.mall.goodslist3.menu

import com.gallafen.mall.legacy.goodslist.database.GoodsListDatabase
import com.gallafen.mall.legacy.goodslist.database.GoodsServerDao
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * Resolved once on first access; null whenever getDatabase returns null.
 */
internal val goodsServerDao: GoodsServerDao? by lazy {
    GoodsListDatabase.getDatabase(EnvironmentSettings.getInstance().application)?.goodsVisitDao()
}
