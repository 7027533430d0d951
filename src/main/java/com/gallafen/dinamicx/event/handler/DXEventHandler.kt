package com.gallafen.dinamicx.event.handler

import com.gallafen.dinamicx.DinamicFragment

/**
 * The list page's handler of its templates' view events, registered with the page's DinamicX engine.
 */
class DXEventHandler(val page: DinamicFragment)
