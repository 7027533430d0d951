package app.main.dinamic.event

import app.main.dinamic.listener.DXCardHost

/**
 * The cards' view event widgets: the Builder, registered with the card engine, builds one for
 * each such node of a card.
 */
class TemplateEventHandler {
    class Builder(val host: DXCardHost)
}
