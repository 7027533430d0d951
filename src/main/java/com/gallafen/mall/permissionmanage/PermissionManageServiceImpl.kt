package com.gallafen.mall.permissionmanage

import com.gallafen.mall.permissionmanage.api.IPermissionManageService

/**
 * The permission management service the start initialises. The system permission page it backs
 * (JYMPageRouter's SYSTEM_PERMISSION) reads the permissions' states itself when it shows, so the
 * start has nothing to prepare for it.
 */
class PermissionManageServiceImpl : IPermissionManageService {
    override fun init() {
    }
}
