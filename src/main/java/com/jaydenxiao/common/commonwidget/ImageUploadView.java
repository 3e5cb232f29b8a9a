/*
 * Shows an image tile with a caption and reflects upload progress through an ImageUploadState
 * value. The two-argument constructor inflates item_image_upload, caches its child views and
 * applies the UploadImage attributes, including a tap handler on the content area that branches on
 * the current state. In PLUS a tap posts a BaseMessageEvent tagged IMAGE_UPLOAD_VIEW_TAG and
 * carrying this view on the default EventBus. In any other state it opens a full-screen dialog
 * previewing the file. setImageFileSet must supply the file, activity and callback before such a
 * tap, because the dialog reads the activity's display size and loads that file.
 */
package com.jaydenxiao.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jaydenxiao.common.R;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.ViewHolderUtil;
import com.jaydenxiao.common.compressorutils.ImageUploadState;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class ImageUploadView extends LinearLayout {
    public static final String IMAGE_UPLOAD_VIEW_TAG = "com.jaydenxiao.common.commonwidget.ImageUploadView";

    ImageView ivUploadImage;
    RelativeLayout rlLoading;
    TextView tvImageTag;
    LinearLayout llContent;
    ImageView ivUploadTag;
    RelativeLayout rlImageContainer;
    TextView tvImageTagSmall;
    private Context context;
    /**
     * Starts in PLUS, the state in which a tap posts the event instead of opening the preview.
     */
    private ImageUploadState imageUploadState=ImageUploadState.PLUS;
    public interface ISet{
        void  iSet(ImageUploadView view);
    }
    /**
     * Called with this view after the preview's delete button clears the file; supplied through
     * setImageFileSet.
     */
    private ISet iSet;
    private Activity activity;
    private File file;
    private Dialog fullWindowDialog;
    /**
     * This constructor inflates no layout and assigns no child-view fields; only the two-argument
     * constructor sets them.
     */
    public ImageUploadView(Context context) {
        super(context, null);
        this.context=context;
    }
    public ImageUploadView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
        View view = View.inflate(context, R.layout.item_image_upload, this);
        ivUploadImage=ViewHolderUtil.get(view, R.id.iv_upload_image);
        rlLoading=ViewHolderUtil.get(view, R.id.rl_loading);
        tvImageTag=ViewHolderUtil.get(view, R.id.image_tag);
        llContent=ViewHolderUtil.get(view, R.id.ll_content);
        ivUploadTag=ViewHolderUtil.get(view, R.id.iv_upload_tag);
        rlImageContainer=ViewHolderUtil.get(view, R.id.rl_image_content);
        tvImageTagSmall=ViewHolderUtil.get(view, R.id.image_tag_small);
        initAttributeSet(context, attrs);
    }
    /**
     * Reads every attribute before recycling the TypedArray, then applies only the values that are
     * present, so absent attributes leave the layout's defaults in place.
     */
    private void initAttributeSet(final Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.UploadImage);
        String tagText = array.getString(R.styleable.UploadImage_tagText);
        Drawable drawable=array.getDrawable(R.styleable.UploadImage_diy_background);
        String tagTextSmall=array.getString(R.styleable.UploadImage_tag_text_small);
        boolean smallShow=array.getBoolean(R.styleable.UploadImage_small_show,false);
        array.recycle();
        if (!TextUtils.isEmpty(tagText)) {
            tvImageTag.setText(tagText);
        }
        if (drawable != null) {
            rlImageContainer.setBackgroundDrawable(drawable);
        }
        // The small tag is shown only when small_show is true and its text is non-empty; otherwise
        // it keeps the visibility set in the layout.
        if (smallShow&&!TextUtils.isEmpty(tagTextSmall)) {
            tvImageTagSmall.setText(tagTextSmall);
            tvImageTagSmall.setVisibility(VISIBLE);
        }
        llContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every state except PLUS opens the preview, including ING and FAILED.
                if (imageUploadState!=ImageUploadState.PLUS){
                    fullWindowDialog = new Dialog(context, R.style.CustomProgressDialog);
                    fullWindowDialog.setContentView(R.layout.dialog_full_view_window);
                    ImageView imageView=fullWindowDialog.findViewById(R.id.iv_fullwindow);
                    Glide.with(context).load(file).into(imageView);

                    Window fullDialogWindow = fullWindowDialog.getWindow();
                    fullDialogWindow.setWindowAnimations(R.style.fullWindowDialogAnimation);
                    //获得窗体的属性
                    WindowManager.LayoutParams lp = fullDialogWindow.getAttributes();
                    // The dialog is sized to the full display, so activity must already be set;
                    // null here throws a NullPointerException.
                    Display d =activity.getWindowManager().getDefaultDisplay();
                    lp.height = d.getHeight();
                    lp.width = d.getWidth();
                    fullDialogWindow.setAttributes(lp);
                    fullDialogWindow.setGravity(Gravity.CENTER);
                    fullWindowDialog.show();
                    fullWindowDialog.findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fullWindowDialog.dismiss();
                        }
                    });
                    fullWindowDialog.findViewById(R.id.iv_delete).setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting only dismisses the dialog, nulls the file and notifies the
                            // callback; imageUploadState is left unchanged here.
                            fullWindowDialog.dismiss();
                            file=null;
                            if (iSet!=null){
                                iSet.iSet(ImageUploadView.this);
                            }
                        }
                    });
                    // The delete button stays visible only in BEFORE, so an image that is
                    // uploading or has finished cannot be removed from the preview.
                    if (imageUploadState!=ImageUploadState.BEFORE){
                        fullWindowDialog.findViewById(R.id.iv_delete).setVisibility(GONE);
                    }
                }else {
                    EventBus.getDefault().post(new BaseMessageEvent<>(IMAGE_UPLOAD_VIEW_TAG, ImageUploadView.this));
                }
            }
        });

    }

    public ImageUploadState getImageUploadState() {
        return imageUploadState;
    }
    /**
     * Stores the state, then sets the loading overlay, the result icon and the image to match it.
     * For example, FAILED hides the overlay and shows the icon unselected, while SUCCESS shows it
     * selected.
     */
    public void setImageUploadState(ImageUploadState imageUploadState) {
        this.imageUploadState = imageUploadState;
        switch (imageUploadState) {
            case PLUS:
                setLoadingShow(false);
                setLoadingTagShow(false);
                getImage().setVisibility(GONE);
                break;
            case BEFORE:
                setLoadingShow(false);
                setLoadingTagShow(false);
                getImage().setVisibility(VISIBLE);
                break;
            case ING:
                setLoadingShow(true);
                setLoadingTagShow(false);
                setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                setLoadingShow(false);
                setLoadingTagShow(true);
                // One icon shows both outcomes, and its selected flag tells them apart.
                setLoadingStateTag(true);
                setVisibility(View.VISIBLE);
                break;
            case FAILED:
                setLoadingShow(false);
                setLoadingTagShow(true);
                setLoadingStateTag(false);
                setVisibility(View.VISIBLE);
                break;
        }
    }


    public void setImageFileSet(File file,Activity activity,ISet iSet){
        this.file=file;
        this.activity=activity;
        this.iSet=iSet;
    }

    public void setImageTag(String tag) {
        this.tvImageTag.setText(tag);
    }

    public ImageView getImage() {
        return ivUploadImage;
    }

    /**
     * Replaces the tap handler set in initAttributeSet, so neither the preview nor the event
     * happens afterwards.
     */
    public void setOnClick(OnClickListener onClick) {
        this.llContent.setOnClickListener(onClick);
    }

    public void setLoadingShow (boolean isShow){
        rlLoading.setVisibility(isShow?VISIBLE:GONE);
    }
    public void setLoadingTagShow (boolean isShow){
        ivUploadTag.setVisibility(isShow?VISIBLE:GONE);
    }
    public void setLoadingStateTag (boolean isSuccess){
        ivUploadTag.setSelected(isSuccess);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width from the parent's spec and derives the height from it, so the image area
        // stays as tall as it is wide.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
                getDefaultSize(0, heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();

        int imageHeight = childWidthSize;
        // getHeight comes from the last layout pass, so it is 0 on the first measure before the
        // caption has been laid out.
        int txtHeight = tvImageTag.getHeight();
        int marginTop = ((LayoutParams) tvImageTag.getLayoutParams()).topMargin;
        // Width 300, caption 40 and margin 8 give an exact height of 348.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(imageHeight + txtHeight + marginTop,
                MeasureSpec.EXACTLY);
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}
