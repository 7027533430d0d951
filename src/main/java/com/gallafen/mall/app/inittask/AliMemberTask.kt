/*
 * Initializes the MemberManager singleton as a startup task with priority 100, and declares the
 * "security" task id as its only dependency.
 */
package com.gallafen.mall.app.inittask

import com.gallafen.startup.api.IInitTask
import com.gallafen.mall.member.MemberManager

class AliMemberTask : IInitTask {
    override fun taskId(): String {
        return "alimember"
    }

    override fun taskPriority(): Int {
        return 100
    }

    override fun executeTask() {
        MemberManager.instance.init()
    }

    override fun taskDepend(): List<String> {
        return listOf("security")
    }
}
