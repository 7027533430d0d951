package com.gallafen.dinamicx.handler

/**
 * The handler of a template's scroll events, registered with the page's DinamicX engine.
 */
class ScrollHandler
