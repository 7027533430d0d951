/*
 * Runs the commonlibrary SecurityGuard initializer under the alias SecurityGuardInitializer, with
 * no dependency or priority overrides.
 */
package com.gallafen.startup.task

import com.gallafen.startup.api.IInitTask
import com.gallafen.commonlibrary.utils.SecurityGuard as SecurityGuardInitializer

class SecurityGuardTask : IInitTask {
    override fun taskId(): String {
        return "security"
    }

    override fun executeTask() {
        SecurityGuardInitializer.init();
    }
}
