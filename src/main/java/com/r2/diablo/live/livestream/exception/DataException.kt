package com.r2.diablo.live.livestream.exception

import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

/**
 * Carries an optional error code beside the message. The message is also handed to Throwable, so
 * message and errorMessage read the same text.
 */
class DataException(errorCode: String?, errorMessage: String?) : Throwable(errorMessage) {

    private val backingErrorCode = errorCode
    val errorCode: String?
        get() {
            val change = ipChange
            return if (AndroidInstantRuntime.support(change, "2087461538")) change!!.`ipc$dispatch`(
                "2087461538",
                arrayOf<Any?>(this)
            ) as String? else backingErrorCode
        }
    private val backingErrorMessage = errorMessage ?: ""
    val errorMessage: String
        get() {
            val change = ipChange
            return if (AndroidInstantRuntime.support(change, "-1203536728")) change!!.`ipc$dispatch`(
                "-1203536728",
                arrayOf<Any?>(this)
            ) as String else backingErrorMessage
        }

    companion object {

        @Transient
        private var ipChange: IpChange? = null
        const val CODE_DATA_NULL = "code_data_null"

        /** The empty-data error, under the name the repositories use. */
        fun emptyData(): DataException = createEmpty()

        /** The same empty-data error, under the name the replay repository reads it by. */
        fun throwDataIsNull(): DataException = createEmpty()

        /** The same empty-data error, under the name the user profile flow reads it by (a success without data). */
        fun unknown(): DataException = createEmpty()

        /**
         * Builds the empty-data error. Its code is the same string as CODE_DATA_NULL.
         */
        fun createEmpty(): DataException {
            val change = ipChange
            return if (AndroidInstantRuntime.support(change, "1257490995")) change!!.`ipc$dispatch`(
                "1257490995",
                arrayOf<Any?>(this)
            ) as DataException else DataException("code_data_null", "数据为空")
        }
    }
}
