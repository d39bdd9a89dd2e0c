/*
 * A support screen where the user files a work order. It loads problem categories and the user's
 * servers and roles, lets the user pick one of each from drop-down pop-ups, attach up to five
 * images or videos, and post everything. getExtraParams reads the saved token and starts two GET
 * requests, and their callbacks build the pop-up windows; until those arrive, the drop-down taps
 * do nothing. Each attachment tap opens a dialog for slot 1–5, and onActivityResult sends codes
 * 1–5 to image upload and codes 6–10 to video upload. Successful uploads prepend their URL to a
 * comma-separated field and reveal the next slot, and SumbitworkOrder validates and posts the
 * fields that the listeners filled.
 */
package com.common.lib.sdk.servicesystem;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.common.lib.R;
import com.common.lib.entity.ProblemTypeBean;
import com.common.lib.entity.UserRolesBean;
import com.common.lib.listener.UpLoadImageListener;
import com.common.lib.listener.UpLoadVideoListener;
import com.common.lib.listener.UploadListener;
import com.common.lib.net.CallBackUtil;
import com.common.lib.net.UrlHttpUtil;
import com.common.lib.network.UploadingBiz;
import com.common.lib.popupwindow.ProblemPopWindow;
import com.common.lib.popupwindow.RoleNamePopWindow;
import com.common.lib.popupwindow.ServicePopWindow;
import com.common.lib.popupwindow.UploadFilesdIDialog;
import com.common.lib.sdk.BaseActivity;
import com.common.lib.sdk.Constant;
import com.common.lib.utils.AppUtils;
import com.common.lib.utils.FileSizeUtil;
import com.common.lib.utils.ImageUtils;
import com.common.lib.utils.L;
import com.common.lib.utils.ResourceUtil;
import com.common.lib.utils.SharedPreferenceUtil;
import com.common.lib.utils.ToastUtil;
import com.common.lib.utils.UrlUtil;
import com.common.lib.widget.LoadView;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProblemFeedbackActivity extends BaseActivity {
    /**
     * The *_dropdown rows are the click targets, and the matching *_rl rows are the anchors the
     * pop-ups drop down from.
     */
    private RelativeLayout back, problem_type_rl, problem_type_dropdown, problem_service_dropdown, problem_service_rl,
            problem_rolename_rl, problem_rolename_dropdown;
    private Context mContext = this;
    private TextView problem_game_name, problem_service, problem_rolename, problem_type;
    /**
     * State shared across callbacks: the pop-up listeners fill the selected names and ids, the
     * upload listeners fill upload_file_path and upload_video_path as comma-separated URL lists,
     * and SumbitworkOrder reads all of them at submit time.
     */
    private String appName, problemType, title, descript, upload_file_path,upload_video_path, serviceName, roleName, serviceId, roleId, token, question_type_id;
    /**
     * Replaced by the category response. onItemClickListener indexes into it with the pop-up row
     * position, so it must be the same list that was handed to ProblemPopWindow.
     */
    private List<ProblemTypeBean.DataBean> list = new ArrayList<ProblemTypeBean.DataBean>();
    private ProblemPopWindow problemPopWindow = null;
    private RoleNamePopWindow roleNamePopWindow;
    private ServicePopWindow servicePopWindow;
    private ImageView imgupload_image, imgupload2_image, imgupload3_image, imgupload4_image, imgupload5_image;
    private RelativeLayout imgupload_rl, imgupload2_rl, imgupload3_rl, imgupload4_rl, imgupload5_rl;
    private EditText ed_problem_description, ed_detail;
    private Button sumbitBtn;
    private static final String TAG = "ProblemFeedbackActivity";
    /**
     * The four lists from getGameInfo work in pairs by index: server_names with server_list, and
     * rolename_list with roleid_list. A row picked in the names list is used to read the id at the
     * same position.
     */
    private List<UserRolesBean.DataBean.ServerListBean> server_list = new ArrayList<UserRolesBean.DataBean.ServerListBean>();
    private List<UserRolesBean.DataBean.ServerNamesBean> server_names = new ArrayList<UserRolesBean.DataBean.ServerNamesBean>();
    private List<UserRolesBean.DataBean.RolenameListBean> rolename_list = new ArrayList<UserRolesBean.DataBean.RolenameListBean>();
    private List<UserRolesBean.DataBean.RoleidListBean> roleid_list = new ArrayList<UserRolesBean.DataBean.RoleidListBean>();
    /**
     * Rebuilt on every slot tap, so it only ever refers to the most recently opened dialog.
     */
    private UploadFilesdIDialog uploadFilesdIDialog;
    /**
     * Request code passed to requestPermissions when storage access is missing.
     */
    private static final int REQUEST_PERMISSION = 0x000;

    @Override
    protected void findViewById() {
        // Views are found by resource-name strings, and onClick compares ids through
        // ResourceUtil.getId with the same strings. Renaming a layout id means changing both
        // places.
        back = (RelativeLayout) this.findViewById("service_backimage");
        back.setOnClickListener(this);
        problem_game_name = (TextView) this.findViewById("problem_game_name");
        appName = AppUtils.getAppName(mContext);
        Log.e(TAG, "findViewById: appName --- > " + appName);
        problem_game_name.setText(appName);
        problem_type_rl = (RelativeLayout) this.findViewById("problem_type_rl");
        problem_type_dropdown = (RelativeLayout) this.findViewById("problem_type_dropdown");
        problem_type_dropdown.setOnClickListener(this);

        problem_service_dropdown = (RelativeLayout) this.findViewById("problem_service_dropdown");
        problem_service_rl = (RelativeLayout) this.findViewById("problem_service_rl");
        problem_service_dropdown.setOnClickListener(this);

        problem_rolename_rl = (RelativeLayout) this.findViewById("problem_rolename_rl");
        problem_rolename_dropdown = (RelativeLayout) this.findViewById("problem_rolename_dropdown");
        problem_rolename_dropdown.setOnClickListener(this);

        problem_service = (TextView) this.findViewById("problem_service");
        problem_rolename = (TextView) this.findViewById("problem_rolename");
        problem_type = (TextView) this.findViewById("problem_type");

        // All five slots get listeners here. The upload callbacks make slots 2–5 VISIBLE one at a
        // time as each earlier slot's upload succeeds.
        imgupload_rl = (RelativeLayout) this.findViewById("imgupload_rl");
        imgupload_image = (ImageView) this.findViewById("imgupload_image");
        imgupload_rl.setOnClickListener(this);
        sumbitBtn = (Button) this.findViewById("problemd_workorder_submit");
        sumbitBtn.setOnClickListener(this);
        ed_problem_description = (EditText) this.findViewById("ed_problem_description");
        ed_detail = (EditText) this.findViewById("ed_detail");
        imgupload2_rl = (RelativeLayout) this.findViewById("imgupload2_rl");
        imgupload3_rl = (RelativeLayout) this.findViewById("imgupload3_rl");
        imgupload4_rl = (RelativeLayout) this.findViewById("imgupload4_rl");
        imgupload5_rl = (RelativeLayout) this.findViewById("imgupload5_rl");

        imgupload2_rl.setOnClickListener(this);
        imgupload4_rl.setOnClickListener(this);
        imgupload3_rl.setOnClickListener(this);
        imgupload5_rl.setOnClickListener(this);


        imgupload2_image = (ImageView) this.findViewById("imgupload2_image");
        imgupload3_image = (ImageView) this.findViewById("imgupload3_image");
        imgupload4_image = (ImageView) this.findViewById("imgupload4_image");
        imgupload5_image = (ImageView) this.findViewById("imgupload5_image");
    }

    @Override
    protected void loadViewLayout() {
        setContentView("activity_problem_feedback");
    }

    @Override
    protected void processLogic() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void getExtraParams() {
        // The token must be loaded before getGameInfo runs, because that request sends it; the
        // default is an empty string when nothing is saved. getProclemType sends no token.
        token = (String) SharedPreferenceUtil.getPreference(mContext, "token", "");
        getProclemType();
        getGameInfo();
    }


    @Override
    public void onClick(View view) {
        // Each branch looks up the id by name and compares it with the tapped view; only one
        // branch can match.
        if (view.getId() == ResourceUtil.getId(mContext, "service_backimage")) {
            finish();
        } else if (view.getId() == ResourceUtil.getId(mContext, "problem_type_dropdown")) {
            // The pop-up stays null until the category response builds it, so a tap before then is
            // ignored.
            if (problemPopWindow != null) {
                problemPopWindow.showAsDropDown(problem_type_rl);
            }
        } else if (view.getId() == ResourceUtil.getId(mContext, "problem_service_dropdown")) {
            if (servicePopWindow != null) {
                servicePopWindow.showAsDropDown(problem_service_rl);
            }
        } else if (view.getId() == ResourceUtil.getId(mContext, "problem_rolename_dropdown")) {
            if (roleNamePopWindow != null) {
                roleNamePopWindow.showAsDropDown(problem_rolename_rl);
            }
        } else if (view.getId() == ResourceUtil.getId(mContext, "imgupload_rl")) {
            // The dialog gets the slot number and uploadListener. Whatever code the dialog passes
            // back to that listener becomes the activity request code unchanged.
            uploadFilesdIDialog = new UploadFilesdIDialog(mContext, 1, uploadListener);
            uploadFilesdIDialog.show();
        } else if (view.getId() == ResourceUtil.getId(mContext, "problemd_workorder_submit")) {
            SumbitworkOrder();
        } else if (view.getId() == ResourceUtil.getId(mContext, "imgupload2_rl")) {
            uploadFilesdIDialog = new UploadFilesdIDialog(mContext, 2, uploadListener);
            uploadFilesdIDialog.show();
        } else if (view.getId() == ResourceUtil.getId(mContext, "imgupload3_rl")) {

            uploadFilesdIDialog = new UploadFilesdIDialog(mContext, 3, uploadListener);
            uploadFilesdIDialog.show();
        } else if (view.getId() == ResourceUtil.getId(mContext, "imgupload4_rl")) {

            uploadFilesdIDialog = new UploadFilesdIDialog(mContext, 4, uploadListener);
            uploadFilesdIDialog.show();
        } else if (view.getId() == ResourceUtil.getId(mContext, "imgupload5_rl")) {

            uploadFilesdIDialog = new UploadFilesdIDialog(mContext, 5, uploadListener);
            uploadFilesdIDialog.show();
        }
    }

    private void openPhoto(int requestCode) {

        // Picks from the external image store. The returned Intent's data URI is read in
        // getphotoResult.
        Intent intent = new Intent(Intent.ACTION_PICK,null);
        //如果限制上传到服务器的图片类型时可以直接写如："image/jpeg 、 image/png等的类型"
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,"image/*");
        startActivityForResult(intent,requestCode);
    }

    /**
     * One listener shared by all five dialogs. Both methods pass the request code straight through
     * to the picker, so the slot number survives the round trip.
     */
    UploadListener uploadListener = new UploadListener() {
        @Override
        public void uploadimage(int requestCode) {

            // Runtime permission checks are only needed from API 23 on; older devices open the
            // picker directly.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int writeExternalStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                List<String> permissions = new ArrayList<>();
                // When access is missing, this call only sends the permission request and starts
                // no picker. The picker opens here only if access was already granted.
                if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }else {
                    openPhoto(requestCode);
                }
                //不允许
                if (!permissions.isEmpty()) {
                    ActivityCompat.requestPermissions(((Activity) mContext),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_PERMISSION);
                }

            } else {
                openPhoto(requestCode);
            }
        }

        @Override
        public void uploadVideo(int requestCode) {

            // The same permission flow as uploadimage, but it ends in choiceVideo.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                int writeExternalStorage = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                List<String> permissions = new ArrayList<>();
                if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
                    permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }else {
                    choiceVideo(requestCode);
                }
                //不允许
                if (!permissions.isEmpty()) {
                    ActivityCompat.requestPermissions(((Activity) mContext),new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},REQUEST_PERMISSION);
                }

            } else {
                choiceVideo(requestCode);
            }
        }
    };

    /**
     * Picks from the external video store. The request code must fall in 6–10 for onActivityResult
     * to route the result to getVideoFileResult.
     */
    private void choiceVideo(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK,MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent,requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Image results are handled whenever data is non-null, whatever resultCode is, while video
        // results also need RESULT_OK. Codes outside 1–10 are ignored.
        if (requestCode >= 1 && requestCode <= 5) {
            if (data != null)
                getphotoResult(requestCode, resultCode, data);
        } else if (requestCode >= 6 && requestCode <= 10) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                getVideoFileResult(requestCode, resultCode, data);
                }
        }
    }

    /**
     * The five branches differ only in which thumbnail they update. The request code is the slot
     * number and tags the upload, so the listener knows which slot finished.
     */
    private void getphotoResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 1) {
            Uri uri = data.getData();
            L.e(TAG, "onActivityResult:uri " + uri);
            // The preview is set from the URI before uploading, so the thumbnail shows even if the
            // path lookup or the upload later fails.
            imgupload_image.setImageURI(uri);
            String imagePath = ImageUtils.getImagePath(uri, null, (Activity) mContext);
            L.e(TAG, "onActivityResult:imagePath  " + imagePath);

            // An empty path skips the upload with no loading indicator and no message.
            if (!TextUtils.isEmpty(imagePath)) {
                LoadView.showLoading(ProblemFeedbackActivity.this);
                File file = new File(imagePath);
                UploadingBiz.upLoadImageLoan(mContext, file, token, upLoadImageListener, requestCode);
            }
        } else if (requestCode == 2){

            Uri uri = data.getData();
            L.e(TAG, "onActivityResult:uri " + uri);
            imgupload2_image.setImageURI(uri);
            String imagePath = ImageUtils.getImagePath(uri, null, (Activity) mContext);
            L.e(TAG, "onActivityResult:imagePath  " + imagePath);

            if (!TextUtils.isEmpty(imagePath)) {
                LoadView.showLoading(ProblemFeedbackActivity.this);
                File file = new File(imagePath);
                UploadingBiz.upLoadImageLoan(mContext, file, token, upLoadImageListener, requestCode);
            }
        } else if (requestCode == 3) {

            Uri uri = data.getData();
            L.e(TAG, "onActivityResult:uri " + uri);
            imgupload3_image.setImageURI(uri);
            String imagePath = ImageUtils.getImagePath(uri, null, (Activity) mContext);
            L.e(TAG, "onActivityResult:imagePath  " + imagePath);

            if (!TextUtils.isEmpty(imagePath)) {
                LoadView.showLoading(ProblemFeedbackActivity.this);
                File file = new File(imagePath);
                UploadingBiz.upLoadImageLoan(mContext, file, token, upLoadImageListener, requestCode);
            }
        } else if (requestCode == 4){

            Uri uri = data.getData();
            L.e(TAG, "onActivityResult:uri " + uri);
            imgupload4_image.setImageURI(uri);
            String imagePath = ImageUtils.getImagePath(uri, null, (Activity) mContext);
            L.e(TAG, "onActivityResult:imagePath  " + imagePath);

            if (!TextUtils.isEmpty(imagePath)) {
                LoadView.showLoading(ProblemFeedbackActivity.this);
                File file = new File(imagePath);
                UploadingBiz.upLoadImageLoan(mContext, file, token, upLoadImageListener, requestCode);
            }
        } else if (requestCode == 5) {

            Uri uri = data.getData();
            L.e(TAG, "onActivityResult:uri " + uri);
            imgupload5_image.setImageURI(uri);
            String imagePath = ImageUtils.getImagePath(uri, null, (Activity) mContext);
            L.e(TAG, "onActivityResult:imagePath  " + imagePath);

            if (!TextUtils.isEmpty(imagePath)) {
                LoadView.showLoading(ProblemFeedbackActivity.this);
                File file = new File(imagePath);
                UploadingBiz.upLoadImageLoan(mContext, file, token, upLoadImageListener, requestCode);
            }
        }
    }

    /**
     * Expects a response shaped like {"code":1,"data":{"url":...}}. Any other code leaves the
     * attachment list unchanged and shows the server's msg.
     */
    UpLoadImageListener upLoadImageListener = new UpLoadImageListener() {
        @Override
        public void upLoadsuccess(String result, int requestCode) {
            LoadView.stopLoading();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                if (code == 1) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    String photoUrl = data.optString("url");
                    Toast.makeText(mContext, R.string.Submit_photo_successfully, Toast.LENGTH_SHORT).show();

                    if (requestCode == 1) {
                        // Slot 1 starts the list afresh and later slots prepend. Example: slot 1
                        // gives "u1", slot 2 then gives "u2,u1", and slot 3 gives "u3,u2,u1".
                        // Uploading slot 1 again drops the earlier entries.
                        upload_file_path = photoUrl;
                        // Each success reveals the next slot, so the user fills the slots in
                        // order.
                        imgupload2_rl.setVisibility(View.VISIBLE);
                    } else if (requestCode == 2) {
                        upload_file_path = TextUtils.isEmpty(upload_file_path) ? photoUrl : photoUrl + "," + upload_file_path;
                        imgupload3_rl.setVisibility(View.VISIBLE);
                    } else if (requestCode == 3) {
                        upload_file_path = TextUtils.isEmpty(upload_file_path) ? photoUrl : photoUrl + "," + upload_file_path;
                        imgupload4_rl.setVisibility(View.VISIBLE);
                    } else if (requestCode == 4) {
                        upload_file_path = TextUtils.isEmpty(upload_file_path) ? photoUrl : photoUrl + "," + upload_file_path;
                        imgupload5_rl.setVisibility(View.VISIBLE);
                    } else if (requestCode == 5) {
                        // Slot 5 is the last one, so there is no further slot to reveal.
                        upload_file_path = TextUtils.isEmpty(upload_file_path) ? photoUrl : photoUrl + "," + upload_file_path;
                    }

                    Log.e(TAG, "upLoadsuccess:upload_file_path -- > " + upload_file_path);

                } else {
                    ToastUtil.showInfo(mContext, jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showNetwork(mContext);
            }
        }

        @Override
        public void upLoaderror() {
            LoadView.stopLoading();

        }
    };


    /**
     * Turns the picked URI into a file path by querying the content resolver for the DATA column
     * and reading the first row.
     */
    private void getVideoFileResult(int requestCode, int resultCode, Intent data) {
        Uri uri = data.getData();
        String[] projection = {MediaStore.Images.Media.DATA};
        Cursor cursor = getContentResolver().query(uri, projection, null, null, null);
        cursor.moveToFirst();
        String videoPath = cursor.getString(cursor.getColumnIndex(projection[0]));
        L.e(TAG, "onActivityResult:videoPath   --- > " + videoPath);
        // An empty path skips the upload, as for images.
        if (TextUtils.isEmpty(videoPath)) {
            cursor.close();
            return;
        }
        // size type 3: megabytes
        Double size = FileSizeUtil.getFileOrFilesSize(videoPath, 3);
        L.e(TAG, "onActivityResult:size  --- >  " + size);
        // The limit is strict: 29.9 MB uploads, while 30.0 MB only shows the size toast.
        if (size < 30) {
            LoadView.showLoading(ProblemFeedbackActivity.this);
            File file = new File(videoPath);
            UploadingBiz.upLoadVideoLoan(mContext, file, token, upLoadVideoListener,requestCode);
        }else {
            Toast.makeText(mContext,R.string.Video_size_must_be_less_than_30MB,Toast.LENGTH_SHORT).show();
        }
        // The cursor is closed on the empty-path, the upload and the rejection branch.
        cursor.close();
    }

    UpLoadVideoListener upLoadVideoListener = new UpLoadVideoListener() {
        @Override
        public void upLoadVideosuccess(String result, int requestCode) {
            LoadView.stopLoading();
            try {
                JSONObject jsonObject = new JSONObject(result);
                int code = jsonObject.optInt("code");
                if (code == 1) {
                    JSONObject data = jsonObject.optJSONObject("data");
                    String videoUrl = data.optString("url");
                    Toast.makeText(mContext, R.string.Submit_video_successfully, Toast.LENGTH_SHORT).show();

                    // Video codes 6–10 update the same views as image slots 1–5. For example, code
                    // 6 sets slot 1's thumbnail and reveals slot 2, so any slot can hold either an
                    // image or a video.
                    if (requestCode == 6) {
                        upload_video_path = videoUrl;
                        imgupload2_rl.setVisibility(View.VISIBLE);
                        // Video slots get a fixed drawable as a thumbnail, since no preview image
                        // is set for them.
                        imgupload_image.setImageResource(R.drawable.login_logo);
                    } else if (requestCode == 7) {
                        // Example: if nothing is stored yet, "v7" is stored alone; if "v6" is
                        // already there, the result is "v7,v6".
                        upload_video_path = TextUtils.isEmpty(upload_video_path) ? videoUrl : videoUrl + "," + upload_video_path;
                        imgupload3_rl.setVisibility(View.VISIBLE);
                        imgupload2_image.setImageResource(R.drawable.login_logo);
                    } else if (requestCode == 8) {
                        // Codes 8–10 prepend the new URL to the current list in the same way as
                        // the image slots.
                        upload_video_path = TextUtils.isEmpty(upload_video_path) ? videoUrl : videoUrl + "," + upload_video_path;
                        imgupload4_rl.setVisibility(View.VISIBLE);
                        imgupload3_image.setImageResource(R.drawable.login_logo);
                    } else if (requestCode == 9) {
                        upload_video_path = TextUtils.isEmpty(upload_video_path) ? videoUrl : videoUrl + "," + upload_video_path;
                        imgupload5_rl.setVisibility(View.VISIBLE);
                        imgupload4_image.setImageResource(R.drawable.login_logo);
                    } else if (requestCode == 10) {
                        upload_video_path = TextUtils.isEmpty(upload_video_path) ? videoUrl : videoUrl + "," + upload_video_path;
                        imgupload5_image.setImageResource(R.drawable.login_logo);
                    }
                } else {
                    ToastUtil.showInfo(mContext, jsonObject.optString("msg"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                ToastUtil.showNetwork(mContext);
            }
        }

        @Override
        public void upLoadVideoerror() {
            LoadView.stopLoading();
        }
    };

    /**
     * Builds and posts the work order from the edit texts and the fields set by the pop-up and
     * upload listeners.
     */
    private void SumbitworkOrder() {

        title = ed_problem_description.getText().toString();
        descript = ed_detail.getText().toString();
        // Only title, description, server name, role name and server id are required. roleId and
        // question_type_id are put in as they stand, which is null if never picked.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(descript) && !TextUtils.isEmpty(serviceName)
                && !TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(serviceId)) {
            // Starts from UrlUtil's base parameters and adds the form fields to them.
            HashMap<String, String> map = UrlUtil.getUrlDataParams();
            map.put("token", token);
            map.put("server_id", serviceId);
            map.put("game_role_id", roleId);
            map.put("game_role", roleName);
            map.put("question_type_id", question_type_id);
            map.put("title", title);
            map.put("descript", descript);
            // Attachment keys are sent only when at least one upload succeeded; otherwise they are
            // left out of the request.
            if (!TextUtils.isEmpty(upload_file_path)){
                map.put("upload_file_path", upload_file_path);
            }
            if (!TextUtils.isEmpty(upload_video_path)){
                map.put("upload_video_path", upload_video_path);
            }

            // only the parameter names are logged, the token stays out of the log
            Log.e(TAG, "SumbitworkOrder: " + map.keySet().toString());
            UrlHttpUtil.post(Constant.DATA_SDK_QUESTION_ASK, map, new CallBackUtil.CallBackStringWarp() {
                @Override
                public void onFailureData(int errorCode, String errorMsg) {
                    ToastUtil.showNetwork(mContext);
                }

                @Override
                public void onResponseData(String response) {
                    L.e(TAG, "onResponseData: response  ---> " + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.optInt("code");
                        String msg = jsonObject.optString("msg");
                        // On code 1 this screen opens ServiceInfoSubmitActivity without finishing
                        // itself. Any other code shows the server's msg text.
                        if (code == 1) {

                            ServiceInfoSubmitActivity.open((Activity) mContext);
                        } else {
                            ToastUtil.showInfo(mContext, msg);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        } else {
            Toast.makeText(mContext, R.string.You_cannot_submit_empty_informatio_please_check_again, Toast.LENGTH_SHORT).show();
        }
    }


    public static void open(Activity activity) {
        Intent intent = new Intent(activity, ProblemFeedbackActivity.class);
        // Started for a result with code 1009, so the caller can match this request when the
        // screen returns.
        activity.startActivityForResult(intent, 1009);
    }

    /**
     * Sends the token and, on code 1, parses the response with Gson into the four paired server
     * and role lists that the pop-ups and listeners read.
     */
    private void getGameInfo() {
        HashMap<String, String> map = UrlUtil.getUrlDataParams();
        map.put("token", token);
        UrlHttpUtil.get(Constant.DATA_SDK_USER_GETUSEROLESANDSERVER, map, new CallBackUtil.CallBackStringWarp() {

            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG, "onResponseData: getGameInfo  response  ---> " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        UserRolesBean userRolesBean = new Gson().fromJson(response, UserRolesBean.class);
                        server_list = userRolesBean.getData().getServer_list();
                        server_names = userRolesBean.getData().getServer_names();
                        rolename_list = userRolesBean.getData().getRolename_list();
                        roleid_list = userRolesBean.getData().getRoleid_list();

                        // An empty or missing list gets one placeholder row so its pop-up always
                        // has something to pick. Example: a user with no servers sees a single
                        // No_server row, and picking it sets serviceId to "0", which is non-empty
                        // and passes submit validation.
                        if (server_list == null || server_list.size() == 0) {
                            server_list = new ArrayList<>();
                            UserRolesBean.DataBean.ServerListBean serverListBean = new UserRolesBean.DataBean.ServerListBean();
                            serverListBean.setServersid("0");
                            server_list.add(serverListBean);
                        }
                        if (server_names == null || server_names.size() == 0) {
                            server_names = new ArrayList<>();
                            UserRolesBean.DataBean.ServerNamesBean serverNamesBean = new UserRolesBean.DataBean.ServerNamesBean();
                            serverNamesBean.setServername(mContext.getString(R.string.No_server));
                            server_names.add(serverNamesBean);
                        }
                        if (rolename_list == null || rolename_list.size() == 0) {
                            rolename_list = new ArrayList<>();
                            UserRolesBean.DataBean.RolenameListBean rolenameListBean = new UserRolesBean.DataBean.RolenameListBean();
                            rolenameListBean.setRolesname(mContext.getString(R.string.No_nickname));
                            rolename_list.add(rolenameListBean);
                        }
                        if (roleid_list == null || roleid_list.size() == 0) {
                            roleid_list = new ArrayList<>();
                            UserRolesBean.DataBean.RoleidListBean roleid_listBean = new UserRolesBean.DataBean.RoleidListBean();
                            roleid_listBean.setRoleid("0");
                            roleid_list.add(roleid_listBean);
                        }
                        // The pop-ups are built only after all four lists are final, because their
                        // listeners index into these same lists.
                        servicePopWindow = new ServicePopWindow(mContext, servicenameListener, server_names);

                        roleNamePopWindow = new RoleNamePopWindow(mContext, rolenameListener, rolename_list);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Sends an empty parameter map, without UrlUtil's base parameters or the token.
     */
    private void getProclemType() {

        HashMap<String, String> map = new HashMap<>();

        UrlHttpUtil.get(Constant.DATA_SDK_QUESTION_TYPE, map, new CallBackUtil.CallBackStringWarp() {
            @Override
            public void onFailureData(int errorCode, String errorMsg) {
                ToastUtil.showNetwork(mContext);
            }

            @Override
            public void onResponseData(String response) {
                L.e(TAG, "onResponseData: response  ---> " + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.optInt("code");
                    if (code == 1) {
                        ProblemTypeBean problemTypeBean = new Gson().fromJson(response, ProblemTypeBean.class);
                        // The field is replaced before the pop-up is built, so the rows it shows
                        // match what onItemClickListener reads.
                        list = problemTypeBean.getData();

                        problemPopWindow = new ProblemPopWindow(mContext, onItemClickListener, list);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

            // The pop-up row position is used as a direct index into the category list.
            ProblemTypeBean.DataBean dataBean = list.get(position);
            problemType = dataBean.getName();
            problem_type.setText(problemType);

            problem_type.setTextColor(mContext.getResources().getColor(R.color.black));
            // The category id is turned into a string for the request map by concatenating it with
            // an empty string.
            question_type_id = dataBean.getId() + "";
            problemPopWindow.dismiss();
        }
    };

    AdapterView.OnItemClickListener servicenameListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // The same position reads both server_names and server_list. Example: choosing the
            // third name sets serviceId to the third entry's id, so the two lists must stay the
            // same length and order.
            UserRolesBean.DataBean.ServerNamesBean serverNamesBean = server_names.get(position);
            serviceName = serverNamesBean.getServername();
            problem_service.setText(serviceName);
            problem_service.setTextColor(mContext.getResources().getColor(R.color.black));
            UserRolesBean.DataBean.ServerListBean serverListBean = server_list.get(position);
            serviceId = serverListBean.getServersid();
            servicePopWindow.dismiss();
        }
    };

    AdapterView.OnItemClickListener rolenameListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Role name and role id are paired by position in the same way as servers, through
            // rolename_list and roleid_list.
            UserRolesBean.DataBean.RolenameListBean rolenameListBean = rolename_list.get(position);
            roleName = rolenameListBean.getRolesname();
            UserRolesBean.DataBean.RoleidListBean roleidListBean = roleid_list.get(position);
            roleId = roleidListBean.getRoleid();
            problem_rolename.setText(roleName);
            problem_rolename.setTextColor(mContext.getResources().getColor(R.color.black));
            roleNamePopWindow.dismiss();
        }
    };

}
