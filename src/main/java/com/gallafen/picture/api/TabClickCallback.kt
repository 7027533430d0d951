package com.gallafen.picture.api

/**
 * Told by the picture browser when a tab of its header (a group of pictures, e.g. report or seller
 * pictures) is tapped: the group's name and how many pictures it holds.
 */
interface TabClickCallback {
    fun onClick(tabName: String?, photoNumber: Int?)
}
