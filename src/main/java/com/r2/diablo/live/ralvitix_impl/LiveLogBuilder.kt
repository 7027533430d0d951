/*
 * Gathers string parameters for one log action and commits them to a LiveLogItem on the component
 * executor. Calls to put sort each value into one of five Hashtables by LogParamType, or write it
 * straight into the item for any other type. The commit calls queue a CommitTask or CommitNowTask,
 * which calls back through the companion into beforeCommit. That step stamps the time and trace
 * id, runs the transformer hook and writes each non-empty table as JSON. The item is then finished
 * or uploaded, and afterCommit runs. The item, config, transformer and trace id are lazy, so each
 * is resolved once per builder and reused by every later commit.
 */
package com.r2.diablo.live.ralvitix_impl

import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.live.ralvitix_impl.LiveLogItem
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import java.util.Hashtable
import java.util.UUID
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

/**
 * Builder for LiveLog
 */
class LiveLogBuilder(
        private val action: String,
        private val logAlias: LogAlias = LogAlias.BIZ_STAT
) {
    /**
     * The internal bridges let the task classes call the private commit and commitNow.
     */
    companion object {
        /**
         * create LiveLogBuilder with specified action
         */
        @JvmStatic
        fun create(action: String) = LiveLogBuilder(action)

        internal fun commitItem(builder: LiveLogBuilder, item: LiveLogItem) {
            builder.commit(item)
        }

        internal fun commitItemNow(builder: LiveLogBuilder, item: LiveLogItem) {
            builder.commitNow(item)
        }
    }

    /**
     * This resolves to null when the component has no writer for logAlias; every commit then does
     * nothing and puts of other types are dropped.
     */
    private val liveLogItemLazy = lazy {
        val logWriter = LiveLogComponent.getInstance().getWriter(logAlias)
        return@lazy logWriter?.getLiveLogItem(action)
    }

    private val liveLogConfigLazy = lazy {
        LiveLogComponent.getInstance().getLiveLogConfig(logAlias)
    }

    /**
     * This is null whenever the config is null, so both transformer hooks are skipped.
     */
    private val logTransformerLazy = lazy {
        liveLogConfig?.getLiveTransformer()
    }


    /**
     * The tables are never cleared, so a second commit from the same builder serializes the same
     * entries again.
     */
    private val bizParams: Hashtable<String, String> = Hashtable<String, String>()
    private val appParams: Hashtable<String, String> = Hashtable<String, String>()
    private val userParams: Hashtable<String, String> = Hashtable<String, String>()
    private val clientParams: Hashtable<String, String> = Hashtable<String, String>()
    private val roomParams: Hashtable<String, String> = Hashtable<String, String>()

    /**
     * The id is created once, so every commit from this builder carries the same ac_trace value.
     */
    private val traceIdLazy = lazy {
        UUID.randomUUID().toString()
    }

    /** Commits in the background (the form the goods cards call). */
    fun commit() = commitInBackground()

    fun addArgs(args: Map<String, *>?): LiveLogBuilder = putArgs(args)

    /** put(key, value) for each entry. */
    fun putArgs(args: Map<String, *>?): LiveLogBuilder {
        // Each entry is stored with the default BIZ type, and the null and empty-string checks in
        // put apply to it.
        args?.forEach { (key, value) -> put(key, value) }
        return this
    }

    /**
     * The item is resolved on the caller's thread, and nothing is queued when it is null.
     */
    fun commitInBackground() {
        val liveLogItem = liveLogItem
        liveLogItem?.let {
            LiveLogComponent.getInstance().getExecutor().execute(CommitTask(it, this@LiveLogBuilder))
        }
    }

    fun commitNowInBackground() {
        val liveLogItem = liveLogItem
        liveLogItem?.let {
            LiveLogComponent.getInstance().getExecutor().execute(CommitNowTask(it, this@LiveLogBuilder))
        }
    }

    /**
     * This path differs from commit only in uploading the item instead of calling finish on it.
     */
    private fun commitNow(item: LiveLogItem) {
        beforeCommit(item)
        uploadItem(item)
        afterCommit()
    }

    private fun commit(item: LiveLogItem) {
        beforeCommit(item)
        finishItem(item)
        afterCommit()
    }


    private fun finishItem(item: LiveLogItem) {
        item.finish()
    }

    /**
     * With no online logger nothing is sent; otherwise getContent is read inside the IO coroutine,
     * so afterCommit may run before the upload does.
     */
    private fun uploadItem(item: LiveLogItem) {
        val report = LiveLogComponent.getInstance().getLiveLogConfig(logAlias)?.getOnlineLogger()
        report?.apply {
            GlobalScope.launch(Dispatchers.IO) {
                upload(item.getContent(), null)
            }
        }
    }

    /**
     * putAll LiveLog from a Map
     * @param kv  LiveLog map to put
     * @param type param type of kv
     * @return this LiveLogBuilder
     */
    @JvmOverloads
    fun putAll(kv: Map<String, String?>, type: LogParamType = LogParamType.BIZ): LiveLogBuilder {
        if (!kv.isEmpty()) {
            for ((key, value) in kv) {
                put(key, value, type)
            }
        }
        return this
    }

    /**
     * putAll LiveLog from json
     * @param params  LiveLog json to put
     * @param type param type of params
     * @return this LiveLogBuilder
     */
    @JvmOverloads
    fun putJson(params: JSONObject?, type: LogParamType = LogParamType.BIZ): LiveLogBuilder {
        if (params == null) {
            return this
        }
        for (key in params.keys) {
            // Non-string JSON values are stored through toString, so the number 12 becomes "12".
            put(key, params[key], type)
        }
        return this
    }

    /**
     * put LiveLog with key and value
     * @param key LiveLog key
     * @param value LiveLog value
     * @param type param type of kv
     * @return this LiveLogBuilder
     */
    @JvmOverloads
    fun put(key: String?, value: Any?, type: LogParamType = LogParamType.BIZ): LiveLogBuilder {

        // A null key or value leaves the builder unchanged, with no error.
        if (key == null || value == null) {
            return this
        }

        // The value is stored as text, so 0 is kept as "0" but an empty string "" is skipped.
        val log = value.toString()
        if (log.isEmpty()) {
            return this
        }

        // A repeated key overwrites the earlier value within its own table, while the same key
        // under another type is kept apart.
        when (type) {
            LogParamType.CLIENT -> {
                clientParams[key] = log
            }
            LogParamType.APP -> {
                appParams[key] = log
            }
            LogParamType.USER -> {
                userParams[key] = log
            }
            LogParamType.BIZ -> {
                bizParams.put(key, log)
            }
            LogParamType.ROOM -> {
                roomParams[key] = log
            }
            else -> {
                val item = liveLogItem
                item?.put(key, log)
            }
        }

        return this
    }

    private fun beforeCommit(item: LiveLogItem) {
        // The time is taken when the task runs on the executor, not when commit was called.
        item.put("ac_time", System.currentTimeMillis().toString())
        item.put("ac_trace", traceId)

        // The hook runs after the stamps but before the tables are written, so values it puts into
        // this builder appear in this commit.
        logTransformer?.apply { let { beforeCommit(this@LiveLogBuilder) } }


        // Empty tables add no field; a biz table holding a=1 gives BIZ.key the value {"a":"1"}.
        if (!clientParams.isEmpty()) {
            item.put(LogParamType.CLIENT.key, JSON.toJSONString(clientParams))
        }
        if (!appParams.isEmpty()) {
            item.put(LogParamType.APP.key, JSON.toJSONString(appParams))
        }
        if (!userParams.isEmpty()) {
            item.put(LogParamType.USER.key, JSON.toJSONString(userParams))
        }
        if (!bizParams.isEmpty()) {
            item.put(LogParamType.BIZ.key, JSON.toJSONString(bizParams))
        }
        if (!roomParams.isEmpty()) {
            item.put(LogParamType.ROOM.key, JSON.toJSONString(roomParams))
        }

        // The full item is logged only while the component reports itself enabled.
        if ( LiveLogComponent.getInstance().isEnabled()) {
            Logger.log("LiveLogBuilder log beforeCommit: ${item}")
        }
    }

    private fun afterCommit() {
        // This hook runs after the item was finished, or after its upload was launched.
        logTransformer?.apply {
            afterCommit(this@LiveLogBuilder)
        }
    }

    private val liveLogConfig
        get() = liveLogConfigLazy.value


    private val liveLogItem
        get() = liveLogItemLazy.value
    private val logTransformer
        get() = logTransformerLazy.value
    private val traceId
        get() = traceIdLazy.value


}
