package com.gallafen.dinamicx.load

/**
 * The DinamicX template a load is about: its name, version and url (reported as its type).
 */
class DinamicLoadInfo(val name: String?, val version: Long?, val type: String?) {
    override fun toString(): String = "DinamicLoadInfo(name=$name, version=$version, type=$type)"
}
