/*
 * Registered as the IDinamicService implementation. initialize() runs the dynamic UI setup and
 * then starts DinamicEngine with the app context.
 */
package com.gallafen.dinamicx

import com.gallafen.dinamicx.api.IDinamicService
import com.gallafen.arch.core.axis.annotation.ServiceRegister
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import platform.ui.dynamic.engine.DinamicEngine
import platform.ui.dynamic.engine.LoadOptions
import platform.ui.dynamic.setup.DinamicxInitializer

@ServiceRegister(serviceInterface = IDinamicService::class)
class DinamicService : IDinamicService {


    override fun initialize() {
        DinamicxInitializer.init()
        // Gets the context from the EnvironmentSettings singleton and passes a LoadOptions.Builder
        // with no options set.
        DinamicEngine.initialize(EnvironmentSettings.getInstance().context, LoadOptions.Builder(), false)
    }
}
