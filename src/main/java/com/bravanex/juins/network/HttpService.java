/*
 * Builds and owns the single OkHttp and Retrofit stack behind Api. The constructor adds three
 * application interceptors in order (headers, response handling, logging) and a custom Dns, then
 * creates the Api proxy against Constant.getBaseUrl(). An unsuccessful HTTP status clears
 * Constant.DNS_SERVER and calls reSet, so the next lookup through ApiImp gets a client whose
 * OkHttpDns falls back to system resolution. A session-expired body clears cached login data and
 * restarts at the login screen. mContext is static and shared by the singleton and reSet.
 */
package com.bravanex.juins.network;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.bravanex.juins.activity.LoginActivity;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.constant.Constant;
import com.bravanex.juins.service.LocationService;
import com.jaydenxiao.common.baseapp.AppManager;
import com.jaydenxiao.common.commonutils.ACache;
import com.jaydenxiao.common.commonutils.LogUtils;
import com.qiniu.android.dns.DnsManager;
import com.qiniu.android.dns.IResolver;
import com.qiniu.android.dns.NetworkInfo;
import com.qiniu.android.dns.local.AndroidDnsServer;
import com.qiniu.android.dns.local.Resolver;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class HttpService {

   /**
    * The Retrofit proxy is created once per HttpService instance; reSet replaces the whole
    * instance, not this field.
    */
   private Api mApi;
    private static HttpService mHttpService;
    /**
     * This is static so that reSet can rebuild without a Context argument. It holds the context
     * from the most recent construction.
     */
    private static Context mContext ;


    /**
     * Synchronized lazy singleton. The context argument is used only when no instance exists yet;
     * later calls ignore it.
     */
    public static synchronized HttpService getInstance(Context context) {
        if (mHttpService == null) {
            mHttpService = new HttpService(context);
        }
        return mHttpService;
    }



   /**
    * Replaces the singleton with a new client built from the stored context and the current
    * Constant values, re-reading the base URL and DNS setting. It is called from the response
    * interceptor while a request is in flight: that request finishes on the old client, and only
    * later getInstance calls see the new one. getInstance must have run before so that mContext is
    * set.
    */
   public static  synchronized  void reSet(){
       mHttpService=null;
       mHttpService = new HttpService(mContext);

    }


    private HttpService(Context context) {
        mContext = context;
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                LogUtils.logd("okhttp", message);
            }
        });
        //只记录请求行和响应码，避免把密码、token等写入日志
        httpLoggingInterceptor.setLevel( HttpLoggingInterceptor.Level.BASIC );

        new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(context));

        //添加公共请求头拦截器
        Interceptor headerInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // newBuilder keeps the caller's method, URL and body. addHeader appends rather
                // than replaces, so a request that already carries either header ends up with two
                // values for it.
                Request.Builder requestBuilder = request.newBuilder()
                        .addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8")//相应头，作用是指定body的编码
                        .addHeader("Content-Encoding", "gzip");//压缩，节约流量消耗；
                Request newRequest = requestBuilder.build();
                return chain.proceed(newRequest);
            }
        };

        //响应拦截器：请求失败时重建服务，登录失效时退回登录页
        Interceptor responseInterceptor = new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request request = chain.request();
                // The chain proceeds first so the real response can be inspected. Because this
                // interceptor is registered after headerInterceptor, the request here already
                // carries the added headers.
                Response response = chain.proceed(request);
                // Any status outside 200 to 299 drops the custom DNS server and rebuilds the
                // service. The failing response then goes back unchanged, and Retrofit turns it
                // into an error for the subscriber. For example, a 502 reply leaves the next
                // client resolving hosts through system DNS.
                if (!response.isSuccessful()) {
                    Constant.DNS_SERVER="";
                    reSet();
                    return response;
                }

                // The whole body is loaded into OkHttp's buffer, and only a clone is decoded. This
                // leaves the original bytes unread for Gson; reading the source directly would
                // leave Retrofit an empty body. Decoding is always UTF-8, whatever charset the
                // response declares.
                BufferedSource source = response.body().source();
                source.request(Long.MAX_VALUE); //request the entire body.
                Buffer buffer = source.buffer();
                Charset charset =Charset.forName("UTF-8");
                String body=buffer.clone().readString(charset);


                try {

                    //登录失效：清除本地登录信息，停止推送和定位，跳转到登录页
                    if ("{\"code\":900102}".equals(body)  ){

                        // The identity entries are overwritten with empty strings, and the
                        // setting, avatar and home entries are removed, so later reads find empty
                        // or absent values.
                        ACache.get(MainApplication.getAppContext()).put("token","");
                        ACache.get(MainApplication.getAppContext()).put("uid","");
                        ACache.get(MainApplication.getAppContext()).put("realname","");
                        ACache.get(MainApplication.getAppContext()).put("card_id","");
                        ACache.get(MainApplication.getAppContext()).remove("SettingBean");
                        ACache.get(MainApplication.getAppContext()).remove("AVATAR_URI");
                        ACache.get(MainApplication.getAppContext()).remove("homeBean");

                        JPushInterface.stopPush(MainApplication.getAppContext());

                        // The location service is stopped only when its static isRunning flag is
                        // set. This uses the stored mContext, not the application context used
                        // above.
                        if (LocationService.isRunning){
                            Intent intent = new Intent(mContext, LocationService.class);
                            mContext.stopService(intent);
                        }

                        // All tracked activities are finished before LoginActivity starts.
                        // FLAG_ACTIVITY_NEW_TASK is needed because mContext is not necessarily an
                        // Activity.
                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("900102", true);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mContext.startActivity(intent);

                    }
                }catch (Exception e){
                    // A failure in the logout steps is printed and swallowed, so the response is
                    // still returned.
                    e.printStackTrace();
                }

                // The response goes back unchanged in every case, so an expired-session reply
                // still reaches the subscriber as a normally parsed result.
                return response;
            }
        };

        // 创建一个证书信任管理器。
        final TrustManager[] certs = new TrustManager[]{new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) {

            }
            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) {
                }
            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        }};

        // 安装信任管理器。
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, certs, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 创建 SSLSocketFactory 。
        sslContext.getSocketFactory();


        // Application interceptors run in the order they are added, so the logging interceptor
        // sits innermost of the three. The protocol list must keep HTTP_1_1, because OkHttp's
        // builder rejects a list without it.
        OkHttpClient okHttpClient=new OkHttpClient.Builder()
                .protocols(Arrays.asList(Protocol.HTTP_2, Protocol.SPDY_3, Protocol.HTTP_1_1))
                .dns(new OkHttpDns())
                .addInterceptor(headerInterceptor)//请求头添加
                .addInterceptor(responseInterceptor)//响应处理
                .addInterceptor(httpLoggingInterceptor)//日志
                .connectTimeout(6, TimeUnit.SECONDS)//设置请求超时时间
                .readTimeout(20, TimeUnit.SECONDS)//设置读超时时间
                .writeTimeout(20,TimeUnit.SECONDS)//设置写的超时时间
                .build();

        // The base URL is read from Constant only here, so a change to it takes effect after reSet
        // builds a new instance.
        Retrofit retrofit=new Retrofit.Builder()
                .baseUrl(Constant.getBaseUrl())
                .client(okHttpClient)//添加okhttp3
                .addConverterFactory(GsonConverterFactory.create())//添加gson支持
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())//添加RxJava支持
                .build();
        // A caller that keeps the returned Api keeps using this client even after reSet;
        // ApiImp.genApi avoids that by calling getInstance each time.
        mApi=retrofit.create(Api.class);
    }


    public Api getApi() {
        return mApi;
    }

    /**
     * Queries Constant.baseUrl through DnsManager, passing the system default resolver and a
     * resolver at dns_server in that order, and returns the first address as text. Any failure
     * yields an empty string, which OkHttpDns treats as no result: an unusable dns_server, a
     * failed query, or an empty result array where ips[0] throws.
     */
    private String resolveBaseUrl(String dns_server) {
        String resolvedIp="";
        try {
            IResolver[] resolvers = {
                    AndroidDnsServer.defaultResolver(),
                    new Resolver(InetAddress.getByName(dns_server))};
            DnsManager dns = new DnsManager(NetworkInfo.normal, resolvers);
            String[] ips = dns.query(Constant.baseUrl);

           resolvedIp = ips[0];
        }catch (Exception e){
            resolvedIp="";
        }
        return resolvedIp;
    }

    /**
     * Inner class, so each instance belongs to the HttpService that created it. It reads the
     * static Constant.DNS_SERVER on every lookup, not a copy taken at construction.
     */
    public class OkHttpDns implements Dns {
        public OkHttpDns() {
        }

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {


            // The custom result is used for every hostname, because resolveBaseUrl always
            // resolves Constant.baseUrl and never the hostname argument. An empty setting or a
            // failed query falls through to system DNS.
            if (!TextUtils.isEmpty(Constant.DNS_SERVER)) {
                // A fresh query runs each time OkHttp asks for an address; this class keeps no
                // cache of its own.
                String resolvedIp = resolveBaseUrl(Constant.DNS_SERVER);
                if (!TextUtils.isEmpty(resolvedIp)) {
                    LogUtils.logd("ok","dns"+resolvedIp);
                    // getAllByName on a literal address string returns a one-element list without
                    // another network lookup.
                    return Arrays.asList(InetAddress.getAllByName(resolvedIp));//okhttp支持1个主机名绑定多个ip;
                }
            }
            return Dns.SYSTEM.lookup(hostname);

        }

    }



}
