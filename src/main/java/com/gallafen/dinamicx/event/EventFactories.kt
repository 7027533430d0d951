package com.gallafen.dinamicx.event

/**
 * The template's custom events: the Factory, registered with the page's DinamicX engine, makes the
 * events that the engine raises for them.
 */
class EventFactories {
    class Factory
}
