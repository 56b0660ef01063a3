package com.ralrerix.registry;

import com.ralrerix.utils.registry.RegistryException;
import com.ralrerix.utils.registry.RegistryKey;
import com.ralrerix.utils.registry.RegistrySource;
import com.ralrerix.utils.registry.RegistryValues;

public class Registry {

    /**
     * Stores allowtgtsessionkey as the long value 1 under Kerberos\Parameters. Any
     * RegistryException is printed to standard output and never reaches the caller.
     */
    public void setAllowtgtsessionkey() throws RegistryException {
        String name = "allowtgtsessionkey";
        String parentFolder = "Parameters";
        try {
            RegistrySource rs = RegistrySource.getInstance();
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

            // A failed add is only printed; save and releaseSource still run afterwards.
            try{
                RegistryValues vals = dsKey.getValues();
                vals.add(name,1L);
            } catch (RegistryException ex) {
                System.out.println(ex.getMessage());
            }
            rs.save();
            rs.releaseSource();
        } catch (RegistryException ex) {
            System.out.println(ex.getMessage());
        }
    }

    /**
     * Stores JavaOptions as the WebOptions value under JVM Options. Errors are printed, not
     * rethrown.
     */
    public void setJavaOptions(String JavaOptions) throws RegistryException {
        String name = "WebOptions";
        String parentFolder = "JVM Options";
        try {
            RegistrySource rs = RegistrySource.getInstance();
            RegistryKey rootKey = rs.openKeyFromRoot(3, "SOFTWARE\\Wow6432Node\\RalreRix\\JNI" +
                    " Bridge 64\\Configuration",false);

            boolean dsExists = rootKey.hasSubKey(parentFolder);
            RegistryKey dsKey;
            if (dsExists)
                dsKey = rootKey.openSubKey(parentFolder);
            else
                dsKey = rootKey.createSubKey(parentFolder);

            try{
                RegistryValues vals = dsKey.getValues();
                vals.add(name,JavaOptions);
            } catch (RegistryException ex) {
                System.out.println(ex.getMessage());
            }
            rs.save();
            rs.releaseSource();
        } catch (RegistryException ex) {
            System.out.println(ex.getMessage());
        }
    }
}
