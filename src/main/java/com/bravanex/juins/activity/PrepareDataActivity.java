/*
 * Runs the screen where a worker photographs an order's materials and sends them for checking.
 * There are nine fixed photo slots plus a grid of extra damage photos. Photos arrive as event-bus
 * messages and are stored in fileHashMap or damageList. The upload button sends one photo per
 * request: each successful response calls uploadAllImage again for the next one. After the last
 * photo the task is submitted, and then a Handler asks for the check state every 3 seconds until
 * the result is final. Photo files in FileUtil.PICTURE_DIR are deleted when the screen opens and
 * when it finishes.
 */
package com.bravanex.juins.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.adapter.PrepareDataAdapter;
import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.activity.bean.PrepareDataDamageBean;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.bravanex.juins.activity.contract.PrepareDataContract;
import com.bravanex.juins.activity.model.PrepareDataModel;
import com.bravanex.juins.activity.presenter.PrepareDataPresenter;
import com.bravanex.juins.service.LocationService;
import com.bravanex.juins.util.MessageMapJDBCUtil;
import com.bravanex.juins.util.RequestBodyUtil;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.RxPermissionUtil;
import com.jaydenxiao.common.commonutils.ToastUitl;
import com.jaydenxiao.common.commonwidget.FullyGridLayoutManager;
import com.jaydenxiao.common.commonwidget.ImageUploadView;
import com.jaydenxiao.common.commonwidget.LoadingDialog;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;
import com.jaydenxiao.common.commonwidget.UploadMessageLayout;
import com.jaydenxiao.common.compressorutils.FileUtil;
import com.jaydenxiao.common.compressorutils.ImageUploadState;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/**
 * @Desc 准备材料拍照界面
 */

public class PrepareDataActivity extends BaseActivity<PrepareDataPresenter, PrepareDataModel> implements PrepareDataContract.View {

