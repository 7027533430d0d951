/*
 * Wraps the message service for two calls: fetching one page of a category's messages and marking
 * a category as read. The service object is created from the locator only on first use and then
 * reused for later calls. Both suspend methods build a request of named fields and return the
 * service's wrapped result unchanged.
 */
package com.gallafen.mall.message.repository

import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.mall.message.model.SecondaryMessageResult
import com.gallafen.common.mtop.ApiServiceManager as ServiceLocator
import shared.app.biz.message.MessageApi
import shared.app.biz.message.model.SecondaryMessageParams
import com.gallafen.arch.netadapter.retrofit.base.Response as DataResult
import com.gallafen.common.mtop.RequestParams as RequestBuilder

class SecondaryMessageRepository {
    private val messageApi: Lazy<MessageApi> = lazy {
        ServiceLocator.create(MessageApi::class.java)
    }

    private fun getMessageApi(): MessageApi {
        return messageApi.value
    }

    suspend fun fetchPage(params: SecondaryMessageParams): DataResult<DiabloDataResult<SecondaryMessageResult>> {
        // Page requests are keyed by category, page, page size and lastGroupDateTime, all passed
        // through from params.
        val data = RequestBuilder.newBuilder()
            .add("messageCategory", params.messageCategory)
            .add("lastGroupDateTime", params.lastGroupDateTime)
            .add("page", params.page)
            .add("pageSize", params.pageSize)
            .build()
        return getMessageApi().fetchList(data)
    }

    suspend fun markCategoryRead(messageCategory: Int):  DataResult<DiabloDataResult<Boolean>> {
        val data = RequestBuilder.newBuilder()
            .add("messageCategory", messageCategory)
            .build()
        return getMessageApi().markRead(data)
    }
}
