/*
 * Map from scope key to shared owner, created on first access and kept in insertion order.
 */
package com.gallafen.common.ext

/* ktlint-disable */
val viewModelStoreOwnerMap: MutableMap<String, SharedViewModelStoreOwner> by lazy {
    LinkedHashMap<String, SharedViewModelStoreOwner>()
}

/* ktlint-enable */
