/*
 * Adds no behavior to CustomWVWebChrome; it only gives the browser package a subtype of it.
 */
package com.gallafen.mall.browser;

import com.gallafen.mall.third.windvane.CustomWVWebChrome;

public class BaseWebChrome extends CustomWVWebChrome {
}
