package com.gallafen.dinamicx.handler

/**
 * The handler of a template's exposure events, registered with the page's DinamicX engine.
 */
class ExposureHandler
