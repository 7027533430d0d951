package app.main.dinamic.event

import app.main.dinamic.listener.DXCardHost

/**
 * The cards' action widgets: the Builder, registered with the card engine, builds one for each
 * action node of a card.
 */
class ActionEventHandler {
    class Builder(val host: DXCardHost)
}
