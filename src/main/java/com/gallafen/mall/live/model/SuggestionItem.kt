package com.gallafen.mall.live.model

/**
 * A suggested word of the live search, its typed keyword highlighted in [text]; shown as an
 * arrow-text row.
 */
data class SuggestionItem(val text: CharSequence?)
