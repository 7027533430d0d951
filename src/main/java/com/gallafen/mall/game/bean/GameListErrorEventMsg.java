/*
 * Has no fields or methods, so only its type carries meaning.
 */
package com.gallafen.mall.game.bean;

public class GameListErrorEventMsg {
}
