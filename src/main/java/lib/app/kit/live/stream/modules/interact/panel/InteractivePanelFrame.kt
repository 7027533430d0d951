package lib.app.kit.live.stream.modules.interact.panel

import android.content.Context
import android.view.ViewGroup
import com.r2.diablo.live.livestream.adapterImpl.interactive.custom.NgInteractPanelView
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.taobao.alilive.interactive.mediaplatform.container.TBLiveInteractiveComponent
import com.taobao.taolive.sdk.model.TBLiveDataModel

/**
 * The live room's interactive panel: the frame the room adds, holding the app's panel view
 * (NgInteractPanelView: the grid of entries - share, fans group, gift effect, mic, report, ... - by
 * component name). The panel view listens on the room's event bus while the frame lives: entries
 * the component list marks for the panel come in, and a tap on an entry closes the panel and posts
 * "com.taobao.taolive.room.click_inteact_panel" with the component (or opens the component by name).
 */
class InteractivePanelFrame(
        context: Context,
        landscape: Boolean,
        dataModel: TBLiveDataModel?,
        panelContainer: ViewGroup
) : BaseLiveFrame(context, landscape, dataModel) {

    val panelView = NgInteractPanelView(context, panelContainer, dataModel, null, landscape)

    init {
        panelView.register()
    }

    fun addItem(component: TBLiveInteractiveComponent) {
        panelView.addComponent(component)
    }

    fun removeItem(name: String?) {
        panelView.removeComponent(name)
    }

    fun hasItem(name: String): Boolean = panelView.hasComponent(name)

    fun getCount(): Int = panelView.panelViewSize

    override fun show() {
        super.show()
        panelView.show()
    }

    override fun hide() {
        super.hide()
        panelView.hide()
    }

    override fun onDestroy() {
        panelView.unregister()
        super.onDestroy()
    }
}
