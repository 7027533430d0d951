/*
 * Each invoke returns a new VodRepository, so callers share no repository instance.
 */
package com.r2.diablo.live.livestream.modules.vod.viewmodel

import com.r2.diablo.live.livestream.modules.vod.model.VodRepository

object VodRepositoryFactory : () -> VodRepository {

    override fun invoke(): VodRepository {
        return VodRepository()
    }
}
