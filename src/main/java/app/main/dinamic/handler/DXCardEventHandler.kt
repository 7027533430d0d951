package app.main.dinamic.handler

/**
 * The handler of the cards' scroll events, registered with the card engine.
 */
class DXCardEventHandler
