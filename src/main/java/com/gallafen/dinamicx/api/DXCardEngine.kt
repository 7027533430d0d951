package com.gallafen.dinamicx.api

/**
 * A DinamicX card engine for one page, made by IDinamicxService.createDXCardEngine and handed back
 * to it for view holders and containers.
 */
interface DXCardEngine
