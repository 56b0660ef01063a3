/*
 * Stand-in for the maker's Windows registry library, which no registry serves and which cannot
 * run here. Keys and values live in the file registry.properties in the working directory.
 */
package com.ralrerix.utils.registry;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class RegistrySource {

    private static final String FILE_NAME = "registry.properties";
    private static RegistrySource instance = null;

    // a key is stored as its full path ending in "\", a value as the key's full path, "\" and its name
    final Properties store = new Properties();

    /** Reads registry.properties once; after releaseSource the next call reads it afresh. */
    public static RegistrySource getInstance() throws RegistryException {
        if (instance == null) {
            RegistrySource source = new RegistrySource();
            File file = new File(FILE_NAME);
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    source.store.load(in);
                } catch (IOException e) {
                    throw new RegistryException(e.getMessage());
                }
            }
            instance = source;
        }
        return instance;
    }

    /** Opens path under the root with the given number. */
    public RegistryKey openKeyFromRoot(int root, String path, boolean create) {
        return new RegistryKey(this, root + "\\" + path);
    }

    public void save() throws RegistryException {
        try (OutputStream out = new FileOutputStream(FILE_NAME)) {
            store.store(out, null);
        } catch (IOException e) {
            throw new RegistryException(e.getMessage());
        }
    }

    public void releaseSource() {
        instance = null;
    }
}
