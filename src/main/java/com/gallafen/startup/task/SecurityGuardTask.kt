package com.gallafen.startup.task

import com.gallafen.startup.api.IInitTask
import common.app.env.security.SecurityGuardInitializer

class SecurityGuardTask : IInitTask {
    override fun taskId(): String {
        return "security"
    }

    override fun executeTask() {
        SecurityGuardInitializer.init();
    }
}
