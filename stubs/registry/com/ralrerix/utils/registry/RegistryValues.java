/*
 * Stand-in for the values of a key in the maker's Windows registry library: entries of
 * registry.properties under the key's full path.
 */
package com.ralrerix.utils.registry;

public class RegistryValues {

    private final RegistrySource source;
    private final String path;

    RegistryValues(RegistrySource source, String path) {
        this.source = source;
        this.path = path;
    }

    public void add(String name, long value) throws RegistryException {
        add(name, Long.toString(value));
    }

    public void add(String name, String value) throws RegistryException {
        source.store.setProperty(path + "\\" + name, value);
    }
}
