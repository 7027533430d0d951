package com.gallafen.base.net.host

/** The server environment the app runs against. */
enum class Env {
    ONLINE, PREPARE, TEST
}
