package com.gallafen.mall.search;

/** Whether the old search logs its parse errors (debug builds only). */
class JYMConfig {
    static final boolean DEBUG = false;
}