    /**
     * Message type posted on the EventBus once the check state returns code 0, after the local
     * order record has been marked FINISHED.
     */
    public static final String PREPARE_DATA_ACTIVITY_SUCCESS_TAG = "com.bravanex.juins.activity.PrepareDataActivity.task.success";
    /**
     * Message type whose payload is a captured photo File; handleMessageEvent gives it to the
     * damage grid or to nowView, depending on isDamageOpenCamera.
     */
    public static final String PREPARE_DATA_ACTIVITY_TAG = "com.bravanex.juins.activity.PrepareDataActivity";
    @BindView(R.id.normalTitleBar)
    NormalTitleBar normalTitleBar;
    @BindView(R.id.imageUploadView_carriage)
    ImageUploadView imageUploadViewCarriage;
    @BindView(R.id.imageUploadView_right_back)
    ImageUploadView imageUploadViewRightBack;
    @BindView(R.id.imageUploadView_right_front)
    ImageUploadView imageUploadViewRightFront;
    @BindView(R.id.imageUploadView_left_back)
    ImageUploadView imageUploadViewLeftBack;
    @BindView(R.id.imageUploadView_left_front)
    ImageUploadView imageUploadViewLeftFront;
    @BindView(R.id.imageUploadView_insurance_sheet)
    ImageUploadView imageUploadViewInsuranceSheet;
    @BindView(R.id.imageUploadView_car_license)
    ImageUploadView imageUploadViewCarLicense;
    @BindView(R.id.imageUploadView_driving_license)
    ImageUploadView imageUploadViewDrivingLicense;
    @BindView(R.id.imageUploadView_ID)
    ImageUploadView imageUploadViewID;
    @BindView(R.id.bt_upload)
    Button btUpload;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.uploadMessageLayout_VIN_NO)
    UploadMessageLayout uploadMessageLayoutVINNO;
    @BindView(R.id.uploadMessageLayout_ID_number)
    UploadMessageLayout uploadMessageLayoutIDNumber;
    @BindView(R.id.uploadMessageLayout_ID_name)
    UploadMessageLayout uploadMessageLayoutIDName;
    @BindView(R.id.uploadMessageLayout_plate_number)
    UploadMessageLayout uploadMessageLayoutPlateNumber;
    /**
     * Maps a fixed slot's view id to its photo file. A retake for the same slot overwrites the
     * entry, so the size counts filled slots, and the upload button needs at least 9.
     */
    private HashMap<Integer, File> fileHashMap = new HashMap<>();
    /**
     * Damage photos in order. While there is room, a PLUS placeholder is the last entry, and only
     * the last entry. The list holds at most 8 entries.
     */
    private ArrayList<PrepareDataDamageBean> damageList = new ArrayList<>();
    private PrepareDataAdapter adapter;
    /**
     * The fixed slot that most recently opened the camera; the next non-damage photo is shown and
     * stored under this view's id.
     */
    private ImageUploadView nowView;

    /**
     * Step of the upload sequence: 0 to 8 are the fixed slots, 9 and up index into damageList, and
     * the step after the last damage photo submits the task.
     */
    private int uploadNow;
    /**
     * Fixed photos plus damage photos, worked out when the upload starts and used only in the
     * progress text.
     */
    private int totalImageCount;
    /**
     * Damage entries that hold a photo, so the trailing PLUS placeholder is not counted.
     */
    private int damageListSize;
    @BindView(R.id.ll_check_message)
    LinearLayout llCheckMessage;
    @BindView(R.id.et_tip)
    EditText etTip;
    private OrderBean orderBean;
    /**
     * Set when a damage grid slot opened the camera, so the next photo event goes to damageList
     * instead of nowView. It is cleared as soon as that photo is handled.
     */
    private boolean isDamageOpenCamera = false;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {

        normalTitleBar.setTitleText("准备材料照片");
        // The title bar's left button goes through the same exit confirmation as the back key; the
        // two right buttons do nothing.
        normalTitleBar.setButtonListener(new NormalTitleBar.ButtonListener() {
            @Override
            public void leftClick() {
                onBackPressed();
            }

            @Override
            public void rightClick() {

            }

            @Override
            public void rightSecondClick() {

            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_prepare_data;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // orderBean supplies the tid sent with every upload, submit and check request, and the
            // reward passed on when the check succeeds.
            orderBean = (OrderBean) intent.getSerializableExtra("grab_order_bean");
        }


        // Deletes loose files left from an earlier session so old photos cannot be picked up;
        // subdirectories are left alone.
        File mFile = new File(FileUtil.PICTURE_DIR);
        if (mFile.exists()) {
            File[] savePhotoFiles = mFile.listFiles();
            for (File file : savePhotoFiles) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }

        // The grid starts with only the PLUS placeholder, which the adapter shows as the add-photo
        // slot.
        PrepareDataDamageBean lastItem = new PrepareDataDamageBean("", ImageUploadState.PLUS);
        damageList.add(lastItem);
        adapter = new PrepareDataAdapter();
        adapter.setActivity(this);
        adapter.addItems(damageList);
        recyclerView.setAdapter(adapter);
        // Nested scrolling is off and a fully measuring grid manager is used, so the 4-column grid
        // grows inside the ScrollView instead of scrolling by itself.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 4));

        scrollView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // The bottom moves up when the visible area shrinks, for example when the soft
                // keyboard opens. The view then scrolls to the end and the note field takes focus
                // so it stays visible.
                if (oldBottom > bottom) {
                    scrollView.fullScroll(View.FOCUS_DOWN);
                    etTip.requestFocus();
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    private void openCamera() {
        // The callback is registered before the request. CameraActivity starts only once camera
        // and storage access are granted; a denial does nothing.
        RxPermissionUtil.setIPermission(new RxPermissionUtil.IPermission() {
            @Override
            public void permissionSuccess() {
                startActivity(CameraActivity.class);
            }

            @Override
            public void permissionFail() {

            }
        });
        RxPermissionUtil.requestPermissions(this, Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @Override
    public void handleMessageEvent(BaseMessageEvent event) {
        if (PREPARE_DATA_ACTIVITY_TAG.equals(event.messageType)) {
            if (isDamageOpenCamera) {
                isDamageOpenCamera = false;
                // With fewer than 8 entries, the new photo goes in just before the trailing
                // placeholder. Example: [A, PLUS] becomes [A, B, PLUS].
                if (damageList.size() < 8) {
                    PrepareDataDamageBean damageBean = new PrepareDataDamageBean(((File) event.t).getAbsolutePath(), ImageUploadState.BEFORE);
                    damageList.add(damageList.size() - 1, damageBean);
                    adapter.resetItems(damageList);
                } else if (damageList.size() == 8) {
                    PrepareDataDamageBean damageBean = new PrepareDataDamageBean(((File) event.t).getAbsolutePath(), ImageUploadState.BEFORE);
                    damageList.set(7, damageBean);
                    adapter.resetItems(damageList);
                }

            } else {
                // The ISet callback empties the slot: it removes the map entry, shows PLUS again
                // and deletes the photo file from disk.
                nowView.setImageFileSet((File) event.t, this, new ImageUploadView.ISet() {
                    @Override
                    public void iSet(ImageUploadView view) {
                        nowView = view;
                        fileHashMap.remove(nowView.getId());
                        nowView.setImageUploadState(ImageUploadState.PLUS);
                        File orderPhotoPath = (File) event.t;
                        if (orderPhotoPath != null && orderPhotoPath.exists()) {
                            orderPhotoPath.delete();
                        }
                    }
                });
                nowView.setImageUploadState(ImageUploadState.BEFORE);
                Glide.with(this).load((File) event.t).into(nowView.getImage());
                // The photo is keyed by the slot's view id, so retaking a slot replaces its file
                // rather than adding one.
                fileHashMap.put(nowView.getId(), (File) event.t);
            }
        } else if (ImageUploadView.IMAGE_UPLOAD_VIEW_TAG.equals(event.messageType)) {
            // A fixed slot was tapped: remember it and route the coming photo to it.
            isDamageOpenCamera = false;
            nowView = (ImageUploadView) event.t;
            openCamera();
        } else if ("com.jaydenxiao.common.commonwidget.ImageUploadDamageView".equals(event.messageType)) {
            // A damage grid slot was tapped; the flag is read when the photo event arrives, not by
            // openCamera.
            openCamera();
            isDamageOpenCamera = true;
        } else if (PrepareDataAdapter.PREPARE_DATA_ADAPTER_DELETE_KEY.equals(event.messageType)) {
            int position = (Integer) event.t;
            // After removal, a placeholder is added back if the last entry is a photo. Example: 8
            // photos, delete one, giving 7 photos plus PLUS.
            damageList.remove(position);
            if (damageList.get(damageList.size() - 1).imageUploadState != ImageUploadState.PLUS) {
                PrepareDataDamageBean lastItem = new PrepareDataDamageBean("", ImageUploadState.PLUS);
                damageList.add(lastItem);
            }
            adapter.resetItems(damageList);
        }


    }

    @OnClick(R.id.bt_upload)
    public void onViewClicked() {
        // Each of the nine fixed slots must hold a photo before anything is sent; damage photos
        // are optional.
        if (fileHashMap != null && fileHashMap.size() >= 9) {
            if (damageList != null && damageList.size() > 0) {
                if (damageList.get(damageList.size() - 1).imageUploadState != ImageUploadState.PLUS) {
                    // Example: [A, B, C, PLUS] gives damageListSize 3; with 9 fixed photos,
                    // totalImageCount is 12.
                    damageListSize = damageList.size();
                } else {
                    damageListSize = damageList.size() - 1;
                }
            } else {
                damageListSize = 0;
            }
            totalImageCount = fileHashMap.size() + damageListSize;
            uploadNow = 0;
            imageUploadViewID.setImageUploadState(ImageUploadState.ING);
            imageUploadViewDrivingLicense.setImageUploadState(ImageUploadState.ING);
            imageUploadViewCarLicense.setImageUploadState(ImageUploadState.ING);
            imageUploadViewInsuranceSheet.setImageUploadState(ImageUploadState.ING);
            imageUploadViewLeftFront.setImageUploadState(ImageUploadState.ING);
            imageUploadViewRightFront.setImageUploadState(ImageUploadState.ING);
            imageUploadViewLeftBack.setImageUploadState(ImageUploadState.ING);
            imageUploadViewRightBack.setImageUploadState(ImageUploadState.ING);
            imageUploadViewCarriage.setImageUploadState(ImageUploadState.ING);
            // Damage photos are marked uploading and PLUS entries are left as they are. The list
            // is copied and passed to resetItems so the grid redraws.
            ArrayList<PrepareDataDamageBean> newList = new ArrayList<>();
            for (int i = 0; i < damageList.size(); i++) {
                PrepareDataDamageBean damageBean = damageList.get(i);
                if (damageBean.imageUploadState != ImageUploadState.PLUS) {
                    damageBean.imageUploadState = ImageUploadState.ING;
                }
                newList.add(damageBean);
            }
            damageList = newList;
            adapter.resetItems(damageList);
            scrollView.requestLayout();
            uploadAllImage();
        } else {
            ToastUitl.showLong("请拍完所有照片");
        }
    }

    private void uploadAllImage() {
        File file;
        String tag;
        // Each fixed step sends that slot's file with the server tag for that kind of document or
        // view.
        switch (uploadNow) {
            case 0:
                file = fileHashMap.get(R.id.imageUploadView_ID);
                tag = "SFZ";
                break;
            case 1:
                file = fileHashMap.get(R.id.imageUploadView_driving_license);
                tag = "JSZ";
                break;
            case 2:
                file = fileHashMap.get(R.id.imageUploadView_car_license);
                tag = "XSZ";
                break;
            case 3:
                file = fileHashMap.get(R.id.imageUploadView_insurance_sheet);
                tag = "BXDD";
                break;
            case 4:
                file = fileHashMap.get(R.id.imageUploadView_left_front);
                tag = "CLZQ";
                break;
            case 5:
                file = fileHashMap.get(R.id.imageUploadView_right_front);
                tag = "CLYQ";
                break;
            case 6:
                file = fileHashMap.get(R.id.imageUploadView_left_back);
                tag = "CLZH";
                break;
            case 7:
                file = fileHashMap.get(R.id.imageUploadView_right_back);
                tag = "CLYH";
                break;
            case 8:
                file = fileHashMap.get(R.id.imageUploadView_carriage);
                tag = "CLJH";
                break;
            default:
                // The step after the last damage photo submits the task with the tid, the typed
                // note and the current location. Example: damageListSize 3, so steps 9 to 11
                // upload and step 12 submits.
                if (uploadNow - 9 >= damageListSize) {
                    LoadingDialog.setLoadingText("等待受理中");
                    MultipartBody.Builder builder = RequestBodyUtil.retrunMultipartBody();
                    MultipartBody body = builder
                            .addFormDataPart("tid", orderBean.tid)
                            .addFormDataPart("note", ""+etTip.getText().toString())
                            .addFormDataPart("point", LocationService.nowLocation)
                            .build();
                    mPresenter.getTaskSubmitRequest(body);
                    return;
                }

                // Damage photos are read by position from damageList. Their tags count from 01:
                // step 9 gives CLXH_01 and step 16 gives CLXH_08.
                PrepareDataDamageBean damageBean = damageList.get(uploadNow - 9);
                file = new File(damageBean.imageUrl);
                tag = "CLXH_0" + (uploadNow - 8);
                break;
        }
        // ".jpg" is added to the file's own name as the part's file name, and the image is sent as
        // image/jpg.
        MultipartBody.Builder builder = RequestBodyUtil.retrunMultipartBody();
        MultipartBody body = builder
                .addFormDataPart("tid", orderBean.tid)
                .addFormDataPart("tag", tag)
                .addFormDataPart("uploadfile", file.getName() + ".jpg", RequestBody.create(MediaType.parse("image/jpg"), file))
                .build();
        mPresenter.getUploadRequest(body);
        // The step advances right after the request is handed to the presenter, so the count
        // already includes the photo being sent. Example: the first call shows 1/12.
        uploadNow++;
        // The first upload replaces any open dialog with a progress dialog; later uploads only
        // change its text.
        if (uploadNow == 1) {
            LoadingDialog.cancelDialogForLoading();
            LoadingDialog.showDialogRightTipForLoading(this, "照片上传中" + uploadNow + "/" + totalImageCount, false);
        } else {
            LoadingDialog.setLoadingText("照片上传中" + uploadNow + "/" + totalImageCount);
        }
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void showErrorTip(String msg) {
        // Every fixed slot and damage photo goes back to the not-uploaded state, so the user can
        // press upload again. uploadNow restarts at 0 on that press.
        LoadingDialog.showFailedDialog(msg, null);
        imageUploadViewID.setImageUploadState(ImageUploadState.BEFORE);
        imageUploadViewDrivingLicense.setImageUploadState(ImageUploadState.BEFORE);
        imageUploadViewCarLicense.setImageUploadState(ImageUploadState.BEFORE);
        imageUploadViewInsuranceSheet.setImageUploadState(ImageUploadState.BEFORE);
        imageUploadViewLeftFront.setImageUploadState(ImageUploadState.BEFORE);
        imageUploadViewRightFront.setImageUploadState(ImageUploadState.BEFORE);
        imageUploadViewLeftBack.setImageUploadState(ImageUploadState.BEFORE);
        imageUploadViewRightBack.setImageUploadState(ImageUploadState.BEFORE);
        imageUploadViewCarriage.setImageUploadState(ImageUploadState.BEFORE);
        ArrayList<PrepareDataDamageBean> newList = new ArrayList<>();
        for (int i = 0; i < damageList.size(); i++) {
            PrepareDataDamageBean damageBean = damageList.get(i);
            if (damageBean.imageUploadState != ImageUploadState.PLUS) {
                damageBean.imageUploadState = ImageUploadState.BEFORE;
            }
            newList.add(damageBean);
        }
        damageList = newList;
        adapter.resetItems(damageList);
        scrollView.requestLayout();
    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void returnLoadBean(BaseBean baseBean) {
        // Code 0 moves to the next step, which keeps the uploads one at a time and in order; any
        // other code stops the sequence.
        if (baseBean.code == 0) {
            uploadAllImage();
        } else {
            // The sequence stops here and every photo shows as not uploaded again; the files stay
            // in place, so a new press resends them all.
            LoadingDialog.cancelDialogForLoading();
            ToastUitl.showLong("图片上传失败，请重试");
            imageUploadViewID.setImageUploadState(ImageUploadState.BEFORE);
            imageUploadViewDrivingLicense.setImageUploadState(ImageUploadState.BEFORE);
            imageUploadViewCarLicense.setImageUploadState(ImageUploadState.BEFORE);
            imageUploadViewInsuranceSheet.setImageUploadState(ImageUploadState.BEFORE);
            imageUploadViewLeftFront.setImageUploadState(ImageUploadState.BEFORE);
            imageUploadViewRightFront.setImageUploadState(ImageUploadState.BEFORE);
            imageUploadViewLeftBack.setImageUploadState(ImageUploadState.BEFORE);
            imageUploadViewRightBack.setImageUploadState(ImageUploadState.BEFORE);
            imageUploadViewCarriage.setImageUploadState(ImageUploadState.BEFORE);
            ArrayList<PrepareDataDamageBean> newList = new ArrayList<>();
            for (int i = 0; i < damageList.size(); i++) {
                PrepareDataDamageBean damageBean = damageList.get(i);
                if (damageBean.imageUploadState != ImageUploadState.PLUS) {
                    damageBean.imageUploadState = ImageUploadState.BEFORE;
                }
                newList.add(damageBean);
            }
            damageList = newList;
            adapter.resetItems(damageList);
            scrollView.requestLayout();
        }

    }

    // Polls the check state every 3 seconds until a final result arrives
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each tick asks for the check state of this task and schedules the next tick 3
            // seconds later. Messages are only removed on success, on an invalid task (205001), on
            // an SHBG result or when the screen is destroyed. Any other code, or 205002 with
            // another status, keeps polling.
            MultipartBody.Builder builder = RequestBodyUtil.retrunMultipartBody();
            MultipartBody body = builder
                    .addFormDataPart("tid", orderBean.tid)
                    .build();
            mPresenter.getCheckStateRequest(body);
            // The same what value 123 is sent by returnTaskSubmitBean to start polling.
            // removeCallbacksAndMessages(null) clears it together with everything else.
            handler.sendEmptyMessageDelayed(123, 3000);
        }
    };
    /**
     * Data from the submit response, passed to CompletedActivity once the check succeeds.
     */
    private TaskSubmitBean mTaskSubmitBean;

    @Override
    public void returnCheckStateBean(BaseBean<TaskSubmitBean> statusBean) {
        if (statusBean.code == 0) {
            // The local order record is marked FINISHED before the success event is posted.
            MessageMapJDBCUtil.getInstance().changeOrderState(orderBean.tid, MessageMapJDBCUtil.OrderStateType.FINISHED);
            EventBus.getDefault().post(new BaseMessageEvent<Object>(PREPARE_DATA_ACTIVITY_SUCCESS_TAG, null));
            // Polling is cancelled only inside the dialog's finish callback, so ticks keep firing
            // until that callback runs.
            LoadingDialog.showSuccessDialog("审核成功", new LoadingDialog.ILoading() {
                @Override
                public void onLoadingFinish() {
                    Intent intent = new Intent(mContext, CompletedActivity.class);
                    intent.putExtra("money", orderBean.reward);
                    intent.putExtra("taskSubmit", mTaskSubmitBean);
                    mContext.startActivity(intent);
                    handler.removeCallbacksAndMessages(null);
                    finish();
                }
            });
        } else if (statusBean.code == 205001) {
            // An invalid task closes the dialog and stops polling, but the screen stays open.
            LoadingDialog.cancelDialogForLoading();
            ToastUitl.showLong("任务无效");
            handler.removeCallbacksAndMessages(null);
        } else if (statusBean.code == 205002) {
            TaskSubmitBean taskSubmitBean = statusBean.data;
            String status = taskSubmitBean.status;
            // On SHBG the photos stay in fileHashMap and damageList, so the user can retake some
            // and press upload again.
            if ("SHBG".equals(status)) {
                imageUploadViewID.setImageUploadState(ImageUploadState.BEFORE);
                imageUploadViewDrivingLicense.setImageUploadState(ImageUploadState.BEFORE);
                imageUploadViewCarLicense.setImageUploadState(ImageUploadState.BEFORE);
                imageUploadViewInsuranceSheet.setImageUploadState(ImageUploadState.BEFORE);
                imageUploadViewLeftFront.setImageUploadState(ImageUploadState.BEFORE);
                imageUploadViewRightFront.setImageUploadState(ImageUploadState.BEFORE);
                imageUploadViewLeftBack.setImageUploadState(ImageUploadState.BEFORE);
                imageUploadViewRightBack.setImageUploadState(ImageUploadState.BEFORE);
                imageUploadViewCarriage.setImageUploadState(ImageUploadState.BEFORE);
                ArrayList<PrepareDataDamageBean> newList = new ArrayList<>();
                for (int i = 0; i < damageList.size(); i++) {
                    PrepareDataDamageBean damageBean = damageList.get(i);
                    if (damageBean.imageUploadState != ImageUploadState.PLUS) {
                        damageBean.imageUploadState = ImageUploadState.BEFORE;
                    }
                    newList.add(damageBean);
                }
                damageList = newList;
                adapter.resetItems(damageList);
                scrollView.requestLayout();
                LoadingDialog.showFailedDialog("审核失败", new LoadingDialog.ILoading() {
                    @Override
                    public void onLoadingFinish() {
                        // After the failure dialog, a second dialog shows the status_name text
                        // from the response; its button only closes the dialog.
                        LoadingDialog.showDialogRedButton(PrepareDataActivity.this,
                                "审核失败",
                                taskSubmitBean.status_name,
                                "重新收集", true,
                                new LoadingDialog.IButtonListener() {
                                    @Override
                                    public void buttonClick() {
                                        LoadingDialog.cancelDialogForLoading();
                                    }
                                });
                    }
                });
                // Polling stops as soon as the failure is handled, without waiting for the
                // dialogs.
                handler.removeCallbacksAndMessages(null);
            }
        }
    }

    @Override
    public void returnTaskSubmitBean(BaseBean<TaskSubmitBean> taskSubmitBean) {
        if (taskSubmitBean.code == 0) {
            LoadingDialog.setLoadingText("正在审核中");
            // The data is kept for the success screen, and the first tick is sent at once, without
            // a delay.
            mTaskSubmitBean = taskSubmitBean.data;
            handler.sendEmptyMessage(123);
        } else {
            // A rejected submit resets the photos in the same way as a request error.
            showErrorTip("提交失败，请重试");
        }
    }

    @Override
    public void finish() {
        // Clears the session's photo files whenever the screen closes, whether after success or
        // after the back-key confirmation.
        File mFile = new File(FileUtil.PICTURE_DIR);
        if (mFile.exists()) {
            File[] savePhotoFiles = mFile.listFiles();
            for (File file : savePhotoFiles) {
                if (file.isFile()) {
                    file.delete();
                }
            }
        }
        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Polling ends with the screen, whether it was left or is being recreated.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Leaving discards the photos, so the back key asks first; only the confirm button
        // finishes the screen, and cancel just closes the dialog.
        LoadingDialog.showDialog2Button(this, "退出当前编辑?", "退出将丢失当前编辑记录", "取消", "确定", false, new LoadingDialog.I2ButtonListener() {
            @Override
            public void cancelButtonClick() {
                LoadingDialog.cancelDialogForLoading();
            }

            @Override
            public void confirmButtonClick() {
                finish();
            }
        });
    }
}
