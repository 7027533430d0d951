package lib.mall.network.config

/** Network settings the start sets for the app: the app's name prefix ("jymao-mall/"). */
object NetConfig {
    @JvmStatic
    var appNamePrefix: String = ""
}
