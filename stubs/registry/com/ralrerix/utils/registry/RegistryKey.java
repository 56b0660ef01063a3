/*
 * Stand-in for a key of the maker's Windows registry library: a path in registry.properties.
 */
package com.ralrerix.utils.registry;

public class RegistryKey {

    private final RegistrySource source;
    private final String path;

    RegistryKey(RegistrySource source, String path) {
        this.source = source;
        this.path = path;
    }

    public boolean hasSubKey(String name) {
        return source.store.containsKey(path + "\\" + name + "\\");
    }

    public RegistryKey openSubKey(String name) throws RegistryException {
        if (!hasSubKey(name)) {
            throw new RegistryException("Registry key not found: " + path + "\\" + name);
        }
        return new RegistryKey(source, path + "\\" + name);
    }

    public RegistryKey createSubKey(String name) {
        source.store.setProperty(path + "\\" + name + "\\", "");
        return new RegistryKey(source, path + "\\" + name);
    }

    public RegistryValues getValues() {
        return new RegistryValues(source, path);
    }
}
