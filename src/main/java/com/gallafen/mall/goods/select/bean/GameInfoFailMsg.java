/*
 * An empty class with no fields or methods, so only its type carries meaning.
 */
package com.gallafen.mall.goods.select.bean;

public class GameInfoFailMsg {
}
