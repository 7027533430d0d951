/*
 * Hands out one shared image loader, creating a PhenixImageLoader and constructing a
 * PhenixImageAssist whenever the stored loader is null or of another type.
 */
package com.r2.diablo.arch.component.imageloader;

import com.r2.diablo.arch.component.imageloader.phenix.PhenixImageAssist;
import com.r2.diablo.arch.component.imageloader.phenix.PhenixImageLoader;

public class ImageLoaderFactory {
  private static AbsImageLoader sImageLoader;

  public static AbsImageLoader getImageLoader() {
    if (sImageLoader instanceof PhenixImageLoader) {
      return sImageLoader;
    } else {
      sImageLoader = new PhenixImageLoader();
      new PhenixImageAssist();
      return sImageLoader;
    }
  }
}
