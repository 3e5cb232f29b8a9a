/*
 * Shows a set of five full-screen guide pictures on first launch. On later launches it waits one
 * second and then opens the login or home screen, depending on whether a "token" value is cached.
 * onResume picks the path by reading a cached first-launch marker. Reaching the last guide page
 * arms a tap handler that writes that marker and schedules the same delayed routing. Both delayed
 * routes run through mHandler, which onPause clears, and the pictures are decoded by readBitMap.
 */
package com.bravanex.juins.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bravanex.juins.R;
import com.bravanex.juins.app.MainApplication;
import com.bravanex.juins.constant.Constant;
import com.jaydenxiao.common.base.BaseActivity;
import com.jaydenxiao.common.commonutils.ACache;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.vp_welcome)
    ViewPager vpWelcome;
    private ViewPagerAdapter adapter;
    private List<View> views;
    // Runs the delayed open of the next screen; cleared when this screen pauses.
    private Handler mHandler = new Handler();
    /**
     * Resource ids of the guide pictures in page order; the array length also decides which page
     * onPageSelected treats as the last.
     */
    private static final int[] pics = {R.mipmap.ic_guide_1, R.mipmap.ic_guide_2, R.mipmap.ic_guide_3,
            R.mipmap.ic_guide_4, R.mipmap.ic_guide_5};


    @Override
    protected void onResume() {
        super.onResume();
        // Only the last-page tap handler writes this marker, so a null or empty value means the
        // guide has not been finished yet.
        String isNotFirst = ACache.get(MainApplication.getAppContext()).getAsString(Constant.IS_NOT_FIRST);
        if (TextUtils.isEmpty(isNotFirst)) {//无值说明首次进入应用，需要显示引导页
            vpWelcome.setVisibility(View.VISIBLE);
            // A fresh view list and adapter are built each time this branch runs.
            views = new ArrayList<>();
            // 初始化引导图片列表
            LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            for (int i = 0; i < pics.length; i++) {
                ImageView iv = new ImageView(WelcomeActivity.this);
                // FIT_XY stretches each picture to fill the whole page without keeping its aspect
                // ratio.
                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                iv.setLayoutParams(mParams);
                // readBitMap returns null when the resource stream fails, which leaves that page
                // without an image.
                iv.setImageBitmap(readBitMap(pics[i]));
                views.add(iv);
            }
            adapter = new ViewPagerAdapter(views);
            vpWelcome.setAdapter(adapter);
            vpWelcome.addOnPageChangeListener(pageListener);
        } else {//非首次进入
            vpWelcome.setVisibility(View.GONE);
            // On later launches, wait one second. Then open login if no "token" is cached,
            // otherwise open home. finish() ends this screen so Back does not return to it. A pause
            // within the second cancels it, and the resume posts it again.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String token = ACache.get(MainApplication.getAppContext()).getAsString("token");
                    if (TextUtils.isEmpty(token)) {
                        startActivity(LoginActivity.class);
                    } else {
                        startActivity(HomeActivity.class);
                    }
                    finish();
                }
            }, 1000);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every pending callback and message on this handler, which covers
        // both delayed navigation runnables.
        mHandler.removeCallbacksAndMessages(null);
    }


    /**
     * 定义PageAdapter
     */
    public class ViewPagerAdapter extends PagerAdapter {
        private List<View> views;
        private View mCurrentView;

        public ViewPagerAdapter(List<View> views) {
            this.views = views;
        }

        /**
         * Precondition: the list is non-empty, otherwise get(-1) throws.
         */
        public View getLastView() {
            return views.get(views.size() - 1);
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {// 获得size
            // A null list counts as zero pages.
            return views != null ? views.size() : 0;
        }

        @Override
        public Object instantiateItem(View container, int position) {// 实例化
            ((ViewPager) container).addView(views.get(position), 0);
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return (view == object);
        }

        /**
         * Saving and restoring state do nothing, so no page data is kept when the pager is
         * recreated.
         */
        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void finishUpdate(View arg0) {

        }
    }

    private ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        public void onPageScrollStateChanged(int arg0) {
        }

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int position) {
            // position is zero-based. With five pictures, the last page is index 4 (4 + 1 == 5). The
            // tap handler goes on the last view only once that page has been reached.
            if (position + 1 == pics.length) { //判断是否滑到最后一个
                adapter.getLastView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Writing the marker before routing makes every later onResume take the
                        // one-second path instead of showing the guide again.
                        ACache.get(MainApplication.getAppContext()).put(Constant.IS_NOT_FIRST, "is_not_first");
                        // Hiding the pager shows the layout behind it while the one-second delay
                        // runs.
                        vpWelcome.setVisibility(View.GONE);
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                String token = ACache.get(MainApplication.getAppContext()).getAsString("token");//获取token
                                if (TextUtils.isEmpty(token)) {//是否登录
                                    startActivity(LoginActivity.class);
                                } else {
                                    startActivity(HomeActivity.class);
                                }
                                finish();
                            }
                        }, 1000);
                    }
                });
            }
        }
    };

    @Override
    public void SetThemeSelf() {
        // Sets the inherited flag, then asks for no title bar and full screen;
        // requestWindowFeature only takes effect if called before the content view is set.
        isSetThemeSelf = true;
        requestWindowFeature(Window.FEATURE_NO_TITLE);//设置无标题栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * 以最省内存的方式读取本地资源的图片
     */
    public Bitmap readBitMap(int resId) {
        // RGB_565 stores two bytes per pixel instead of four for ARGB_8888; the purgeable and
        // shareable flags let the system reclaim the decoded pixel memory.
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565;
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        //获取资源图片
        try (InputStream is = getResources().openRawResource(resId)) {
            return BitmapFactory.decodeStream(is, null, opt);
        } catch (IOException e) {
            return null;
        }
    }
}
