/*
 * Stand-in for Android Studio's Instant Run runtime, which no registry serves: thrown when a
 * reloaded class asks for a method that the class it replaces doesn't know.
 */
package com.android.tools.fd.runtime;

public class InstantReloadException extends Exception {
    public InstantReloadException(String message) {
        super(message);
    }
}
