package com.ralrerix.registry;

import com.ralrerix.utils.registry.RegistryException;
import com.ralrerix.utils.registry.RegistryKey;
import com.ralrerix.utils.registry.RegistrySource;
import com.ralrerix.utils.registry.RegistryValues;

public class Registry {

    /**
     * Stores allowtgtsessionkey as the long value 1 under Kerberos\Parameters. Any
     * RegistryException reaches the caller; the source is released either way.
     */
    public void setAllowtgtsessionkey() throws RegistryException {
        String name = "allowtgtsessionkey";
        String parentFolder = "Parameters";
        RegistrySource rs = RegistrySource.getInstance();
        try {
            RegistryKey rootKey = rs.openKeyFromRoot(3, "SYSTEM\\CurrentControlSet\\Control\\Lsa" +
                    "\\Kerberos",false);

            // Opens Parameters if it is present and creates it otherwise, so the value can be
            // written on a key that has no such subkey yet.
            boolean dsExists = rootKey.hasSubKey(parentFolder);
            RegistryKey dsKey;
            if (dsExists)
                dsKey = rootKey.openSubKey(parentFolder);
            else
                dsKey = rootKey.createSubKey(parentFolder);

            RegistryValues vals = dsKey.getValues();
            vals.add(name,1L);
            rs.save();
        } finally {
            rs.releaseSource();
        }
    }

    /**
     * Stores JavaOptions as the WebOptions value under JVM Options. Errors reach the caller; the
     * source is released either way.
     */
    public void setJavaOptions(String JavaOptions) throws RegistryException {
        String name = "WebOptions";
        String parentFolder = "JVM Options";
        RegistrySource rs = RegistrySource.getInstance();
        try {
            RegistryKey rootKey = rs.openKeyFromRoot(3, "SOFTWARE\\Wow6432Node\\RalreRix\\JNI" +
                    " Bridge 64\\Configuration",false);

            boolean dsExists = rootKey.hasSubKey(parentFolder);
            RegistryKey dsKey;
            if (dsExists)
                dsKey = rootKey.openSubKey(parentFolder);
            else
                dsKey = rootKey.createSubKey(parentFolder);

            RegistryValues vals = dsKey.getValues();
            vals.add(name,JavaOptions);
            rs.save();
        } finally {
            rs.releaseSource();
        }
    }
}
