/*
 * Startup task with the id "OConfig" that initializes Orange configuration through OrangeHelper
 * once "mtop" has run. PermissionManageTask depends on this id, which gives the chain mtop, then
 * OConfig, then PermissionManageTask.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.startup.api.IInitTask

import app.domain.OrangeHelper

import kotlinx.coroutines.CoroutineDispatcher

class OConfigTask  : IInitTask {

    override fun taskPriority(): Int {
        return 10
    }

    override fun taskId(): String {
        return "OConfig"
    }

    override fun executeTask() {
        OrangeHelper.initOrange()
    }

    override fun taskDepend(): List<String>? {
        return listOf("mtop")
    }

    override fun taskDispatcher(): CoroutineDispatcher {
        return super.taskDispatcher()
    }

}
