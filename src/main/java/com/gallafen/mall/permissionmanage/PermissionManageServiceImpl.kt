package com.gallafen.mall.permissionmanage

import com.gallafen.mall.permissionmanage.api.IPermissionManageService

/**
 * The permission management service the start initialises. The system permission page it backs
 * (JYMPageRouter's SYSTEM_PERMISSION) is of another version and not in the tree, so the start has
 * nothing to prepare for it.
 */
class PermissionManageServiceImpl : IPermissionManageService {
    override fun init() {
    }
}
