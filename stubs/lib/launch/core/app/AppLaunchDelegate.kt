/* Stand-in for the maker's launch library (superlaunch): the application's launch, per process. */
package lib.launch.core.app

import android.app.Application

interface AppLaunchDelegate {
    fun onApplicationCreate(application: Application, options: LaunchOptions?)
}
