/*
 * Stand-in for the loading placeholder of the library com.ethanhua:skeleton, which no registry
 * serves: only the members the app calls, written from its callers.
 */
package com.ethanhua.skeleton;

/** Placeholder rows shown in a list until hide() puts the list's own adapter back. */
public interface SkeletonScreen {
    void hide();
}
