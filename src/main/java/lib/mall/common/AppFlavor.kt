package lib.mall.common

import framework.sdk.base.common.environment.build.BuildInfo

/** The product flavour of this build, told apart by its application id. */
object AppFlavor {
    @JvmStatic
    fun isGcMall(): Boolean = BuildInfo.applicationId?.contains("gcmall") == true
}
