package com.gallafen.developers.api

/** The app's hosts as the developer tools show them. */
interface EnvAdapter {
    /** The host of the web pages, whose cookie carries the environment tag. */
    fun getWebHost(): String?

    /** Appends one "name: host" line per host to the builder and returns its text. */
    fun appendEnvLog(stringBuilder: StringBuilder): String
}
