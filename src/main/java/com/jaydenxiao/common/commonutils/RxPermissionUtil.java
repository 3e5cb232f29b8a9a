/*
 * Requests runtime permissions and reports the combined result through one static callback. The
 * callback must be set before requestPermissions is called, and it is used by at most one result.
 */
package com.jaydenxiao.common.commonutils;

import android.app.Activity;

import com.tbruyelle.rxpermissions.RxPermissions;

import rx.Observer;

/**
 * <pre>
 *     desc   : RxPermission操作类，实现在权限授予或失败的情况下使用回调接口
 * </pre>
 */
public class RxPermissionUtil {
    /**
     * A single static slot shared by all callers, so a later set replaces a callback that has not
     * run yet.
     */
    private static IPermission iPermission;
    public static void setIPermission(IPermission iPermission) {
        RxPermissionUtil.iPermission = iPermission;
    }

    /**
     * 在需要请求权限的地方调用即可，结果通过回调处理，回调一次后清空
     */
    public static void requestPermissions(Activity activity, String... permissions) {
        new RxPermissions(activity)
                .request(permissions)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Errors are ignored, so the callback gets neither result and stays set.
                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        // The boolean is true only when every requested permission was granted.
                        if (granted) {
                            if (iPermission != null) {
                                iPermission.permissionSuccess();
                            }
                        } else {
                            if (iPermission != null) {
                                iPermission.permissionFail();
                            }
                        }
                        // Clearing the slot means a later request calls nothing unless a callback
                        // is set again.
                        iPermission = null;
                    }
                });
    }

    public interface IPermission {
        void permissionSuccess();
        void permissionFail();
    }

}
