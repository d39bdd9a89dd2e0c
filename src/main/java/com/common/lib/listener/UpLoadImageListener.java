/*
 * Image upload callback: path and index on success, nothing on error.
 */
package com.common.lib.listener;

public interface UpLoadImageListener {

    public void upLoadsuccess(String path, int index);

    public void upLoaderror();
}
