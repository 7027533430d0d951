/*
 * Lets the axis module find the authentication service: each buildAxisPoint call makes a new
 * AuthenticateService, and the point's name is that class's full name.
 */
package com.gallafen.authenticate.api

import com.gallafen.authenticate.AuthenticateService
import com.gallafen.arch.core.axis.AxisProvider

/**
 * 认证 axis 服务
 */
class `IAuthenticateService$$AxisBinder` : AxisProvider<IAuthenticateService> {
    override fun buildAxisPoint(clazz: Class<IAuthenticateService>): IAuthenticateService {
        return AuthenticateService()
    }

    override fun getAxisPointName(): String {
        return "com.gallafen.authenticate.AuthenticateService"
    }
}
