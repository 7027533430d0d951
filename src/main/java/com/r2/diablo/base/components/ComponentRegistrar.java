package com.r2.diablo.base.components;

import java.util.List;

/**
 * A module's declaration of the components it provides to DiablobaseApp. Registrar classes are
 * listed in DiablobaseOptions.componentList and instantiated through their no-argument
 * constructor.
 */
public interface ComponentRegistrar {

    List<Component<?>> getComponents();
}
