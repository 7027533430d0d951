package lib.arch.library.base.component.imageloader

/** Settings of the image loader's start: the share of loads measured and the cache size in bytes. */
class ImageLoadOptions {
    var statRate: Int = 0
    var cacheSize: Int = 0
}
