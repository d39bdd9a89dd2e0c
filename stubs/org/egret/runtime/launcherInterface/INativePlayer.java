/*
 * Stand-in for the Egret native runtime's player interfaces
 * (org.egret.runtime.launcherInterface.INativePlayer).
 */
package org.egret.runtime.launcherInterface;

public interface INativePlayer {
    /** A native function the game can call by name. */
    interface INativeInterface {
        void callback(String message);
    }
}
