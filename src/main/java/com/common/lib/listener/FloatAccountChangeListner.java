/*
 * Account switch asked for from the float menu.
 */
package com.common.lib.listener;

public interface FloatAccountChangeListner {

    public void onsuccess();

    public void onfailed();

}
