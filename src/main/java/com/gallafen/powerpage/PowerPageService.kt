package com.gallafen.powerpage

import com.gallafen.powerpage.api.IPowerPageService

/** The power page service that the binder builds (see IPowerPageService). */
class PowerPageService : IPowerPageService
