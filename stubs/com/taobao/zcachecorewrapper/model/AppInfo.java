/* Stand-in for the ZCache offline web-resource cache (the maker's, not served): the information on one offline
 * app (package). */
package com.taobao.zcachecorewrapper.model;

public class AppInfo {
}
