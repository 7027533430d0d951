/*
 * Supplies ILoginService by building a new LoginService on every call, ignoring the class
 * argument.
 */
package com.gallafen.login.api

import com.gallafen.arch.core.axis.AxisProvider
import com.gallafen.login.LoginService

class `ILoginService$$AxisBinder` : AxisProvider<ILoginService> {
    override fun buildAxisPoint(clazz: Class<ILoginService>): ILoginService {
        return LoginService()
    }

    /**
     * The returned name must match the class built above, or the two will disagree.
     */
    override fun getAxisPointName(): String {
        return "com.gallafen.login.LoginService"
    }
}
