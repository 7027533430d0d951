/*
 * Registers a component that supplies the local storage instance, requiring a Context and the app,
 * and built eagerly in the default app. It also registers a library version component under
 * SDK_NAME. The factory returns the app's shared store from DiablobaseLocalStorage.getInstance()
 * after writing the app's identity values into it.
 */
package com.r2.diablo.base.localstorage;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

public class DiablobaseLocalStorageRegister implements ComponentRegistrar {

    public static final String SDK_NAME = "diablo-local-storage";

    /**
     * Writes seven identity values from the app options into the shared store, overwriting earlier
     * values, so that any code reading the store sees the current app_key, build, version, uuid
     * and utdid.
     */
    private DiablobaseLocalStorage providesDiablobaseLocalStorage(ComponentContainer container) {
        DiablobaseApp app = container.get(DiablobaseApp.class);
        // Resolves the store id from the options' local storage table or, failing that, the
        // application id, in multi-process mode.
        DiablobaseLocalStorage localStorage = DiablobaseLocalStorage.getInstance();
        localStorage.put("app_key", app.getOptions().getAppKey());
        localStorage.put("app_build", app.getOptions().getAppBuild());
        localStorage.put("app_instance_id", app.getOptions().getApplicationId());
        localStorage.put("app_version", app.getOptions().getAppVersion());
        localStorage.put("app_version_code", app.getOptions().getAppVersionCode());
        localStorage.put("uuid", app.getOptions().getUuid());
        localStorage.put("utdid", app.getOptions().getUtdid());
        return localStorage;
    }

    @Override
    public List<Component<?>> getComponents() {
        // The storage component depends on the app, so the container must supply DiablobaseApp
        // before the factory runs.
        return Arrays.asList
                (
                        Component.builder(DiablobaseLocalStorage.class)
                                .add(Dependency.required(Context.class))
                                .add(Dependency.required(DiablobaseApp.class))
                                .factory(container -> {
                                    return providesDiablobaseLocalStorage(container);
                                }).eagerInDefaultApp().build()

                        ,LibraryVersionComponent.create(SDK_NAME, "1.0.3.110")
                );
    }
}
