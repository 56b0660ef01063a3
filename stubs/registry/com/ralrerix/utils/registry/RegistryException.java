/*
 * Stand-in for the checked exception of the maker's Windows registry library.
 */
package com.ralrerix.utils.registry;

public class RegistryException extends Exception {

    public RegistryException(String message) {
        super(message);
    }
}
