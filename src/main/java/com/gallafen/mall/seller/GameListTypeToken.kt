/*
 * Gson type token that keeps the List<Game> element type for parsing.
 */
package com.gallafen.mall.seller

import com.google.gson.reflect.TypeToken
import com.gallafen.mall.model.Game

class GameListTypeToken : TypeToken<List<Game>>()
