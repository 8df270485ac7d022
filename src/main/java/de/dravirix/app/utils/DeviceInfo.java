package de.dravirix.app.utils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Facts about the device, injected where they are read. The services in the build only hold it.
 */
@Singleton
public class DeviceInfo {

    /**
     * Stateless; Dagger supplies the single instance.
     */
    @Inject
    public DeviceInfo() {
    }
}
