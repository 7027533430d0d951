/*
 * Holds one optional IShareExpand for the whole process, set by business code that needs extended
 * sharing behaviour.
 */
package com.gallafen.mall.share

import com.gallafen.share.api.IShareExpand

object ShareFacade {
    /**
     * 如果有业务 扩展 需要设置
     */
    var shareExpand: IShareExpand? = null

}
