/*
 * Keeps the loaded modules by id in load order and hands each module's controller data to the
 * controller center, which must be set before any loading. Loading replaces a module with the same
 * id without unregistering its old controllers. Updating unregisters them first and skips any
 * module whose version is unchanged.
 */
package lib.shared.arch.base.component.msgbroker;

import com.r2.diablo.arch.component.msgbroker.Module;

import java.util.LinkedHashMap;
import java.util.Map;

/** The loaded modules by id; registers each module's controllers with the controller center. */
public class ModuleCenter {

    /**
     * The map keeps insertion order; putting an existing id again keeps its original position.
     */
    private final Map<String, Module> modules = new LinkedHashMap<>();
    private ControllerCenter controllerCenter;

    public void setControllerCenter(ControllerCenter controllerCenter) {
        this.controllerCenter = controllerCenter;
    }

    public void loadModules(ModuleLoader[] moduleLoaders) {
        if (moduleLoaders == null) {
            return;
        }
        for (ModuleLoader loader : moduleLoaders) {
            // A loader that returns null is skipped.
            Module module = loader.loadModule();
            if (module != null) {
                modules.put(module.getId(), module);
                controllerCenter.registerControllers(module.getControllers());
            }
        }
    }

    /** A module of a new version replaces the loaded one; its controllers replace the old ones. */
    public void updateModules(ModuleLoader[] moduleLoaders) {
        if (moduleLoaders == null) {
            return;
        }
        for (ModuleLoader loader : moduleLoaders) {
            Module module = loader.loadModule();
            if (module == null) {
                continue;
            }
            Module old = modules.get(module.getId());
            // Only equal non-null versions skip the module. A null old version always counts as
            // changed, so old null with new "2" reloads, and so do two nulls.
            if (old != null && old.getVersion() != null && old.getVersion().equals(module.getVersion())) {
                continue;
            }
            if (old != null) {
                // The old controllers go first, so messages the new version no longer lists stop
                // resolving to the old classes.
                controllerCenter.unregisterControllers(old.getControllers());
            }
            modules.put(module.getId(), module);
            controllerCenter.registerControllers(module.getControllers());
        }
    }

    public Module getModule(String id) {
        return modules.get(id);
    }
}
