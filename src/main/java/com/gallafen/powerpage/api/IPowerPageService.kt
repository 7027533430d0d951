package com.gallafen.powerpage.api

/**
 * The power page service, served through Axis by its binder (`IPowerPageService$$AxisBinder`). No
 * caller in the tree names a member of it.
 */
interface IPowerPageService
