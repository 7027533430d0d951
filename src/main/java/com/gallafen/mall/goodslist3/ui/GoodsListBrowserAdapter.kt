/*
 * Supplies a ViewPager2 with one GoodBrowserFragment per goods item, and the page count is
 * whatever callers assign to count. For each position it fetches the item from the provider and
 * records the position in the shared visitSet. It then builds up to two image groups, inspection
 * report images and seller images, reducing each image to a cover URL and a full-size URL. These
 * groups go into the fragment's arguments as JSON, together with the tab to open first. The item,
 * the list params, the position and the parent's "spm" string are set on the fragment as well.
 */
package com.gallafen.mall.goodslist3.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings
import com.r2.diablo.arch.library.base.util.JsonUtils
import com.gallafen.commonlibrary.utils.StringUtils as StringUtil
import app.mall.goods.list.ui.GoodsBrowserDataProvider
import com.gallafen.picture.api.CoverImageInfo
import com.gallafen.picture.api.ImagesItem

class GoodsListBrowserAdapter(
        private val visitSet: MutableSet<Int>,
        private val provider: GoodsBrowserDataProvider?,
        private val parent: GoodsListBrowserFragment
) : FragmentStateAdapter(parent) {
    /**
     * Holds the stored guide flag read by the previous createFragment call. If it was true, the
     * next call writes false to storage. So when storage holds true, the first page created reads
     * true, and the second page stores false and then reads false.
     */
    private var guideShown = false
    /**
     * Starts at 0, so no pages are created until a caller sets it.
     */
    var count = 0

    override fun createFragment(position: Int): Fragment {
        val instance = GoodBrowserFragment()
        val loadListBean = provider?.getGoodsItem(position)
        visitSet.add(position)
        val imageList = ArrayList<ImagesItem>()

        val inspectReport = loadListBean?.inspectReportBasicInfoDTO
        val listImages: ArrayList<CoverImageInfo> = ArrayList()
        val inspectReportCount = inspectReport?.imageList?.size ?: 0
        inspectReport?.imageList?.let { reportImages ->
            reportImages.forEach {
                // The full-size URL is the first non-empty value among fixedOriginImage,
                // originImage and wapThumbnail, falling back to fixedWapThumbnail. The cover URL
                // always comes from fixedWapThumbnail.
                val imgUrl = when {
                    StringUtil.isNotEmpty(it.fixedOriginImage) -> validUrl(it.fixedOriginImage)
                    StringUtil.isNotEmpty(it.originImage) -> validUrl(it.originImage)
                    StringUtil.isNotEmpty(it.wapThumbnail) -> validUrl(it.wapThumbnail)
                    else -> validUrl(it.fixedWapThumbnail)
                }

                val coverImgUrl = validUrl(it.fixedWapThumbnail)
                listImages.add(CoverImageInfo(coverImgUrl, imgUrl))
            }
            // The report group is added whenever the report has an image list, even an empty one.
            imageList.add(ImagesItem("", listImages, "验号报告"))
        }

        // The seller group's title depends on the vmosInspect flag of the report.
        val sellerTitle = if (loadListBean?.inspectReportBasicInfoDTO?.vmosInspect == true) "发布时验号截图" else "卖家上传"
        val listImages1: ArrayList<CoverImageInfo> = ArrayList()
        val sellerImageListCount = loadListBean?.images?.size ?: 0
        loadListBean?.images?.let { sellerImages ->
            sellerImages.forEach {
                val imgUrl = when {
                    StringUtil.isNotEmpty(it.fixedOriginImage) -> validUrl(it.fixedOriginImage)
                    StringUtil.isNotEmpty(it.originImage) -> validUrl(it.originImage)
                    StringUtil.isNotEmpty(it.wapThumbnail) -> validUrl(it.wapThumbnail)
                    else -> validUrl(it.fixedWapThumbnail)
                }
                val coverImgUrl = validUrl(it.fixedWapThumbnail)
                listImages1.add(CoverImageInfo(coverImgUrl, imgUrl))
            }
            imageList.add(ImagesItem("", listImages1, sellerTitle))
        }

        loadListBean?.let {
            instance.goodsListBean = it
        }
        provider?.getGoodsListParams()?.let {
            instance.params = it
        }

        // 引导已显示过则记下，再读取是否还需显示引导
        if (guideShown) {
            guideShown = false
            EnvironmentSettings.getInstance().getKeyValueStorage().put("guide_goods_browser", false)
        }
        this.guideShown = EnvironmentSettings.getInstance().getKeyValueStorage().get("guide_goods_browser", true)
        instance.parentPosition = position
        instance.spmUrl = parent.getBundleWrapper().getString("spm")
        // The report tab opens first when it has at least as many images as the seller list;
        // otherwise the last group opens. For example, with 3 report images and 5 seller images
        // there are two groups, so the index is 1. With no report list and 2 seller images,
        // imageList has one group, so the index is 0.
        val tabIndex = if (inspectReportCount >= sellerImageListCount) 0 else imageList.size - 1

        instance.getBundleArguments().run {
            putInt("position", 0) // 点击的第多少张图片
            putInt("tab_index", tabIndex)  //第多少个tab
            putString("new_data", JsonUtils.toJson(imageList))
        }

        return instance
    }

    override fun getItemCount(): Int {
        return count
    }

    /**
     * A null URL stays null and an empty one becomes null. A URL starting with "http" (which also
     * covers "https") is kept. Anything else becomes "", so "//img/a.jpg" yields "".
     */
    private fun validUrl(url: String?): String? {
        if (url != null) {
            if (StringUtil.isEmpty(url)) {
                return null
            }
            return if (url.startsWith("http")) url else ""
        }
        return url
    }
}
