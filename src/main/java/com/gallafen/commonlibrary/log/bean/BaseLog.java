/*
 * Empty serializable base type for log beans; it declares no fields or methods.
 */
package com.gallafen.commonlibrary.log.bean;

import java.io.Serializable;

public class BaseLog implements Serializable {
}
