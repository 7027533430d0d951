/*
 * Maps message names to controller class names taken from module controller data. A controller is
 * built by reflection the first time one of its messages is looked up, and it is then cached by
 * class name. Registration and lookup are synchronized on the center. Each new controller receives
 * the environment stored at that moment, so setEnvironment has to come before the first lookup.
 */
package lib.shared.arch.base.component.msgbroker;

import com.r2.diablo.arch.component.msgbroker.ControllerData;
import com.r2.diablo.arch.componnent.gundamx.core.Environment;

import java.util.HashMap;
import java.util.Map;

/** Which controller handles which message; creates each controller once, when it is first needed. */
public class ControllerCenter {

    /**
     * Maps a message name to a controller id; the id is the class name used for reflection.
     */
    private final Map<String, String> controllerOfMessage = new HashMap<>();
    /**
     * Holds the controllers already created, keyed by id.
     */
    private final Map<String, IController> controllers = new HashMap<>();
    private Environment environment;
    private ModuleCenter moduleCenter;
    private MsgBroker msgBroker;

    public void setEnvironment(Environment environment) {
        this.environment = environment;
    }

    public void setModuleCenter(ModuleCenter moduleCenter) {
        this.moduleCenter = moduleCenter;
    }

    public void setMsgBroker(MsgBroker msgBroker) {
        this.msgBroker = msgBroker;
    }

    public synchronized void registerControllers(ControllerData[] controllerData) {
        if (controllerData == null) {
            return;
        }
        for (ControllerData data : controllerData) {
            // Dropping the cached instance makes the next lookup build the controller afresh. A
            // message that is already mapped is taken over by this id, so the last registration
            // wins.
            controllers.remove(data.getId());
            if (data.getMessages() != null) {
                for (String message : data.getMessages()) {
                    controllerOfMessage.put(message, data.getId());
                }
            }
        }
    }

    public synchronized void unregisterControllers(ControllerData[] controllerData) {
        if (controllerData == null) {
            return;
        }
        for (ControllerData data : controllerData) {
            controllers.remove(data.getId());
            // Removes every message mapped to this id, so those messages resolve to null until
            // they are registered again.
            controllerOfMessage.values().removeIf(id -> id.equals(data.getId()));
        }
    }

    /** The controller of the message, or null when no loaded module handles it or it can't be created. */
    public synchronized IController getController(String message) {
        String id = controllerOfMessage.get(message);
        if (id == null) {
            return null;
        }
        IController controller = controllers.get(id);
        if (controller == null) {
            try {
                // This needs a public no-argument constructor. A missing class, a constructor that
                // throws, or a class that does not implement IController returns null with nothing
                // cached, so the next lookup tries again.
                controller = (IController) Class.forName(id).getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException | ClassCastException e) {
                return null;
            }
            controller.setEnvironment(environment);
            controllers.put(id, controller);
        }
        return controller;
    }
}
