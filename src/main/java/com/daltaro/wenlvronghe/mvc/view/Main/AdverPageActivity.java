/*
 * Shows an ad image that was cached earlier and fills a round progress bar as a countdown. It
 * opens the home page when the countdown ends or when the skip text is tapped. If no image loads,
 * it goes home at once. The countdown runs on its own thread and shares isOver with the skip
 * listener and onDestroy, so only one of them can start the home page.
 */
package com.daltaro.wenlvronghe.mvc.view.Main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.base.BaseMvcActivity;
import com.daltaro.wenlvronghe.customView.CustomRoundProgressBar;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.ContentUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class AdverPageActivity extends BaseMvcActivity
{
    private ImageView start_img;
    private TextView Cancle_tv;
    private CustomRoundProgressBar mRoundProgressBar1;

    private Bitmap bm;//广告图的Bitmap对象
    /**
     * Advanced by one every 50 ms on the countdown thread. The check runs before the increment, so
     * the last pass can set it to 101.
     */
    private int progress = 0;
    /**
     * Starts false and is set to true once, by whichever of the countdown, the skip tap or
     * onDestroy gets there first.
     */
    private final AtomicBoolean isOver = new AtomicBoolean();

    @Override
    protected boolean isUseDefaultHeader() {
        return false;
    }

    @Override
    protected boolean isUseDefaultBroadCastReceiver() {
        return false;
    }

    @Override
    protected boolean isUseDefaultLoading() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_app_adverpage;
    }

    @Override
    protected void setupViews(Bundle savedInstanceState) {
        start_img = (ImageView) findViewById(R.id.start_img);
        Cancle_tv = (TextView) findViewById(R.id.Cancle_tv);
        mRoundProgressBar1 = (CustomRoundProgressBar) findViewById(R.id.roundProgressBar1);
        mRoundProgressBar1.setCricleColor(Color.parseColor("#50000000"));// 未达到的进度的颜色
        mRoundProgressBar1.setCricleProgressColor(Color.WHITE);// 进度的颜色
        mRoundProgressBar1.setRoundBackgroundColor(Color.parseColor("#50000000"));// 圆圈的颜色
    }

    @Override
    protected void initialized() {
        // The image comes from a fixed file name in the app's external cache dir. When
        // loadLocationBitmap returns null, no countdown starts.
        bm = BitmapUtils.loadLocationBitmap(new File(getExternalCacheDir(), "fileName_adverImg").getPath());
        if(bm!=null){
            start_img.setImageBitmap(bm);
            new Thread(run).start();//开启子任务，延迟跳转进度
        }else {
            gotoHome();
        }
    }



    Runnable run = new Runnable(){

        public void run() {
            // isOver ends the loop once the countdown or the skip button has gone home, or the
            // page is destroyed. Of the countdown and the skip button, only the one that sets it
            // first goes home.
            while (progress <= 100&&!isOver.get()) {
                ++progress;
                try {
                    mRoundProgressBar1.setProgress(progress);
                    // Home opens when progress reaches 99, about 99 × 50 ms ≈ 5 s after the thread
                    // starts. The compareAndSet makes sure a skip tap that already went home is
                    // not followed by a second home launch.
                    if (progress>=99&&isOver.compareAndSet(false,true)){
                        gotoHome();
                    }
                    // The sleep also runs after the jump home. The loop then ends at its next
                    // check because isOver is true.
                    Thread.sleep(50);//每步间隔50毫秒
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void setListeners() {
        Cancle_tv. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isOver.compareAndSet(false,true))
                    gotoHome();
            }
        });
    }

    /**
     * 跳转home首页
     */
    public void gotoHome(){

        // Calling finish right after starting HomeActivity takes the ad page off the back stack.
        // overridePendingTransition must come after finish so the fade animations apply to that
        // switch.
        ContentUtil.makeLog("广告页","去首页");
        startActivity(new Intent(AdverPageActivity.this,HomeActivity.class));
        finish();
        overridePendingTransition(R.anim.activity_alphafrom,R.anim.activity_alphato);
    }

    @Override
    protected void onDestroy() {
        // Leaving with the back key ends the countdown, so it does not open the home page later.
        isOver.set(true);
        super.onDestroy();
    }

    @Override
    public void loadDataSuccess(Object response, String tag) {

    }
}
