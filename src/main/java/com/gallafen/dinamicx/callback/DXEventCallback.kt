package com.gallafen.dinamicx.callback

/**
 * The list page's handler of its templates' tap events, registered with the page's DinamicX engine.
 */
class DXEventCallback
