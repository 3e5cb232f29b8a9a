/*
 * Retrofit service interface. Each method maps to a POST path relative to the base URL and returns
 * an RxJava Observable that emits the Gson-parsed BaseBean once the call completes. Only login and
 * signOut send URL-encoded form fields; every other method takes a RequestBody built by the
 * caller. The generic argument of BaseBean picks the bean Gson fills; methods declared with raw
 * BaseBean have no specific bean type for the payload.
 */
package com.bravanex.juins.network;

import com.bravanex.juins.activity.base.BaseBean;
import com.bravanex.juins.activity.bean.CancelSurveyBean;
import com.bravanex.juins.activity.bean.InitInformationBean;
import com.bravanex.juins.activity.bean.LoginBean;
import com.bravanex.juins.activity.bean.OrderBean;
import com.bravanex.juins.activity.bean.PersonalBean;
import com.bravanex.juins.activity.bean.TaskSubmitBean;
import com.bravanex.juins.activity.bean.UpLoadAvatarBean;
import com.bravanex.juins.activity.bean.WalletCardBean;
import com.bravanex.juins.activity.bean.WalletInfoBean;
import com.bravanex.juins.activity.bean.WalletLogBean;
import com.bravanex.juins.fragment.bean.HomeBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Implemented twice. Retrofit builds the live proxy in HttpService, and ApiImp forwards to that
 * proxy. A new endpoint added here must also be forwarded in ApiImp, or ApiImp stops compiling.
 */
public interface Api {

        /**
         * 登录
         *
         * @param telphone
         * @param password
         * @param deviceid
         * @param device
         * @param version
         * @return
         */
        @FormUrlEncoded
        @POST("user/login")
        Observable<BaseBean<LoginBean>> login(@Field("telphone") String telphone, @Field("password") String password,
                                              @Field("deviceid") String deviceid, @Field("device") String device, @Field("version") String version);

        /**
         * 注销登录
         *
         * @param uid
         * @param token
         * @param deviceid
         * @return
         */
        @FormUrlEncoded
        @POST("user/logout")
        Observable<BaseBean<PersonalBean>> signOut(@Field("uid") String uid, @Field("token") String token,
                                                   @Field("deviceid") String deviceid);


        /**
         * This returns a list of orders, while unsolved further down returns a single OrderBean;
         * both read the same bean type.
         */
        @POST("task/finished")
        Observable<BaseBean<List<OrderBean>>> completedOrder(@Body RequestBody body);

        /**
         * The reply is parsed as LoginBean, and Gson drops any JSON keys that LoginBean has no
         * field for. The body is whatever RequestBody the caller builds.
         */
        @POST("task/upload")
        Observable<BaseBean<LoginBean>> uploadImage(@Body RequestBody body);


        //初始化
        @POST("user/start")
        Observable<BaseBean<InitInformationBean>> initInformation(@Body RequestBody body);


        //初始化设置
        @POST("user/setting")
        Observable<BaseBean> initSetting(@Body RequestBody body);
        
        
        //更新定位
        @POST("location/renew")
        Observable<BaseBean> locationReload(@Body RequestBody body);

        //抢单
        @POST("task/grab")
        Observable<BaseBean> grabOrder(@Body RequestBody body);

    //审核
    @POST("task/status")
    Observable<BaseBean<TaskSubmitBean>> checkState(@Body RequestBody body);


    //任务调查问卷提交
    @POST("task/submit")
    Observable<BaseBean<TaskSubmitBean>> taskSubmit(@Body RequestBody body);

    //获取我的钱包
    @POST("wallet/info")
    Observable<BaseBean<WalletInfoBean>> getWalletInfo(@Body RequestBody body);

    //获取钱包log
    @POST("wallet/log")
    Observable<BaseBean<List<WalletLogBean>>> getWalletLog(@Body RequestBody body);

    //实名制提交
    @POST("user/realnameVerify")
    Observable<BaseBean> realInformationSubmit(@Body RequestBody body);

    //银行卡管理-列表
    @POST("wallet/cardList")
    Observable<BaseBean<List<WalletCardBean>>> getWalletCardList(@Body RequestBody body);


    //银行卡删除
    @POST("wallet/delCard")
    Observable<BaseBean> deleteWalletCard(@Body RequestBody body);

    //添加银行卡
    @POST("wallet/addCard")
    Observable<BaseBean> addBankCard(@Body RequestBody body);

    //提现

    @POST("wallet/extract")
    Observable<BaseBean> extract(@Body RequestBody body);


    //重置密码
    @POST("user/newpassword")
    Observable<BaseBean> newpassword(@Body RequestBody body);

    //到达
    @POST("task/arrive")
    Observable<BaseBean> taskArrive(@Body RequestBody body);

    //首页待办订单
    @POST("task/unsolved")
    Observable<BaseBean<OrderBean>> unsolved(@Body RequestBody body);


    //上传头像
    @POST("user/face")
    Observable<BaseBean<UpLoadAvatarBean>> uploadAvatar(@Body RequestBody body);


    //首页主页面
    @POST("main/start")
    Observable<BaseBean<HomeBean>> mainStart(@Body RequestBody body);

    //取消原因
    @POST("task/cause")
    Observable<BaseBean<CancelSurveyBean>> cause(@Body RequestBody body);

    //取消调查

    @POST("task/cancel")
    Observable<BaseBean> cancelSurvey(@Body RequestBody body);

}
