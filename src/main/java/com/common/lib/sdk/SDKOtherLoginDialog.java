/*
 * Shows a title-less dialog with Google, Facebook, Naver and fast login buttons. It performs no
 * login itself: each click is forwarded to the OtherLoginListener set by the caller, and clicks do
 * nothing while no listener is set.
 */
package com.common.lib.sdk;

import android.app.DialogFragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.common.lib.BaseCommonApi;
import com.common.lib.R;
import com.common.lib.listener.OtherLoginListener;
import com.common.lib.utils.L;

public class SDKOtherLoginDialog extends DialogFragment{
    private View view_google_login;
    private View view_facebook_login;
    private View view_naver_login;
    private View view_fast_login;
    /**
     * Read at click time, so it may be set before or after the dialog is shown.
     */
    private OtherLoginListener otherLoginListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The title feature is removed before the content view is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view=inflater.inflate(R.layout.dialog_other_login,container);
        view_google_login=view.findViewById(R.id.view_google_login);
        view_facebook_login=view.findViewById(R.id.view_facebook_login);
        view_naver_login=view.findViewById(R.id.view_naver_login);
        view_fast_login=view.findViewById(R.id.view_fast_login);

        view_google_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(otherLoginListener!=null){
                    otherLoginListener.onGoogleLogin();
                }
            }
        });

        view_facebook_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(otherLoginListener!=null){
                    otherLoginListener.onFacebookLogin();
                }
            }
        });

        view_naver_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(otherLoginListener!=null){
                    otherLoginListener.onNaverLogin();
                }
            }
        });

        view_fast_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(otherLoginListener!=null){
                    otherLoginListener.onFastLogin();
                }
            }
        });
        return view;
    }

    /**
     * Replaces any earlier listener; passing null turns all four buttons into no-ops.
     */
    public void setOtherLoginListener(OtherLoginListener otherLoginListener) {
        this.otherLoginListener = otherLoginListener;
    }

    /**
     * Handles nothing itself: it logs every result and shows a toast for request code RC_SIGN_IN. No
     * result data is forwarded to the listener.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        L.e("onActivityResult","onActivityResult---dialog");
        if (requestCode == BaseCommonApi.RC_SIGN_IN) {
            Toast.makeText(getActivity(),"onActivityResult",Toast.LENGTH_LONG).show();
        }
    }
}
