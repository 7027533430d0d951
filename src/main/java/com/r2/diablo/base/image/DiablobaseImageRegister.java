/*
 * Registers DiablobaseImage with the component container, with Context, DiablobaseApp and EventBus
 * as required dependencies. It also adds a library version entry under SDK_NAME. The factory
 * builds a bare instance, so DiablobaseImage.initialize must still be called before any settings
 * take effect.
 */
package com.r2.diablo.base.image;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.components.EventBus;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

public class DiablobaseImageRegister implements ComponentRegistrar {

    public static final String SDK_NAME = "diablo-image";

    @Override
    public List<Component<?>> getComponents() {
        return Arrays.asList(
                Component.builder(DiablobaseImage.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .add(Dependency.required(EventBus.class))
                        .factory(container -> providesDiablobaseImage(container))
                        .eagerInDefaultApp()
                        .build(),
                LibraryVersionComponent.create(SDK_NAME, "1.0.3.110")
        );
    }

    /**
     * Ignores the container. The instance starts with no settings and an empty A/B mapping.
     */
    private DiablobaseImage providesDiablobaseImage(ComponentContainer container) {
        DiablobaseImage imageComponent = new DiablobaseImage();
        return imageComponent;
    }
}
