/*
 * Outcome of the zone-login report.
 */
package com.common.lib.listener;

public interface ServiceLoginListener {

    public void serviceloginsucces();

    public void serviceloginerror();

}
