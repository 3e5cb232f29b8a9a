/*
 * Shows damage photos for upload, each row an ImageUploadDamageView whose image and upload state
 * come from a PrepareDataDamageBean. Tapping a PLUS row posts an event keyed by the
 * ImageUploadDamageView class name, so a subscriber can start adding a photo. Tapping any other
 * row opens a full-screen dialog with the image, a back button and, only in state BEFORE, a delete
 * button. Delete posts the row position under PREPARE_DATA_ADAPTER_DELETE_KEY and removes the
 * local file at imageUrl, leaving the list change to the subscriber. setActivity has to be called
 * before such a tap, since the dialog sizes itself from that Activity's display.
 */
package com.bravanex.juins.activity.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.bean.PrepareDataDamageBean;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.base.BaseRecyclerAdapter;
import com.jaydenxiao.common.base.BaseRecyclerViewHolder;
import com.jaydenxiao.common.commonutils.ViewHolderUtil;
import com.jaydenxiao.common.commonwidget.ImageUploadDamageView;
import com.jaydenxiao.common.compressorutils.ImageUploadState;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PrepareDataAdapter extends BaseRecyclerAdapter<PrepareDataDamageBean> {
    /**
     * Key for delete events, whose payload is the Integer row position.
     */
    public static final String PREPARE_DATA_ADAPTER_DELETE_KEY = "com.bravanex.juins.activity" +
            ".adapter.PrepareDataAdapter";
    /**
     * A single field holds the dialog. Each tap replaces it, and the back and delete handlers
     * dismiss whichever dialog the field holds when they run.
     */
    private Dialog fullWindowDialog;
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void showData(BaseRecyclerViewHolder holder, final int i, List<PrepareDataDamageBean> list) {
        // The delete event carries the position the row had when it was bound.
        final PrepareDataDamageBean prepareDataDamageBean = list.get(i);
        ViewHolder viewHolder = (ViewHolder) holder;

        // An empty imageUrl hides the image with INVISIBLE rather than GONE, so the view keeps its
        // space. thumbnail(0.1f) shows a tenth-size version first while the full image loads.
        if (!TextUtils.isEmpty(prepareDataDamageBean.imageUrl)) {
            Glide.with(mContext)
                    .load(prepareDataDamageBean.imageUrl)

                    .thumbnail(0.1f)
                    .into(viewHolder.imageUploadDamageView.getImage());
            viewHolder.imageUploadDamageView.getImage()
                    .setVisibility(View.VISIBLE);
        } else {
            viewHolder.imageUploadDamageView.getImage().setVisibility(View.INVISIBLE);
        }
        // The state is set on every bind, so a recycled view shows this bean's state and not its
        // previous one.
        viewHolder.imageUploadDamageView.setImageUploadState(prepareDataDamageBean
                .imageUploadState);
        viewHolder.imageUploadDamageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (prepareDataDamageBean.imageUploadState != ImageUploadState.PLUS) {
                    //放大显示图片
                    fullWindowDialog =
                            new Dialog(mContext, R.style.CustomProgressDialog);
                    fullWindowDialog.setContentView(R.layout.dialog_full_view_window);
                    final ImageView image = (ImageView) fullWindowDialog.findViewById(R.id
                            .iv_fullwindow);
                    //显示图片
                    Glide.with(mContext)
                            .load(prepareDataDamageBean.imageUrl)
                            .into(image);
                    //获取Dialog的窗体
                    Window dialogWindow = fullWindowDialog.getWindow();

                    dialogWindow.setWindowAnimations(R.style.fullWindowDialogAnimation);
                    //获得窗体的属性
                    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                    //获取屏幕大小
                    Display d = activity.getWindowManager()
                            .getDefaultDisplay();
                    //设置窗口高度为屏幕高度的1
                    lp.height = d.getHeight() * 1;
                    //设置窗口宽度为屏幕宽度的1
                    lp.width = d.getWidth() * 1;

                    // lp now matches the activity's display, e.g. 1080 by 1920 on a 1080 by 1920
                    // screen, since the factor is 1; setAttributes applies it before show.
                    dialogWindow.setAttributes(lp);
                    dialogWindow.setGravity(Gravity.CENTER);
                    //显示
                    fullWindowDialog.show();
                    //后退
                    fullWindowDialog.findViewById(R.id.iv_back)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    fullWindowDialog.dismiss();
                                }
                            });
                    //删除
                    fullWindowDialog.findViewById(R.id.iv_delete)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The dialog is closed before the delete event is posted.
                                    fullWindowDialog.dismiss();
                                    EventBus.getDefault()
                                            .post(new BaseMessageEvent<Integer>
                                                    (PREPARE_DATA_ADAPTER_DELETE_KEY, i));
                                    // imageUrl is treated as a local path, and a value that is not
                                    // an existing file is passed over without deleting anything.
                                    File file = new File(prepareDataDamageBean.imageUrl);
                                    if (file.exists()) {
                                        file.delete();
                                    }

                                }
                            });
                    // Delete is offered only in state BEFORE; every other state gets a view-only
                    // dialog.
                    if (prepareDataDamageBean.imageUploadState != ImageUploadState.BEFORE) {
                        fullWindowDialog.findViewById(R.id.iv_delete).setVisibility(View.GONE);
                    }
                } else {
                    // PLUS marks the add tile. The event has a null payload and a key equal to the
                    // widget's class name.
                    EventBus.getDefault()
                            .post(new BaseMessageEvent<String>("com.jaydenxiao.common.commonwidget.ImageUploadDamageView", null));
                }
            }
        });
    }

    @Override
    public BaseRecyclerViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getListLayoutId() {
        return R.layout.item_prepare_data;
    }





    class ViewHolder extends BaseRecyclerViewHolder {
        ImageUploadDamageView imageUploadDamageView;

        public ViewHolder(View view) {
            super(view);
            imageUploadDamageView = ViewHolderUtil.get(view, R.id
                    .imageUploadView_damage);

        }
    }
}
