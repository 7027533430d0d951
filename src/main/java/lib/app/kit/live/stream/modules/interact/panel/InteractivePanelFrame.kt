package lib.app.kit.live.stream.modules.interact.panel

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.r2.diablo.live.base.lib.event.EventBus
import com.r2.diablo.live.livestream.ui.frame.BaseLiveFrame
import com.taobao.alilive.interactive.mediaplatform.container.TBLiveInteractiveComponent
import com.taobao.taolive.sdk.model.TBLiveDataModel

/**
 * The live room's interactive panel: the entries (share, fans group, gift effect, mic, report, ...)
 * by component name, in the order added. Shown, it lists each entry's label; a tap posts
 * "com.taobao.taolive.room.click_inteact_panel" with the component and closes the panel.
 */
class InteractivePanelFrame(
        context: Context,
        landscape: Boolean,
        dataModel: TBLiveDataModel?,
        private val panelContainer: ViewGroup
) : BaseLiveFrame(context, landscape, dataModel) {

    private val items = LinkedHashMap<String, TBLiveInteractiveComponent>()
    private var list: LinearLayout? = null

    fun addItem(component: TBLiveInteractiveComponent) {
        val name = component.name ?: return
        items[name] = component
        if (isVisible) render()
    }

    fun removeItem(name: String?) {
        if (name != null && items.remove(name) != null && isVisible) render()
    }

    fun hasItem(name: String): Boolean = items.containsKey(name)

    fun getCount(): Int = items.size

    override fun show() {
        super.show()
        panelContainer.visibility = View.VISIBLE
        render()
    }

    override fun hide() {
        super.hide()
        panelContainer.visibility = View.GONE
    }

    private fun render() {
        val layout = list ?: LinearLayout(mContext).also {
            it.orientation = LinearLayout.VERTICAL
            it.setBackgroundColor(Color.parseColor("#E6202024"))
            panelContainer.addView(it, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            list = it
        }
        layout.removeAllViews()
        for (component in items.values) {
            val entry = TextView(mContext)
            entry.text = component.label ?: component.name
            entry.setTextColor(Color.WHITE)
            entry.gravity = Gravity.CENTER_VERTICAL
            entry.setPadding(32, 24, 32, 24)
            entry.setOnClickListener {
                hide()
                EventBus.getInstance().post("com.taobao.taolive.room.click_inteact_panel", component)
            }
            layout.addView(entry)
        }
    }
}
