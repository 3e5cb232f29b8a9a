package com.jaydenxiao.common.commonwidget;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jaydenxiao.common.R;
import com.jaydenxiao.common.baseapp.AppManager;

/**
 * One dialog at a time for the whole app: every show* closes the current dialog and opens its
 * own, and cancelDialogForLoading closes whichever is current. Buttons do not close their dialog;
 * their listeners do.
 */
public class LoadingDialog {
    /** How long a success or failure state shows before its listener runs. */
    private static final long RESULT_DELAY = 1500;
    private static Dialog mDialog;

    public interface ILoading {
        void onLoadingFinish();
    }

    public interface IButtonListener {
        void buttonClick();
    }

    public interface I2ButtonListener {
        void cancelButtonClick();

        void confirmButtonClick();
    }

    private static Dialog show(Activity activity, int layout, boolean cancelable) {
        cancelDialogForLoading();
        mDialog = new Dialog(activity, R.style.CustomProgressDialog);
        mDialog.setContentView(layout);
        mDialog.setCancelable(cancelable);
        mDialog.show();
        return mDialog;
    }

    /** Sets a text of the current dialog, hidden when empty. */
    private static void setText(int id, String text) {
        TextView textView = mDialog.findViewById(id);
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public static Dialog showDialogForLoading(Activity activity, String msg, boolean cancelable) {
        show(activity, R.layout.dialog_loading, cancelable);
        setText(R.id.tv_loading_msg, msg);
        return mDialog;
    }

    /**
     * The loading dialog of a long job: setLoadingText updates it, and showSuccessDialog or
     * showFailedDialog turn it into their tip in place.
     */
    public static Dialog showDialogRightTipForLoading(Activity activity, String msg, boolean cancelable) {
        return showDialogForLoading(activity, msg, cancelable);
    }

    /** Changes the text of the current loading dialog; does nothing when none is open. */
    public static void setLoadingText(String msg) {
        if (mDialog != null && mDialog.findViewById(R.id.tv_loading_msg) != null) {
            setText(R.id.tv_loading_msg, msg);
        }
    }

    public static void showSuccessDialog(String msg, ILoading listener) {
        showResult(msg, true, listener);
    }

    public static void showFailedDialog(String msg, ILoading listener) {
        showResult(msg, false, listener);
    }

    /**
     * Turns the open loading dialog into the tip, or opens one over the top activity. After
     * RESULT_DELAY the tip closes and then the listener, if any, runs.
     */
    private static void showResult(String msg, boolean success, final ILoading listener) {
        if (mDialog == null || !mDialog.isShowing() || mDialog.findViewById(R.id.pb_loading) == null) {
            showDialogForLoading(AppManager.getAppManager().currentActivity(), msg, false);
        }
        final Dialog dialog = mDialog;
        dialog.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        View icon = dialog.findViewById(R.id.iv_loading_result);
        icon.setSelected(success);
        icon.setVisibility(View.VISIBLE);
        setText(R.id.tv_loading_msg, msg);
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (dialog == mDialog) {
                    cancelDialogForLoading();
                } else {
                    dialog.dismiss();
                }
                if (listener != null) {
                    listener.onLoadingFinish();
                }
            }
        }, RESULT_DELAY);
    }

    /**
     * Title, message, a grey cancel button (bt_cancel), a confirm button and a tick (iv_gou).
     */
    public static Dialog showDialog2Button(Activity activity, String title, String msg, String cancelText,
                                           String confirmText, boolean cancelable, final I2ButtonListener listener) {
        show(activity, R.layout.dialog_two_button, cancelable);
        setText(R.id.tv_dialog_title, title);
        setText(R.id.tv_dialog_msg, msg);
        Button cancel = mDialog.findViewById(R.id.bt_cancel);
        cancel.setText(cancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.cancelButtonClick();
            }
        });
        Button confirm = mDialog.findViewById(R.id.bt_confirm);
        confirm.setText(confirmText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.confirmButtonClick();
            }
        });
        return mDialog;
    }

    /**
     * The two-button dialog with a bold title and no tick; singleButton leaves only the confirm
     * button.
     */
    public static Dialog showDialogBoldTitle(Activity activity, String title, String msg, String cancelText,
                                             String confirmText, boolean cancelable, I2ButtonListener listener,
                                             boolean singleButton) {
        showDialog2Button(activity, title, msg, cancelText, confirmText, cancelable, listener);
        ((TextView) mDialog.findViewById(R.id.tv_dialog_title)).setTypeface(Typeface.DEFAULT_BOLD);
        mDialog.findViewById(R.id.iv_gou).setVisibility(View.GONE);
        if (singleButton) {
            mDialog.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
        }
        return mDialog;
    }

    public static Dialog showDialogRedButton(Activity activity, String title, String msg, String buttonText,
                                             boolean cancelable, IButtonListener listener) {
        return showOneButton(activity, title, msg, buttonText, cancelable, listener, R.drawable.bg_dialog_btn_red);
    }

    public static Dialog showDialogGreenButton(Activity activity, String title, String msg, String buttonText,
                                               boolean cancelable, IButtonListener listener) {
        return showOneButton(activity, title, msg, buttonText, cancelable, listener, R.drawable.bg_dialog_btn_green);
    }

    private static Dialog showOneButton(Activity activity, String title, String msg, String buttonText,
                                        boolean cancelable, IButtonListener listener, int background) {
        show(activity, R.layout.dialog_one_button, cancelable);
        setText(R.id.tv_dialog_title, title);
        setText(R.id.tv_dialog_msg, msg);
        Button button = mDialog.findViewById(R.id.bt_confirm);
        button.setText(buttonText);
        button.setBackgroundResource(background);
        setButtonListener(listener);
        return mDialog;
    }

    /** Shows what a good avatar photo looks like; the button goes on to the avatar change. */
    public static Dialog showDialogAvatarExample(Activity activity, boolean cancelable, IButtonListener listener) {
        show(activity, R.layout.dialog_avatar_example, cancelable);
        setButtonListener(listener);
        return mDialog;
    }

    private static void setButtonListener(final IButtonListener listener) {
        mDialog.findViewById(R.id.bt_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.buttonClick();
            }
        });
    }

    public static void cancelDialogForLoading() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
    }
}
