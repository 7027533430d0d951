/*
 * Gson type token carrying the List<RecentTrade> type for response parsing.
 */
package com.gallafen.mall.seller

import com.google.gson.reflect.TypeToken
import com.gallafen.mall.model.RecentTrade

class RecentTradeListTypeToken: TypeToken<List<RecentTrade>>()
