/*
 * Reports a selection as an integer index plus the option's label.
 */
package com.common.lib.listener;

public interface PaySelectListener {

    public void payselectsuccess(int index, String title);
}
