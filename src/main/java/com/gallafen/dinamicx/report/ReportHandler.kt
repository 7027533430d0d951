package com.gallafen.dinamicx.report

import com.gallafen.dinamicx.DinamicFrameLayoutFragment

/**
 * The page's handler of its template's "jym_common_click" events (click statistics of the page),
 * registered with the page's DinamicX engine.
 */
class ReportHandler(val page: DinamicFrameLayoutFragment)
