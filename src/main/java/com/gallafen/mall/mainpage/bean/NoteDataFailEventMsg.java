package com.gallafen.mall.mainpage.bean;

/**
 * The event posted when the home page notes could not be fetched.
 */
public class NoteDataFailEventMsg {
}
