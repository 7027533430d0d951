package com.r2.diablo.base.crashlytics.ktx

import com.r2.diablo.base.crashlytics.DiablobaseCrashlytics

/**
 * Receiver of a setCustomKeys block: the block sets the custom keys on [crashlytics].
 */
class KeyValueBuilder(val crashlytics: DiablobaseCrashlytics)
