/*
 * Assigns ChangeAvatarActivity's title bar and avatar image fields from views found under a source
 * view, throwing if a required id is missing or of the wrong type. unbind clears both fields.
 * Without a source, the decor view of the activity's window is used. A second unbind throws,
 * because the target reference is cleared on the first call.
 */
package com.bravanex.juins.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravanex.juins.R;
import com.jaydenxiao.common.commonwidget.NormalTitleBar;

public class ChangeAvatarActivity_ViewBinding implements Unbinder {
    private ChangeAvatarActivity target;

    public ChangeAvatarActivity_ViewBinding(ChangeAvatarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeAvatarActivity_ViewBinding(ChangeAvatarActivity target, View source) {
        this.target = target;

        target.normalTitleBar = Utils.findRequiredViewAsType(source, R.id.normalTitleBar, "field 'normalTitleBar'", NormalTitleBar.class);
        target.mIvAvatar = Utils.findRequiredViewAsType(source, R.id.iv_top_avatar, "field 'mIvAvatar'", ImageView.class);
    }

    @Override
    public void unbind() {
        ChangeAvatarActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.normalTitleBar = null;
        target.mIvAvatar = null;
    }
}
