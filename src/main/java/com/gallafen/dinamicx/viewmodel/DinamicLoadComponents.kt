/*
 * Payload carrying a components string and its page statistics.
 */
package com.gallafen.dinamicx.viewmodel

import androidx.annotation.Keep

@Keep
class DinamicLoadComponents {
    var components: String? = null
    var pageStat: PageStat? = null
}
