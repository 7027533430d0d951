package com.gallafen.dinamicx.handler

/**
 * The handler of a template's tap events, registered with the page's DinamicX engine.
 */
class TapHandler
