/*
 * Turns a NetworkBoundResource into a sequence of Resource states sent to a collector. It first
 * emits Loading with no data, then reads the database once and lets shouldFetch decide. If no
 * fetch is needed, it mirrors the database flow as Success. Otherwise it emits Loading with the
 * cached value and calls the network: on success it saves the processed response and mirrors the
 * database, and on error it calls onFetchFailed and emits Error with the cached data.
 */
package com.gallafen.arch.utils.data

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal suspend fun <ResultType, RequestType> NetworkBoundResource<ResultType, RequestType>.asFlowBody(
    collector: FlowCollector<Resource<ResultType>>
) {
    // State: Loading
    collector.emit(Resource.Loading(null))

    // Flow: Database cache
    val data = loadFromDb().first()

    if (!shouldFetch(data)) {
        // State: Success (with cache)

        val cachedSuccessFlow = loadFromDb().map { dbValue ->
            Resource.Success(data = dbValue)
        }
        // collect suspends until the database flow completes, so each later database change is
        // sent on as a new Success.
        cachedSuccessFlow.collect(collector)
    } else {
        // State: Loading (with cache)
        collector.emit(Resource.Loading(data))

        // Fetch from network
        val fetchedResult = fetchFromNetwork()

        when (fetchedResult) {
            is Resource.Success -> {
                val processedResult = processResponse(fetchedResult)
                // A null processed result skips the save, but the database is still mirrored
                // below.
                processedResult?.let {
                    saveCallResult(it)
                }

                // State: Success (from the database after saving)
                val remoteSuccessFlow = loadFromDb().map<ResultType, Resource.Success<ResultType>> { dbValue ->
                    Resource.Success(data = dbValue)
                }
                remoteSuccessFlow.collect(collector)
            }
            is Resource.Error -> {
                onFetchFailed()

                // State: Error (from network)
                collector.emit(Resource.Error(fetchedResult.message, data))
            }
        }
    }
}
