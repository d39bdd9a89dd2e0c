/*
 * Outcome of the role-info report.
 */
package com.common.lib.listener;

public interface SubmitRoleinfoListener {

    public void submitRoleinfoSuccess();

    public void submitRoleinfoerror();

}
