/*
 * Stand-in for Android Studio's Instant Run runtime, which no registry serves: the interface that
 * a reloaded class implements. Set in a class's static $change, it takes every call of that class.
 */
package com.android.tools.fd.runtime;

public interface IncrementalChange {
    /** Runs the method named by signature ("name.descriptor") with its arguments, "this" first. */
    Object _access$dispatch(String signature, Object... arguments);
}
