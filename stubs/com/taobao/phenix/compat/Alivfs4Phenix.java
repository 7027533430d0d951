/* Stand-in for the Phenix image library (the maker's, not served): sets up the disk cache; Glide, which loads the images here, keeps its own. */
package com.taobao.phenix.compat;

public class Alivfs4Phenix {
    public static void setupDiskCache() {
    }
}
