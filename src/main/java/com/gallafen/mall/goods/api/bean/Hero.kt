/*
 * Carries hero attributes that all default to null, except unlockTalent3, which callers must
 * always pass.
 */
package com.gallafen.mall.goods.api.bean

data class Hero @JvmOverloads constructor(
    var awake: Boolean?= null,
    var camp: Int?= null,
    var cost: Int?= null,
    var id: Int?= null,
    var name: String?= null,
    var season: Int?= null,
    var stage: Int?= null,
    var star: Int?= null,
    var unlockTalent: Boolean?= null,
    var unlockTalent3: Boolean
)
