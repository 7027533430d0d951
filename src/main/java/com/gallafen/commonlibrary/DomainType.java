package com.gallafen.commonlibrary;

/**
 * The kinds of server the app talks to; DomainsUtil maps each to its host.
 */
public enum DomainType {
    BASE,
    APP,
    WEB,
    IMAGE,
    IMHOST,
    FILE,
    MOCK,
    COC,
    ZUHAO
}
