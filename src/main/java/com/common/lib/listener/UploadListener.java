/*
 * Two callbacks, one for images and one for videos, each given an index.
 */
package com.common.lib.listener;

public interface UploadListener {

    public void uploadimage(int index);
    public void uploadVideo(int index);

}
