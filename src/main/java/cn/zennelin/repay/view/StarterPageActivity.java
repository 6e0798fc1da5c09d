/*
 * Splash screen that fades in three images over 2 seconds and then fills a clip-drawable progress
 * bar. After that it opens the guide page on first launch, or the login page otherwise. A Timer
 * ticks every 10 ms off the main thread and posts messages to a Handler. The Handler either raises
 * the drawable's level or, once the bar is full and a wait has passed, navigates. The timer is
 * kept in a field so onDestroy can cancel it if the screen closes early.
 */
package cn.zennelin.repay.view;

import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.obnodex.repaymodel.activity.BaseActivity;
import cn.obnodex.repaymodel.util.PreferencesUtility;
import cn.zennelin.repay.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 启动图（也是启动页）
 */
public class StarterPageActivity extends BaseActivity {

    //关联的一些视图
    private ImageView ivStarterPage;
    private ImageView iv_icon;
    private ImageView iv_text;
    //进度条的效果
    private ClipDrawable clipDrawable;
    private final String deviceType = "1";
    private Timer timer;

    @Override
    public int getLayoutId() {
        return R.layout.ac_starter_page;
    }

    @Override
    public void initview() {
        ivStarterPage = findViewById(R.id.ivStarterPage);
        iv_icon = findViewById(R.id.iv_icon);
        iv_text = findViewById(R.id.iv_text);
        // iv_text's drawable must be a ClipDrawable, or this cast throws ClassCastException.
        clipDrawable = (ClipDrawable) iv_text.getDrawable();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initData() {
        //2.0秒内启动页显示渐变动画，等待加载。
        AlphaAnimation anim = new AlphaAnimation(0, 1);
        anim.setDuration(2000);
        ivStarterPage.setAnimation(anim);
        iv_icon.setAnimation(anim);
        iv_text.setAnimation(anim);

        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                //设置加载的百分比
                showclipDrawable();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 首次启动进入引导页，否则进入登录页
     */
    public void requestInitData() {
        //首次安装
        int times = PreferencesUtility.getPreferencesAsInt("times");
        // A stored count of 0 counts as the first launch. The count is then saved as 1, so later
        // launches go straight to login.
        if (times == 0) {
            //进入引导页
            goAcitvity(GuidePageActivity.class);
            times++;
            //设置标志位
            PreferencesUtility.setPreferencesField("times", times);
        } else {
            goAcitvity(LoginActivity.class);
        }
        // Closing the splash keeps Back from returning to it.
        finish();
    }

    /**
     * 设置加载的百分比
     */
    public void showclipDrawable() {
        if (clipDrawable != null) {
            // Created from onAnimationEnd on the main thread, so handleMessage updates the
            // drawable and navigates there, not on the timer thread.
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        clipDrawable.setLevel(clipDrawable.getLevel() + 200);
                    } else if (msg.what == 2) {
                        requestInitData();
                    }
                }
            };

            timer = new Timer();
            timer.schedule(new TimerTask() {
                int i = 0;

                @Override
                public void run() {
                    // A new message's what is 0, which the handler ignores; those are the waiting
                    // ticks after the bar is full.
                    Message msg = new Message();
                    if (clipDrawable.getLevel() >= 10000) {
                        if (i > 100) {
                            msg.what = 2;
                            // Cancelling stops further ticks, so requestInitData runs only once.
                            timer.cancel();
                        }
                        i++;
                    } else {
                        msg.what = 1;
                    }
                    handler.sendMessage(msg);
                }
            }, 0, 10);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops ticks, and so any later navigation, if the screen closes before the sequence ends.
        if (timer != null) {
            timer.cancel();
        }
    }
}
