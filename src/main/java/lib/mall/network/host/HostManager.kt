package lib.mall.network.host

import app.domain.DomainUtil
import com.gallafen.base.net.host.Env
import com.gallafen.commonlibrary.DomainType
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import lib.app.common.env.session.Global

/**
 * The app's server hosts for the developer tools: each host's address in the environment the app
 * runs against, and the environment a developer chose for the next start (stored as "host_env",
 * which the hosts' settings read, and "host_env_index" for the numbered test and prepare servers).
 */
object HostManager {
    const val KEY_ENV = "host_env"
    const val KEY_ENV_INDEX = "host_env_index"

    @JvmStatic
    val instance: HostManager
        get() = this

    /** One server host (by its domain type). */
    class Host(private val type: DomainType) {
        fun getCurrentHost(): String? = DomainUtil.getDomain(EnvironmentSettings.getInstance().application, type)

        fun getSavedHost(): String? = getCurrentHost()

        /** Chooses the environment (and its server number) for the next start. */
        @JvmOverloads
        fun switchTo(env: Env, index: Int = 0) {
            val storage = EnvironmentSettings.getInstance().keyValueStorage
            storage.put(KEY_ENV, env.name)
            storage.put(KEY_ENV_INDEX, index)
        }

        /** The highest server number this host has in env (its servers are numbered from 1). */
        fun getEnvIndex(env: Env): Int = getEnvMap()[env]?.size ?: 0

        /** Chooses env's server number index for the next start, as [switchTo]. */
        @JvmOverloads
        fun setEnvIndex(env: Env, index: Int = 0) = switchTo(env, index)
    }

    /** The IM server, an address and a port. */
    class ImServer {
        class Address(@JvmField val ip: String?, @JvmField val port: Int)

        fun getSavedHost(): Address = Address(DomainUtil.getImHostDomain(), DomainUtil.getImPort())
    }

    /** One environment a developer can choose: its name and the environment tag sent with requests. */
    class EnvConfig(private val env: Env, private val index: Int) {
        fun getEnv(): Env = env

        fun name(): String? = if (index == 0) env.name else "${env.name}${index + 1}"

        fun cookie(): String = Global.session.getInstance().getTag() ?: ""

        @JvmOverloads
        fun setCookie(tag: String? = null) {
            Global.EnvSession.setTag(tag)
        }
    }

    @JvmField val baseDomain = Host(DomainType.BASE)
    @JvmField val baseAppDomain = Host(DomainType.APP)
    @JvmField val baseWebDomain = Host(DomainType.WEB)
    @JvmField val imImage = Host(DomainType.IMAGE)
    @JvmField val imServer = ImServer()
    @JvmField val file = Host(DomainType.FILE)
    @JvmField val zuha = Host(DomainType.ZUHAO)

    @JvmStatic
    fun getHostList(): List<Host> = listOf(baseDomain, baseAppDomain, baseWebDomain, imImage, file, zuha)

    /** The environments to choose from: one server each. */
    fun getEnvMap(): Map<Env, List<EnvConfig>> = Env.values().associateWith { listOf(EnvConfig(it, 0)) }

    /** The environment chosen last, as [getCurrent]. */
    val envConfig: EnvConfig
        get() = getCurrent()

    /** The environment chosen last (ONLINE when none was). */
    fun getCurrent(): EnvConfig {
        val storage = EnvironmentSettings.getInstance().keyValueStorage
        val env = Env.values().firstOrNull { it.name == storage.get(KEY_ENV, "") } ?: Env.ONLINE
        return EnvConfig(env, storage.get(KEY_ENV_INDEX, 0))
    }
}
