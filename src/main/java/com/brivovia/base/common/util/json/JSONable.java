package com.brivovia.base.common.util.json;

/**
 * Marks a request object whose toString() is its JSON text.
 */
public interface JSONable {
}
