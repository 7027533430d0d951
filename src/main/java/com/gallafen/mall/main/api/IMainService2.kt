/*
 * Marker interface for the second main service, inheriting every member from IBaseMainService.
 */
package com.gallafen.mall.main.api

import androidx.annotation.Keep

@Keep
interface IMainService2 : IBaseMainService
