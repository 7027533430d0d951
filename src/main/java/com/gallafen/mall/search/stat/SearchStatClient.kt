/*
 * Logs search-page click and show events through BizLogBuilder and keeps the state those events
 * carry: the current keyword, its source, a query id and the experiment ids. statSearch stores the
 * keyword and makes a new query id, then addStatParams stamps that state onto each result item,
 * and the result logs read it back from the item. Show events are logged once per key, tracked in
 * two sets. Every event except the empty-result one is dropped while the search type is 3.
 */
package com.gallafen.mall.search.stat

import androidx.collection.ArraySet
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.common.stat.BizLogPage
import com.gallafen.mall.search.model.GameItem
import java.util.UUID

class SearchStatClient {
    var mExperimentId: String = ""
    var mAbTestId: String = ""
    private var mKeyword: String = ""
    private var mQueryId: String = ""
    private var mKeywordType: String = "keyboard"
    private var mSearchType = 1

    /**
     * Keys are hash codes, so distinct items with equal hashes count as one. clearExposureList
     * empties only the result set, so a history item is shown once per client.
     */
    private val mHasResultExposureSet = ArraySet<Int>()
    private val mHasHistoryExposureSet = ArraySet<Int>()

    fun statSearchHistoryClick(item: SearchHistoryStatBean, logPage: BizLogPage) {
        if (noStat()) {
            return
        }
        // Only the history button carries a position: position 2 gives "3", while any other button
        // gives "0", which also leaves the position argument out.
        val position = if (item.btnName == "btn_his") item.positionStr else "0"
        val builder = BizLogBuilder.makeClick("click")
        builder.withSpm(generateSpm("search", item.cardName, position), logPage)
        builder.putArgIfNotEmpty("card_name", item.cardName)
        builder.putArgIfNotEmpty("btn_name", item.btnName)
        builder.putArgIfNotEmpty("item_name", item.itemName)
        if (position != "0") {
            builder.putArg("position", position)
        }
        if (item.num != 0) {
            builder.putArg("num", item.num)
        }
        builder.commit()
    }

    fun statSearchHistoryShow(item: SearchHistoryStatBean, bizLogPage: BizLogPage) {
        if (noStat()) {
            return
        }
        // Keyed on the name's hash; a null name hashes to 0, so all unnamed items share one key.
        if (!hasHistoryExposure(item.itemName.hashCode())) {
            BizLogBuilder.makeShow("show")
                .withSpm(generateSpm("search", "history", item.positionStr), bizLogPage)
                .putArg("card_name", "history")
                .putArg("item_name", item.itemName)
                .putArg("position", item.positionStr)
                .putArg("num", item.num)
                .commit()
            putHasHistoryExposure(item.itemName.hashCode())
        }
    }

    fun statSearchResultShow(list: List<GameItem>?) {
        list?.forEach {
            if (!hasExposure(it.hashCode())) {
                // num is the size of the whole list, and the item is marked as seen even when
                // noStat drops the log.
                statSearchResult(true, list.size.toString(), it)
                putHasExposure(it.hashCode())
            }
        }
    }

    fun statSearchResultClick(item: GameItem) {
        statSearchResult(false, "", item)
    }

    private fun statSearchResult(isShow: Boolean, num: String, item: GameItem) {
        if (noStat()) {
            return
        }
        val builder = if (isShow) {
            BizLogBuilder.makeShow("show")
        } else {
            BizLogBuilder.makeClick("click")
        }
        // Both spm strings are fixed, for example "gcmall.search_srp.0.0".
        builder.withSpm("search_srp", generateSpm("search_srp", "0", "0"), generateSpm("search", "0", "0"), "")
        builder.putArg("item_type", item.type)
        if (item.gameId != 0) {
            builder.putArg("item_id", item.gameId)
        }
        builder.putArg("card_name", "list")
        builder.putArg("position", item.position)
        builder.putArgIfNotEmpty("item_name", item.gameName)
        builder.putArgIfNotEmpty("num", num)
        builder.putArgIfNotEmpty("recid", item.slotId)
        builder.putArgIfNotEmpty("experiment_id", mExperimentId)
        builder.putArgIfNotEmpty("abtest_id", mAbTestId)
        // These values come from the item, so they hold what was current when addStatParams ran,
        // not the client's current values.
        builder.putArg("query_id", item.queryId)
        builder.putArg("keyword", item.keyword)
        builder.putArg("keyword_type", item.keywordType)
        builder.commit()
    }

