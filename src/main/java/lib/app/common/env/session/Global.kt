package lib.app.common.env.session

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/** The app's environment session: the developer's environment tag (set on the environment page) and its headers. */
object Global {
    @JvmField
    val session = Session

    /** Key of the tag in the app's key-value storage. */
    const val KEY_TAG = "mtop_env_tag"

    object Session {
        fun getInstance(): EnvSession = EnvSession
    }

    object EnvSession : HeaderProvider {
        /** The environment tag, or null when none is set. */
        fun getTag(): String? = EnvironmentSettings.getInstance().keyValueStorage.get(KEY_TAG, "").takeIf { it.isNotEmpty() }

        fun setTag(tag: String?) {
            EnvironmentSettings.getInstance().keyValueStorage.put(KEY_TAG, tag ?: "")
        }

        /** The tag as the "dpath_tag" header (the cookie of the same name carries it for web pages). */
        override fun getHeaders(): Map<String, String>? = getTag()?.let { mapOf("dpath_tag" to it) }
    }
}
