package com.jaydenxiao.common.commonwidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jaydenxiao.common.R;
import com.jaydenxiao.common.compressorutils.ImageUploadState;

/**
 * Square damage-photo tile with the states of ImageUploadView but no tag line. It handles no
 * clicks itself: its owner sets a click listener on the whole view.
 */
public class ImageUploadDamageView extends LinearLayout {
    private ImageView ivUploadImage;
    private ImageView ivUploadTag;
    private View rlLoading;

    public ImageUploadDamageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_image_upload, this);
        ivUploadImage = findViewById(R.id.iv_upload_image);
        ivUploadTag = findViewById(R.id.iv_upload_tag);
        rlLoading = findViewById(R.id.rl_loading);
        findViewById(R.id.image_tag).setVisibility(GONE);
    }

    public ImageView getImage() {
        return ivUploadImage;
    }

    /**
     * ING shows the loading cover; SUCCESS and FAILED show the tag icon, selected for success.
     * The image's visibility is left to the owner.
     */
    public void setImageUploadState(ImageUploadState state) {
        rlLoading.setVisibility(state == ImageUploadState.ING ? VISIBLE : GONE);
        boolean done = state == ImageUploadState.SUCCESS || state == ImageUploadState.FAILED;
        ivUploadTag.setVisibility(done ? VISIBLE : GONE);
        ivUploadTag.setSelected(state == ImageUploadState.SUCCESS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
