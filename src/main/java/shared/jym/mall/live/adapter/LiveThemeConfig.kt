package shared.jym.mall.live.adapter

import com.gallafen.mall.R
import com.r2.diablo.live.export.base.adapter.ThemeConfig
import com.r2.diablo.live.export.base.data.PageStateResource

/**
 * The app's look for live pages: the pictures of their empty, error and offline states (no loading
 * animation is shipped), and the anchor ranking type the viewer picked last.
 */
class LiveThemeConfig : ThemeConfig {
    override fun getPageStateResource(): PageStateResource {
        return PageStateResource("", R.drawable.common_empty, R.drawable.common_error, R.drawable.common_error)
    }

    override fun selectRankingType(rankingType: Int) {
        selectedRankingType = rankingType
    }

    companion object {
        /** The ranking type picked last on the anchor ranking; -1 before any pick. */
        @JvmStatic
        var selectedRankingType = -1
            private set
    }
}
