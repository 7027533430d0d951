/*
 * Response wrapper whose result holds the loaded components and page stat.
 */
package com.gallafen.dinamicx.viewmodel

import androidx.annotation.Keep

@Keep
class DinamicLoadResult {
    var result: DinamicLoadComponents? = null
}
