/*
 * Registers the messaging component with the component framework. Its factory builds
 * DiablobaseMesssaging from the DiablobaseApp and DiablobaseLocalStorage resolved from the
 * container, and eagerInDefaultApp marks it for eager creation in the default app. A library
 * version component under the SDK name is published alongside it.
 */
package com.r2.diablo.base.cloudmessage;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.localstorage.DiablobaseLocalStorage;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

public class DiablobaseMessagingRegister implements ComponentRegistrar {
    public static final String SDK_NAME = "diablo-messaging";

    /**
     * Subclasses should implement this method to return the components that are managed by their
     * containing library.
     *
     * @return a list of components.
     */
    @Override
    public List<Component<?>> getComponents() {
        // All three dependencies are declared required, so the container must provide each of them
        // before the factory runs; the factory itself reads two.
        return Arrays.asList(
                Component.builder(DiablobaseMesssaging.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .add(Dependency.required(DiablobaseLocalStorage.class))
                        .factory(
                                container -> providesDiablobaseMessaging(container))
                        .eagerInDefaultApp()
                        .build(),LibraryVersionComponent.create(SDK_NAME, "1.0.3.110")
        );
    }

    private DiablobaseMesssaging providesDiablobaseMessaging(ComponentContainer container) {

        return new DiablobaseMesssaging(
                container.get(DiablobaseApp.class),
                container.get(DiablobaseLocalStorage.class));

    }

}
