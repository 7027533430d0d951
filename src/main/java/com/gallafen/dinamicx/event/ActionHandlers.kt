package com.gallafen.dinamicx.event

import com.gallafen.dinamicx.DinamicFrameLayoutFragment

/**
 * The page's action widgets of its template: the Builder, registered with the page's DinamicX
 * engine, builds one for each action node that the engine renders.
 */
class ActionHandlers {
    class Builder(val page: DinamicFrameLayoutFragment)
}
