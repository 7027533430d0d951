package app.main.dinamic.listener

import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment

/**
 * The page that shows DinamicX cards: the cards' event handlers act on it.
 */
class DXCardHost(val fragment: BaseFragment)
