package com.gallafen.mall.main3.listener

/** What the v3 home page hands its game area: the games to show and what their cells report. */
interface GameAreaListener : GameListSource, GameItemListener
