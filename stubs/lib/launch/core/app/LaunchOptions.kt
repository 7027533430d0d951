/* Stand-in for the maker's launch library (superlaunch): options of a launch (its monitor). */
package lib.launch.core.app

class LaunchOptions(val monitor: Any? = null)
