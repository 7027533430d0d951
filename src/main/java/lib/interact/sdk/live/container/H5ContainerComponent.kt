package lib.interact.sdk.live.container

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import com.taobao.alilive.interactive.mediaplatform.container.h5.H5Container
import com.taobao.taolive.sdk.model.TBLiveDataModel
import com.taobao.taolive.sdk.ui.component.IComponent

/**
 * The live room's H5 layer: an H5 container in the attached view that renders the live's dynamic
 * render page (the video info's h5DynamicRenderUrl), destroyed with the room.
 */
class H5ContainerComponent(
        private val context: Context,
        private val landscape: Boolean,
        private val dataModel: TBLiveDataModel?
) : IComponent {

    private var parent: ViewGroup? = null
    var container: H5Container? = null
        private set

    fun attachView(view: View?) {
        parent = view as? ViewGroup
    }

    fun onCreateView(viewStub: ViewStub?) {
        val parent = parent ?: return
        val url = dataModel?.mVideoInfo?.dynamicRender?.h5DynamicRenderUrl
        if (url.isNullOrEmpty()) {
            return
        }
        val h5 = H5Container(context, parent)
        h5.render(url)
        container = h5
    }

    override fun onCreate() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {}

    override fun onDestroy() {
        container?.destroy()
        container = null
    }
}
