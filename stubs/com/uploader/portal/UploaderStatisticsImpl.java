/* Stand-in for the maker's file uploader SDK (not served): the statistics hook of the dependency bundle (the
   uploads' stats would go to the analytics SDK; the stand-in keeps none). */
package com.uploader.portal;

public class UploaderStatisticsImpl {
}
