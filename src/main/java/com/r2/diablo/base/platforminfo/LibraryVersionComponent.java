/*
 * Makes a component whose factory records a module's name and version in the global registrar and
 * returns them as a LibraryVersion.
 */
package com.r2.diablo.base.platforminfo;

import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentFactory;

/**
 * The component that records a module's library version in GlobalLibraryVersionRegistrar when the
 * default app starts.
 */
public final class LibraryVersionComponent {

    private LibraryVersionComponent() {
    }

    public static Component<?> create(final String sdkName, final String version) {
        return Component.builder(LibraryVersion.class)
            .factory(new ComponentFactory<LibraryVersion>() {
                @Override
                public LibraryVersion create(ComponentContainer container) {
                    // The registrar is written as a side effect of creation: at start in the
                    // default app, where the component is eager, and otherwise only when something
                    // first creates it.
                    GlobalLibraryVersionRegistrar.getInstance().registerVersion(sdkName, version);
                    return LibraryVersion.create(sdkName, version);
                }
            })
            .eagerInDefaultApp()
            .build();
    }
}
