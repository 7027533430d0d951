package com.gallafen.dinamicx.event.handler

import com.gallafen.dinamicx.DinamicFrameLayoutFragment

/**
 * The page's handler of its template's view events, registered with the page's DinamicX engine;
 * the engine hands it the events that the rendered template raises.
 */
class ViewEventHandler(val page: DinamicFrameLayoutFragment)
