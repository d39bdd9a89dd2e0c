/*
 * Sends a multipart upload of a single file, or a form post that asks for one question's details,
 * and hands each result to a listener the caller supplies. The two upload methods build the same
 * multipart POST: the file goes under the part name FILE_DATA, next to a token field. They differ
 * only in which listener methods they call. getFaqdetails goes through UrlHttpUtil instead and
 * starts from the shared parameter map that UrlUtil returns. All methods are static and keep no
 * state besides the log tag, and results arrive later in the callbacks, so nothing is available
 * when a method returns.
 */
package com.common.lib.network;

import android.content.Context;

import com.common.lib.listener.FaqDetailsListener;
import com.common.lib.listener.UpLoadImageListener;
import com.common.lib.listener.UpLoadVideoListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.L;
import com.common.lib.utils.UrlUtil;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import okhttp3.Call;

/**
 * 图片、视频上传及问题详情请求
 */

public class UploadingBiz {

    private static final String TAG = "UploadingBiz";

    //图片上传
    public static void   upLoadImageLoan(final Context context, File file, String token,
                                         final UpLoadImageListener listener, final int index) {

        // Uses the last path segment as the upload filename: /storage/pics/a.jpg splits into "",
        // storage, pics and a.jpg, which yields a.jpg.
        String[] pathParts = file.getAbsolutePath().split("/");
        String filename = pathParts[pathParts.length - 1];

        // The context is set as the request tag, so OkHttpUtils can cancel this call together with
        // any others that carry the same tag.
        OkHttpUtils.post()
                .tag(context)
                .url(Constant.DATA_SDK_COMMON_IMGUPLOAD)
                .addFile("FILE_DATA", filename, file)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {

                                 // Any transport or HTTP error reaches the listener with no
                                 // details, and the exception is dropped.
                                 listener.upLoaderror();
                             }

                             @Override
                             public void onResponse(String response, int id) {

                                 L.e(TAG, "onResponse: response-- >" + response);
                                 // The raw response body goes to the listener unparsed, and index is
                                 // passed back unchanged so the caller can tell which request this
                                 // answers.
                                 listener.upLoadsuccess(response, index);

                             }
                         }

                );
    }

    //视频上传
    public static void   upLoadVideoLoan(final Context context, File file, String token,
                                         final UpLoadVideoListener listener, final int index) {

        String[] pathParts = file.getAbsolutePath().split("/");
        String filename = pathParts[pathParts.length - 1];

        // Builds the same multipart request, against the same endpoint constant, as
        // upLoadImageLoan; only the listener methods called differ.
        OkHttpUtils.post()
                .tag(context)
                .url(Constant.DATA_SDK_COMMON_IMGUPLOAD)
                .addFile("FILE_DATA", filename, file)
                .addParams("token", token)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Call call, Exception e, int id) {

                                 listener.upLoadVideoerror();
                             }

                             @Override
                             public void onResponse(String response, int id) {

                                 L.e(TAG, "onResponse: response-- >" + response);
                                 listener.upLoadVideosuccess(response, index);

                             }
                         }

                );
    }

    //知识中心问题详情

    public static void getFaqdetails(int id, final Context context, final FaqDetailsListener listener) {
        HashMap<String, String> params = UrlUtil.getUrlDataParams();
        // The id is added to the common parameters as a decimal string, so 42 becomes "42".
        params.put("id", id + "");

        UrlHttpUtil.post(Constant.DATA_SDK_QUESTION_CONNENT, params, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int code, String msg) {
                // code and msg are not passed on, so the listener only learns that the lookup
                // failed.
                listener.getDetailsError();
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG, "onResponseData: response" + response);
                listener.getDetailsSuccess(response);

            }
        });
    }
}
