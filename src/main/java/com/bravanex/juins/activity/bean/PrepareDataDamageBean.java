/*
 * Pairs an image's local path or server URL with its upload state, both set at construction. The
 * fields are public and can be changed later.
 */
package com.bravanex.juins.activity.bean;

import com.jaydenxiao.common.compressorutils.ImageUploadState;

public class PrepareDataDamageBean {
    public String imageUrl; // 图片本地偏路径或者对应服务器url
    // 图片上传状态
    public ImageUploadState imageUploadState;

    public PrepareDataDamageBean(String imageUrl, ImageUploadState imageUploadState) {
        this.imageUrl = imageUrl;
        this.imageUploadState = imageUploadState;
    }

}
