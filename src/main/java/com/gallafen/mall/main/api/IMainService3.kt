/*
 * Declares no members of its own; its whole contract is IBaseMainService's.
 */
package com.gallafen.mall.main.api

import androidx.annotation.Keep

@Keep
interface IMainService3 : IBaseMainService
