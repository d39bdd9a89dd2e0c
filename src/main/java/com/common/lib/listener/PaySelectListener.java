/*
 * Reports a selection as an integer index plus a URL string.
 */
package com.common.lib.listener;

public interface PaySelectListener {

    public void payselectsuccess(int index, String url);
}