    /**
     * Unlike the other events, this one reads the client's own keyword and query id fields.
     */
    fun statSearchResultEmpty(bizLogPage: BizLogPage) {
        BizLogBuilder.makeShow("show")
            .withSpm(generateSpm("search_srp", "blank", "0"), bizLogPage)
            .putArgIfNotEmpty("experiment_id", mExperimentId)
            .putArgIfNotEmpty("abtest_id", mAbTestId)
            .putArgIfNotEmpty("query_id", mQueryId)
            .putArg("keyword", mKeyword)
            .putArg("keyword_type", mKeywordType)
            .putArg("card_name", "blank")
            .commit()
    }

    fun setSearchType(searchType: Int) {
        mSearchType = searchType
    }

    /** The search page's name for setSearchType. */
    fun setLastType(searchType: Int) = setSearchType(searchType)

    /** A click on the search page (history chip, delete, search button): logged as a history click. */
    fun statClick(event: SearchHistoryStatBean, logPage: BizLogPage) = statSearchHistoryClick(event, logPage)

    /** A history chip shown on the search page. */
    fun statExpose(event: SearchHistoryStatBean, logPage: BizLogPage) = statSearchHistoryShow(event, logPage)

    /** A search starts from the keyboard or a history chip: the keyword and its source, with a new query id. */
    fun statSearch(keywordType: String, keyword: String) {
        // The keyword is stored before the new id is made, and addStatParams must run after this
        // to stamp the new pair onto the items.
        setKeywordAndType(keywordType, keyword)
        generateQueryId()
    }

    /** A new search: the results shown so far are logged again when they show again. */
    fun onSearchStart() = clearExposureList()

    fun setKeywordAndType(keywordType: String, keyword: String) {
        mKeywordType = keywordType
        mKeyword = keyword
    }

    fun getKeyWord() = mKeyword

    fun getQueryId() = mQueryId

    fun getKeywordType() = mKeywordType

    fun generateQueryId() {
        mQueryId = UUID.randomUUID().toString()
    }

    fun clearExposureList() {
        mHasResultExposureSet.clear()
    }

    private fun hasExposure(itemHash: Int): Boolean {
        return mHasResultExposureSet.contains(itemHash)
    }

    private fun putHasExposure(itemHash: Int) {
        mHasResultExposureSet.add(itemHash)
    }

    private fun hasHistoryExposure(itemHash: Int): Boolean {
        return mHasHistoryExposureSet.contains(itemHash)
    }

    private fun putHasHistoryExposure(itemHash: Int) {
        mHasHistoryExposureSet.add(itemHash)
    }

    /**
     * Search type 3 is the only value that silences logging; setSearchType and setLastType change
     * it.
     */
    fun noStat(): Boolean {
        return mSearchType == 3
    }

    fun addStatParams(list: List<GameItem>?) {
        list?.forEachIndexed { index, item ->
            item.position = (index + 1).toString()
            item.queryId = getQueryId()
            item.keyword = getKeyWord()
            item.keywordType = getKeywordType()
        }
    }

    private fun generateSpm(page: String, block: String?, position: String): String {
        // A null block appears as the text null, so ("search", null, "3") gives
        // "gcmall.search.null.3".
        return "gcmall.$page.$block.$position"
    }
}

/**
 * Skips both null and empty values and returns the same builder, so it can sit in a call chain.
 */
fun BizLogBuilder.putArgIfNotEmpty(key: String, value: String?): BizLogBuilder {
    if (!value.isNullOrEmpty()) {
        this.putArg(key, value)
    }
    return this
}
