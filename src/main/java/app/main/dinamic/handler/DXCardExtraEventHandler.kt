package app.main.dinamic.handler

/**
 * The handler of the cards' exposure events, registered with the card engine.
 */
class DXCardExtraEventHandler
