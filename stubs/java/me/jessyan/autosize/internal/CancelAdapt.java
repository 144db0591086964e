// Stand-in for the unserved AndroidAutoSize library (me.jessyan.autosize): marks a screen that opts out of density adaptation.
package me.jessyan.autosize.internal;

/**
 * Marker for screens kept at the system density. Nothing here adapts density, so every screen
 * already is.
 */
public interface CancelAdapt {
}
