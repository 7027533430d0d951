/*
 * Measures startup timing across ad and product-data stages with SystemClock.elapsedRealtime and
 * reports the values through PageTracker. All state lives in mutable companion fields shared by
 * the record functions. Each function stamps its own time and subtracts the stamp left by the
 * previous one, so they depend on this call order: recordAdStartTime, recordMostStartTime,
 * recordFlowStartTime, recordRefreshTime, recordRequestTime, recordFinishTime,
 * recordToDataRequestFinishTime.
 */
package com.gallafen.mall.manager

import android.os.SystemClock
import com.gallafen.mall.common.stat.PageTracker
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ApmLogManager {

    companion object {

        //广告刷新耗时类型
        val adActionName: String = "action_init_time_trace_ad"

        //请求商品数据耗时上报类型
        val mostActionName: String = "action_init_time_trace_most"

        //请求商品开始耗时
        var dataStartTime: Long = 0

        //广告刷新耗时
        var refreshDuration: Long = 0

        //广告展示完成耗时
        var finishTime: Long = 0

        //广告刷新开始时间
        var refreshStartTime: Long = 0
            set(value) { field = value }

        //请求商品耗时
        var dataRequestStartTime: Long = 0

        //请求商品到数据展示耗时
        var flowDuration: Long = 0

        //flow开始时间
        var flowStartTime: Long = 0

        //广告开始请求时间
        var adStartTime: Long = 0

        /**
         * Holds the timestamp taken in recordMostStartTime rather than a span; recordFlowStartTime
         * measures from it.
         */
        var adDuration: Long = 0

        //广告请求结束时间
        var mostStartTime: Long = 0

        //广告请求耗时
        var mostDuration: Long = 0

        /**
         * Likewise the timestamp from recordFlowStartTime, which recordRefreshTime measures from.
         */
        var dataDuration: Long = 0

        //请求商品
        var requestStartTime: Long = 0

        //请求商品耗时
        var requestDuration: Long = 0

        var dataRequestFinishTime: Long = 0

        /**
         * Latch that lets recordToDataRequestFinishTime report only once, because it is never set
         * back to false here.
         */
        var adStarted = false

        private val traceId = UUID.randomUUID().toString()

        fun recordToAdvFinishTime() {
            refreshStartTime = SystemClock.elapsedRealtime()
            refreshDuration = SystemClock.elapsedRealtime() - refreshStartTime
            GlobalScope.launch(Dispatchers.Default) {
                PageTracker.trackEvent(
                    null,
                    adActionName,
                    refreshDuration.toString(), null, null
                )
            }
        }

        fun recordToDataRequestFinishTime() {
            if (adStarted)return
            adStarted = true
            dataRequestFinishTime = SystemClock.elapsedRealtime()
            flowDuration = SystemClock.elapsedRealtime() - flowStartTime
            val totalDuration = SystemClock.elapsedRealtime() - adStartTime
            // Six gaps are joined with dashes in stage order, from ad start through to this call.
            // For example, 120-300-50-800-40-600 means 120 ms from ad start to recordMostStartTime
            // and 600 ms from recordFinishTime to here.
            var value =
                dataStartTime.toString() + "-" + mostDuration + "-" + dataRequestStartTime + "-" + requestDuration + "-" + finishTime + "-" + flowDuration
            // Tracking runs on Dispatchers.Default in GlobalScope, so the caller does not wait for
            // the report.
            GlobalScope.launch(Dispatchers.Default) {
                PageTracker.trackEvent(
                    null,
                    mostActionName,
                    value, null, null
                )
            }
        }

        fun recordMostStartTime() {
            adDuration = SystemClock.elapsedRealtime()
            // If recordAdStartTime has not run, adStartTime is still 0 and this gap becomes the
            // whole elapsed-realtime value.
            dataStartTime = SystemClock.elapsedRealtime() - adStartTime
        }

        fun recordFlowStartTime() {
            dataDuration = SystemClock.elapsedRealtime()
            mostDuration = SystemClock.elapsedRealtime() - adDuration
        }

        fun recordRefreshTime() {
            mostStartTime = SystemClock.elapsedRealtime()
            dataRequestStartTime =  SystemClock.elapsedRealtime() - dataDuration
        }

        fun recordRequestTime() {
            requestStartTime = SystemClock.elapsedRealtime()
            requestDuration = SystemClock.elapsedRealtime() - mostStartTime
        }

        fun recordAdStartTime() {
            adStartTime = SystemClock.elapsedRealtime()
        }

        fun recordFinishTime() {
            flowStartTime = SystemClock.elapsedRealtime()
            // flowStartTime set just above is what recordToDataRequestFinishTime later subtracts
            // to get flowDuration.
            finishTime = SystemClock.elapsedRealtime() - requestStartTime
        }
    }
}
