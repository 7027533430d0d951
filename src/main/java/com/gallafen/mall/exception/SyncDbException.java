/*
 * A checked exception that carries only a message string.
 */
package com.gallafen.mall.exception;

/**
 * 同步数据库失败的异常类
 */

public class SyncDbException  extends Exception{

    public SyncDbException(String msg){
        super(msg);
    }
}
