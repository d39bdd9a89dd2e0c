/*
 * Video upload callback: path and index on success, nothing on error.
 */
package com.common.lib.listener;

public interface UpLoadVideoListener {

    public void upLoadVideosuccess(String path, int index);

    public void upLoadVideoerror();
}
