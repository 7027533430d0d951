package com.gallafen.dinamicx.action

import com.gallafen.dinamicx.DinamicFragment

/**
 * The list page's handler of its templates' "jym_common_click" events, registered with the page's
 * DinamicX engine.
 */
class DXClickHandler(val page: DinamicFragment)
