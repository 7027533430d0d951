package app.main.dinamic.handler

/**
 * The handler of the cards' tap events, registered with the card engine.
 */
class DXCardBaseEventHandler
