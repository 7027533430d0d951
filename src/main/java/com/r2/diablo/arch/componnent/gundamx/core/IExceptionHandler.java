package com.r2.diablo.arch.componnent.gundamx.core;

/**
 *
 * 异常处理
 */
public interface IExceptionHandler {

}
