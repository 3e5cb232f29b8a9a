/*
 * Shows the signed-in user's profile header and a menu of entries, all read from the ACache store
 * of the application context: avatar URI, real name, phone number and a cached HomeBean. initView
 * fills the header, the verified row and the listen row from that store. onViewClicked sends each
 * tap to an activity or a web page. handleMessageEvent updates the listen label from an event
 * payload, or reruns initView after a real-name event. Every bound field must already be set by
 * ButterKnife before initView or handleMessageEvent touches it.
 */
package com.bravanex.juins.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bravanex.juins.R;
import com.bravanex.juins.activity.AboutUsActivity;
import com.bravanex.juins.activity.CompletedOrderActivity;
import com.bravanex.juins.activity.ListenActivity;
import com.bravanex.juins.activity.PersonalActivity;
import com.bravanex.juins.activity.RealNameActivity;
import com.bravanex.juins.activity.WalletActivity;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.constant.Constant;
import com.bravanex.juins.fragment.bean.HomeBean;
import com.bravanex.juins.util.WebViewUtil;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.base.BaseMessageEvent;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonwidget.ItemLinearLayout;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonalFragment extends BaseFragment {


    private static final int REAL_NAME_CODE = 100;

    @BindView(R.id.iv_user_image)
    CircleImageView mIvUserImage;
    @BindView(R.id.tv_user_name)
    TextView mTvUserName;
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.tv_praise)
    TextView mTvPraise;
    @BindView(R.id.ll_account)
    LinearLayout mLlAccount;
    @BindView(R.id.itemll_completed)
    ItemLinearLayout mItemllCompleted;
    @BindView(R.id.itemll_user_guide)
    ItemLinearLayout mItemllUserGuide;
    @BindView(R.id.itemll_verified)
    ItemLinearLayout mItemllVerified;
    @BindView(R.id.itemll_listen)
    ItemLinearLayout mItemllListen;
    @BindView(R.id.itemll_about)
    ItemLinearLayout mItemllAbout;


    @Override
    protected void initData() {

    }

    @Override
    public void initPresenter() {

    }

    @Override
    protected void initView() {
        // The avatar is loaded only when a URI is stored; otherwise the image keeps what the
        // layout gives it. While loading, and on failure, ic_head_round is shown.
        String iconPath = ACache.get(MainApplication.getAppContext()).getAsString("AVATAR_URI");
        if (!TextUtils.isEmpty(iconPath)) {
            Glide.with(this).load(iconPath).dontAnimate().placeholder(R.mipmap.ic_head_round).error(R.mipmap.ic_head_round).into(mIvUserImage);
        }
        mTvUserName.setText(ACache.get(MainApplication.getAppContext()).getAsString("realname"));
        String telPhone = ACache.get(MainApplication.getAppContext()).getAsString("telphone");
        if (!TextUtils.isEmpty(telPhone)) {
            // Masks the middle of the number: "12345678901" becomes "123****8901", keeping indexes
            // 0–2 and everything from index 7 on. A number shorter than 7 characters throws
            // StringIndexOutOfBoundsException, which is caught, so the phone text keeps its
            // previous value.
            try {
                mTvUserPhone.setText(telPhone.substring(0, 3) + "****" + telPhone.substring(7));
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
        // A stored real name marks the user as verified. With no name, the row shows the arrow
        // icon and stays clickable. With a name, it shows "已认证" and stops taking clicks, so
        // RealNameActivity cannot be reopened from here.
        if (TextUtils.isEmpty(ACache.get(MainApplication.getAppContext()).getAsString("realname"))) {
            mItemllVerified.setRightIconVisible(true);
            mItemllVerified.setRightTextVisible(false, "");
            mItemllVerified.setClickable(true);
        } else {
            mItemllVerified.setRightIconVisible(false);
            mItemllVerified.setRightTextVisible(true, "已认证");
            mItemllVerified.setClickable(false);
        }
        // When no HomeBean is cached, the listen row keeps its current label. A power of 0 hides
        // the label; any other value shows "已开启".
        final HomeBean homeBean = (HomeBean) ACache.get(MainApplication.getAppContext()).getAsObject("homeBean");
        if (homeBean != null) {
            if (homeBean.setting.power == 0) {
                mItemllListen.setRightTextVisible(false, "");
            } else {
                mItemllListen.setRightTextVisible(true, "已开启");
            }
        }

    }

    /**
     * One handler serves all nine bound ids. The avatar, name and phone all open the same
     * PersonalActivity.
     */
    @OnClick({R.id.iv_user_image, R.id.tv_user_name, R.id.tv_user_phone, R.id.ll_account, R.id.itemll_completed, R.id.itemll_user_guide, R.id.itemll_verified, R.id.itemll_listen, R.id.itemll_about})
    public void onViewClicked(View view) {
        switch (view.getId()) {
//            账户信息
            case R.id.iv_user_image:
            case R.id.tv_user_name:
            case R.id.tv_user_phone:
                startActivity(PersonalActivity.class);
                break;
            case R.id.ll_account:
                startActivity(WalletActivity.class);
                break;
//            已完成订单
            case R.id.itemll_completed:
                startActivity(CompletedOrderActivity.class);
                break;
            case R.id.itemll_user_guide:
                // Opens the guide URL from Constant in a web view titled "常见问题".
                WebViewUtil.jumpPushWebView(mContext, Constant.getUserGuideUrl(), "常见问题");
                break;
//            实名认证
            case R.id.itemll_verified:
                startActivity(RealNameActivity.class);
                break;
            case R.id.itemll_listen:
                startActivity(ListenActivity.class);
                break;
            case R.id.itemll_about:
                startActivity(AboutUsActivity.class);
                break;
        }
    }

    /**
     * A listen event must carry a Boolean in t; a null or non-Boolean payload throws at the cast
     * or the unboxing. A real-name event reruns the whole initView, so the name, phone and
     * verified row refresh together. Any other message type is ignored.
     */
    @Override
    public void handleMessageEvent(BaseMessageEvent baseMessageEvent) {
        if (ListenActivity.class.getName().equals(baseMessageEvent.messageType)) {
            if ((Boolean) baseMessageEvent.t) {
                mItemllListen.setRightTextVisible(true, "已开启");
            } else {
                mItemllListen.setRightTextVisible(false, "");
            }
        } else if (RealNameActivity.class.getName().equals(baseMessageEvent.messageType)) {
            initView();
        }
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_personal;
    }
}
