package com.gallafen.mall.uploadpics.bean;

/** One picture of the album that the old chat's picture selector lists. */
public class ImageItem {
}
