/* Stand-in for the maker's launch statistics: the launch's stage times go to the log (StatReporter). */
package lib.app.mall.launch.stat

class LaunchStatistics
