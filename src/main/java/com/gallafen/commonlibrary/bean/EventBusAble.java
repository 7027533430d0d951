package com.gallafen.commonlibrary.bean;

/** Marks an object that is posted on the event bus. */
public interface EventBusAble {
}
