/*
 * Declares a permission management service with one init entry point, kept from code shrinking by
 * @Keep.
 */
package com.gallafen.mall.permissionmanage.api

import androidx.annotation.Keep

@Keep
interface IPermissionManageService {
    fun init()
}
