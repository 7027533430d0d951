package com.gallafen.mall.launch.bean;

/**
 * The event posted when the package names of the games have been downloaded and loaded again.
 */
public class GamePkgDownloadFinishEventMsg {
}
