package app.main.dinamic.event.custom

/**
 * The cards' custom events, registered with the card engine.
 */
class DXCustomEventHandler
