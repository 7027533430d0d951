/*
 * Declares an empty public class with no fields or methods.
 */
package com.taobao.android.routine;

public class UiAsyncTaskDemo{
}
