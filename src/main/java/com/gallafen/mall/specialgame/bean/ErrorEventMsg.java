package com.gallafen.mall.specialgame.bean;

/**
 * Posted on the event bus when the game zone's menu data could not be had; the select-menu
 * presenter tells its screen.
 */
public class ErrorEventMsg {
}
