package app.main.dinamic.click

import app.main.dinamic.listener.DXCardHost

/**
 * The cards' "jym_common_click" events (click statistics of the page), registered with the card
 * engine.
 */
class CommonClickEventHandler(val host: DXCardHost)
