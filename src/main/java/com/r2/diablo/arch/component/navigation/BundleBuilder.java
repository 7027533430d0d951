/*
 * Collects entries into one fresh Bundle; create returns that same instance each time it is
 * called.
 */
package com.r2.diablo.arch.component.navigation;

import android.os.Bundle;

class BundleBuilder {

    private Bundle bundle;

    public BundleBuilder() {
        bundle = new Bundle();
    }

    public Bundle create() {
        return bundle;
    }

    public BundleBuilder putAll(Bundle b) {
        bundle.putAll(b);
        return this;
    }

}
