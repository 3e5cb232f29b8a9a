/*
 * Singleton facade over the Retrofit Api. Each method asks HttpService for its current Api proxy
 * and passes the call through unchanged. The proxy is looked up on every call, so after
 * HttpService.reSet all later requests go through the rebuilt client. The parameter annotations on
 * these overrides are not read by Retrofit; it reads the ones declared on Api.
 */
package com.bravanex.juins.network;

import android.content.Context;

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
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.fragment.bean.HomeBean;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;

import rx.Observable;

public class ApiImp implements Api {

    private static Context mContext;
    private static ApiImp mApiImp ;

    /**
     * Each call overwrites the static context with the argument and returns the one lazily created
     * instance. ApiImp has no instance fields, so every instance forwards calls the same way.
     */
    public static ApiImp get(Context context){
        mContext=context;
        if(mApiImp==null){
            mApiImp=new ApiImp();
        }
        return mApiImp;
    }

    /**
     * The proxy is fetched on every call rather than cached. After reSet replaces the HttpService
     * singleton, the next request therefore uses the new client and its current DNS setting.
     */
    private Api genApi() {
        return HttpService.getInstance(MainApplication.getAppContext()).getApi();
    }

    /**
     * Form-field overload. The arguments pass straight through in the same order, and Retrofit
     * encodes them using the field names declared on Api.
     */
    @Override
    public Observable<BaseBean<LoginBean>> login(@Field("telphone") String telphone, @Field("password") String password, @Field("deviceid") String deviceid, @Field("device") String device, @Field("version") String version) {
        return genApi().login(telphone,password,deviceid,device,version);
    }

    @Override
    public Observable<BaseBean<PersonalBean>> signOut(@Field("uid") String uid, @Field("token") String token, @Field("deviceid") String deviceid) {
        return genApi().signOut(uid,token,deviceid);
    }

    /**
     * Every body-based method below follows this pattern: the caller's RequestBody is forwarded as
     * is, and the cold Observable sends nothing until subscribed.
     */
    @Override
    public Observable<BaseBean<List<OrderBean>>> completedOrder(@Body RequestBody body) {
        return genApi().completedOrder(body);
    }

    @Override
    public Observable<BaseBean<LoginBean>> uploadImage(@Body RequestBody body) {
        return genApi().uploadImage(body);
    }

    @Override
    public Observable<BaseBean<InitInformationBean>> initInformation(@Body RequestBody body) {
        return genApi().initInformation(body);
    }

    @Override
    public Observable<BaseBean> initSetting(@Body RequestBody body) {
        return genApi().initSetting(body);

    }

    @Override
    public Observable<BaseBean> locationReload(@Body RequestBody body) {
        return genApi().locationReload(body);
    }

    @Override
    public Observable<BaseBean> grabOrder(@Body RequestBody body) {
        return genApi().grabOrder(body);
    }

    @Override
    public Observable<BaseBean<TaskSubmitBean>> checkState(@Body RequestBody body) {
        return genApi().checkState(body);
    }

    @Override
    public Observable<BaseBean<TaskSubmitBean>> taskSubmit(@Body RequestBody body) {
        return genApi().taskSubmit(body);
    }

    @Override
    public Observable<BaseBean<WalletInfoBean>> getWalletInfo(@Body RequestBody body) {
        return genApi().getWalletInfo(body);
    }

    @Override
    public Observable<BaseBean<List<WalletLogBean>>> getWalletLog(@Body RequestBody body) {
        return genApi().getWalletLog(body);
    }

    @Override
    public Observable<BaseBean> realInformationSubmit(@Body RequestBody body) {
        return genApi().realInformationSubmit(body);
    }

    @Override
    public Observable<BaseBean<List<WalletCardBean>>> getWalletCardList(@Body RequestBody body) {
        return genApi().getWalletCardList(body);
    }

    @Override
    public Observable<BaseBean> deleteWalletCard(@Body RequestBody body) {
        return genApi().deleteWalletCard(body);
    }

    @Override
    public Observable<BaseBean> addBankCard(@Body RequestBody body) {
        return genApi().addBankCard(body);

    }

    @Override
    public Observable<BaseBean> extract(@Body RequestBody body) {
        return genApi().extract(body);
    }

    @Override
    public Observable<BaseBean> newpassword(@Body RequestBody body) {
        return genApi().newpassword(body);
    }

    @Override
    public Observable<BaseBean> taskArrive(@Body RequestBody body) {
        return genApi().taskArrive(body);
    }

    /**
     * This is the call that ListenFragmentModel makes with its multipart body.
     */
    @Override
    public Observable<BaseBean<OrderBean>> unsolved(@Body RequestBody body) {
        return genApi().unsolved(body);
    }

    @Override
    public Observable<BaseBean<UpLoadAvatarBean>> uploadAvatar(@Body RequestBody body) {
        return genApi().uploadAvatar(body);
    }

    /**
     * This is the call that HomeFragmentModel makes for the home screen data.
     */
    @Override
    public Observable<BaseBean<HomeBean>> mainStart(@Body RequestBody body) {
        return genApi().mainStart(body);
    }

    @Override
    public Observable<BaseBean<CancelSurveyBean>> cause(@Body RequestBody body) {
        return genApi().cause(body);
    }

    @Override
    public Observable<BaseBean> cancelSurvey(@Body RequestBody body) {
        // Raw BaseBean, like the other calls that expect only a status reply.
        return genApi().cancelSurvey(body);
    }


}
