/*
 * Asks what to attach to a work-order slot: an image goes to the listener with the slot number
 * (1-5), a video with the slot number + 5 (6-10), which is how the form tells them apart.
 */
package com.common.lib.popupwindow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.common.lib.listener.UploadListener;
import com.common.lib.utils.ResourceUtil;

public class UploadFilesdIDialog extends Dialog implements View.OnClickListener {
    private Context context;
    /**
     * The form's slot for this attachment, 1 to 5; only an image reports it unchanged.
     */
    private int slot;
    private UploadListener listener;

    public UploadFilesdIDialog(Context context, int slot, UploadListener listener) {
        super(context);
        this.context = context;
        this.slot = slot;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A transparent window background lets the layout's own background show instead of the
        // default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestFeature has to run before setContentView; called after content is set, Android
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResourceUtil.getLayoutId(context, "dialog_upload_files"));
        findViewById(ResourceUtil.getId(context, "upload_image")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(context, "upload_video")).setOnClickListener(this);
        findViewById(ResourceUtil.getId(context, "upload_cancel")).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids are looked up by name on each click, the same names that onCreate wired to this
        // listener.
        if (v.getId() == ResourceUtil.getId(context, "upload_image")) {
            listener.uploadimage(slot);
        } else if (v.getId() == ResourceUtil.getId(context, "upload_video")) {
            // Adds 5 so the form can tell a video from an image: slot 2 arrives as 7.
            listener.uploadVideo(slot + 5);
        }
        // Every button, cancel included, closes the dialog, after the listener call for image or
        // video.
        dismiss();
    }
}
