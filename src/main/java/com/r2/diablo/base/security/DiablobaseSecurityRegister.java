/*
 * Registers the security SDK with the component framework. One component builds
 * DiablobaseSecurity, requires the context and the app, and is marked eager in the default app; a
 * second publishes SDK_NAME with its version string.
 */
package com.r2.diablo.base.security;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

/**
 * @desc 获取安全组件对象
 */

public class DiablobaseSecurityRegister implements ComponentRegistrar {
    public static final String SDK_NAME = "diablo-security";
    @Override
    public List<Component<?>> getComponents() {
        return Arrays.asList(
                Component.builder(DiablobaseSecurity.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .factory(container -> providesDiablobaseSecurity(container))
                        .eagerInDefaultApp()
                        .build(),
                LibraryVersionComponent.create(SDK_NAME, "1.0.3.110")
        );
    }

    /**
     * The container argument is not used, and the new instance is uninitialised, so its cipher
     * methods return null until initialize runs.
     */
    private DiablobaseSecurity providesDiablobaseSecurity(ComponentContainer container) {
        return new DiablobaseSecurity();
    }
}
