package app.main.dinamic.listener

import h.z.d.h0.u1.g.f_2

/**
 * Told how the fetch of a card's template came out.
 */
interface TemplateListener {
    fun onTemplateFetched(template: f_2)

    fun onTemplateDownloadFail(template: f_2)
}
