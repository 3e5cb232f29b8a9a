/*
 * Shows the user's current avatar and replaces it with a photo taken by the camera or picked from
 * the gallery, then cropped and uploaded. The title bar's right button opens a bottom sheet; the
 * camera and album choices each start an activity whose result returns to onActivityResult, which
 * passes the image to the system crop screen. The crop writes avatarImage.jpg into the external
 * cache dir, and on its result that file is posted as the multipart field "uploadfile".
 * returnUpLoadAvatarBean stores the returned face_uri under the ACache key "AVATAR_URI", which
 * initData reads to show the avatar on the next start.
 */
package com.bravanex.juins.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.UpLoadAvatarBean;
import com.bravanex.juins.activity.contract.ChangAvatarContract;
import com.bravanex.juins.activity.model.ChangAvatarModel;
import com.bravanex.juins.activity.presenter.ChangAvatarPresenter;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.RxPermissionUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * des:更换头像
 */
public class ChangeAvatarActivity extends BaseActivity<ChangAvatarPresenter, ChangAvatarModel> implements ChangAvatarContract.View {

    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.iv_top_avatar)
    ImageView      mIvAvatar;
    private Dialog mDialog;
    /**
     * The three request codes only need to differ, so that onActivityResult can tell camera,
     * gallery and crop results apart.
     */
    private static final int    REQUEST_CODE_CAMERA   = 0x65;
    private static final int    REQUEST_CODE_PICK     = 0x66;
    private static final int    REQUEST_CODE_CUTTING  = 0x67;
    /**
     * Points at the crop output file; it is set in startPhotoZoom and shown locally if the upload
     * fails.
     */
    private              Uri    mImageUri;
    /**
     * The camera writes its full photo to this name and the crop writes to AVATAR_ICON_NAME, both
     * in getExternalCacheDir().
     */
    private static final String HEAD_ICON_NAME        = "avatar.jpg";
    private static final String AVATAR_ICON_NAME      = "avatarImage.jpg";

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_avatar;
    }

    @Override
    public void initView() {

        normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {
                showMoreDialog();
            }


            @Override
            public void rightSecondClick() {

            }
        });
        normalTitleBar.setTitleText("更换头像");

    }

    @Override
    public void initData() {
        // Placeholder and error both use ic_avatar, so a missing or unloadable address shows the
        // default image.
        String image_uri = ACache.get(MainApplication.getAppContext()).getAsString("AVATAR_URI");
        Glide.with(this)
                .load(image_uri)
                .placeholder(R.mipmap.ic_avatar)
                .error(R.mipmap.ic_avatar)
                .into(mIvAvatar);
    }

    @Override
    public void showLoading(String title) {
        LoadingDialog.showDialogForLoading(this, title, false);
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }

    private void showMoreDialog() {
        // A new Dialog is built on each right-button click, and mDialog keeps the latest one so
        // the button handlers can dismiss it.
        mDialog = new Dialog(this, R.style.ActionSheetDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_more, null);
        Button btnCamera = view.findViewById(R.id.btn_camera);
        Button btnAlbum = view.findViewById(R.id.btn_album);
        Button btnCancel = view.findViewById(R.id.btn_cancel);

        btnCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startCamera();
                mDialog.dismiss();
            }
        });
        btnAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPhoto();
                mDialog.dismiss();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        //将布局设置给Dialog
        mDialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = mDialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //获得窗体的属性
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置窗口纵向偏移
        lp.y = 20;
        //设置窗口宽度为充满全屏
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //将属性设置给窗体
        dialogWindow.setAttributes(lp);
        mDialog.show();//显示对话框
    }

    /**
     * 启动相机
     */
    private void startCamera() {

        // The callback is registered before the request so the grant result reaches it. The camera
        // starts only on success, and a refusal does nothing.
        RxPermissionUtil.setIPermission(new RxPermissionUtil.IPermission() {
            @Override
            public void permissionSuccess() {

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera saves straight to avatar.jpg in the external cache, and
                // onActivityResult reopens that same path instead of reading the returned data.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(getExternalCacheDir(), HEAD_ICON_NAME)));
                startActivityForResult(intent, REQUEST_CODE_CAMERA);
            }

            @Override
            public void permissionFail() {

            }
        });
        RxPermissionUtil.requestPermissions(this
                , Manifest.permission.CAMERA
                , Manifest.permission.READ_EXTERNAL_STORAGE
                , Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * 相册选取图片
     */
    private void selectPhoto() {
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                "image/*");
        startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each step starts the next: the camera or gallery leads to the crop, and the crop result
        // triggers the upload. A result other than RESULT_OK, such as the user backing out, stops
        // the chain.
        switch (requestCode) {
            case REQUEST_CODE_CAMERA: //拍照
                if (resultCode == RESULT_OK)
                    startPhotoZoom(Uri.fromFile(new File(getExternalCacheDir(), HEAD_ICON_NAME)));
                break;
            case REQUEST_CODE_PICK: //相册
                if (resultCode == RESULT_OK) {
                    try {
                        // A null data intent throws here and is caught, so that gallery result is
                        // dropped.
                        Uri originalUri = data.getData();  // 获得图片的uri
                        startPhotoZoom(originalUri);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQUEST_CODE_CUTTING:// 取得裁剪后的图片
                if (resultCode == RESULT_OK) {
                    //上传裁剪后的头像
                    MultipartBody multipartBody = RequestBodyUtil.retrunMultipartBody()
                            .addFormDataPart("uploadfile", AVATAR_ICON_NAME,
                                    RequestBody.create(MediaType.parse("image/jpg"), new File(getExternalCacheDir(), AVATAR_ICON_NAME)))
                            .build();
                    mPresenter.getUpLoadAvatarRequest(multipartBody);
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 图片裁剪功能
     */
    public void startPhotoZoom(Uri uri) {
        // Set before launching the crop, so the failure path in returnUpLoadAvatarBean can show
        // this file.
        mImageUri = Uri.fromFile(new File(getExternalCacheDir(), AVATAR_ICON_NAME));

        // The output is width by width pixels at the screen width; on a 1080-pixel-wide display,
        // for example, the crop asks for 1080x1080.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置crop=true 说明需要裁剪图片
        intent.putExtra("crop", "true");

        // Models whose name contains HUAWEI get the 9998:9999 aspect pair instead of 1:1, while
        // outputX and outputY stay equal.
        if (Build.MODEL.contains("HUAWEI")) {
            intent.putExtra("aspectX", 9998);
            intent.putExtra("aspectY", 9999);
        } else {
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
        }
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", width);

        // 不直接返回bitmap数据,裁剪结果写入输出文件
        intent.putExtra("return-data", false);

        // 图片输出位置和格式
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        // 关闭人脸识别
        intent.putExtra("noFaceDetection", true);
        // 开启一个带有返回值的Activity，请求码为REQUEST_CODE_CUTTING
        startActivityForResult(intent, REQUEST_CODE_CUTTING);
    }


    @Override
    public void returnUpLoadAvatarBean(BaseBean<UpLoadAvatarBean> upLoadAvatarBeanBaseBean) {
        // Success needs both code 0 and non-null data; anything else takes the failure branch.
        if (upLoadAvatarBeanBaseBean.code == 0 && upLoadAvatarBeanBaseBean.data != null) {
            //缓存头像地址
            ACache.get(MainApplication.getAppContext()).put("AVATAR_URI", upLoadAvatarBeanBaseBean.data.face_uri);
            Glide.with(this)
                    .load(upLoadAvatarBeanBaseBean.data.face_uri)
                    .placeholder(R.mipmap.ic_avatar)
                    .error(R.mipmap.ic_avatar)
                    .into(mIvAvatar);
            LoadingDialog.showSuccessDialog("上传完成", new LoadingDialog.ILoading() {
                @Override
                public void onLoadingFinish() {
                    LoadingDialog.cancelDialogForLoading();
                }
            });
        } else {
            ToastUitl.showLong("上传失败");
            // Clearing the drawable first makes setImageURI reload even if the same URI was set
            // before. The view then shows the local crop, while AVATAR_URI keeps its old value.
            mIvAvatar.setImageDrawable(null);
            mIvAvatar.setImageURI(mImageUri);
        }

    }

}
