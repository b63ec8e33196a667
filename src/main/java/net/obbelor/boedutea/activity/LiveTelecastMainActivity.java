/*
 * Plays a live FLV stream full screen with a TXLivePlayer and overlays two control sets: a
 * portrait set (backLy, brocastLy) and a landscape set (leftLy, rightLy). onCreate starts playback
 * from the Live_Url intent extra and hides both sets. Tapping the video shows the set matching
 * mCurrentRenderRotation and schedules it to hide again. The rotation buttons only change the
 * player's render rotation, not the activity's orientation, and one shared flag tracks pause state
 * for both pause buttons. onDestroy stops the player and releases the video view.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import net.obbelor.boedutea.R;

public class LiveTelecastMainActivity extends Activity implements View.OnClickListener {
    private TXCloudVideoView mPlayerView;
    /**
     * Pause state shared by view_brocast and right__brocast; true means the last press of either
     * button paused the player.
     */
    private boolean flag;
    private TXLivePlayer mLivePlayer;
    private int mCurrentRenderMode;
    /**
     * Starts at the int default of 0 and changes only in setOriation and setOriation1; onClick
     * reads it to decide which control set a tap on the video reveals.
     */
    private int mCurrentRenderRotation;
    private ImageView viewBack;
    private ImageView viewBrocast;
    private ImageView viewScreen;
    private LinearLayout backLy;
    private LinearLayout brocastLy;

    private LinearLayout leftLy;
    private ImageView leftBack;
    private LinearLayout rightLy;
    private ImageView rightBrocast;
    private ImageView rightScreen;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so the no-title and full-screen
        // settings come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.
                LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_live_telecast_main);

        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        if (mLivePlayer == null) {
            mLivePlayer = new TXLivePlayer(this);
        }
        mPlayerView = findViewById(R.id.video_view);
        mPlayerView.disableLog(true);
        mLivePlayer.setConfig(mPlayConfig);
        mLivePlayer.enableHardwareDecode(true);
        mLivePlayer.setRenderMode(mCurrentRenderMode);
        String playUrl = getIntent().getStringExtra("Live_Url");
        mLivePlayer.setPlayerView(mPlayerView);
        // Playback starts at once with the Live_Url extra as a live FLV stream; if the extra is
        // absent, playUrl is null and is passed on unchanged.
        mLivePlayer.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);

        viewBack = findViewById(R.id.view_back);
        viewBrocast = findViewById(R.id.view_brocast);
        viewScreen = findViewById(R.id.view_screen);
        backLy = findViewById(R.id.back_ly);
        brocastLy = findViewById(R.id.brocast_ly);
        viewBack.setOnClickListener(this);
        viewBrocast.setOnClickListener(this);
        viewScreen.setOnClickListener(this);
        mPlayerView.setOnClickListener(this);
        mCurrentRenderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
        viewBrocast.setBackgroundResource(R.drawable.vedio_stop);
        viewScreen.setBackgroundResource(R.drawable.viedo_small);

        leftLy = findViewById(R.id.left_ly);
        leftBack = findViewById(R.id.left_back);
        rightLy = findViewById(R.id.right_ly);
        rightBrocast = findViewById(R.id.right__brocast);
        rightScreen = findViewById(R.id.right__screen);
        leftBack.setOnClickListener(this);
        rightBrocast.setOnClickListener(this);
        rightScreen.setOnClickListener(this);
        rightBrocast.setBackgroundResource(R.drawable.video_stop_h);
        rightScreen.setBackgroundResource(R.drawable.viedo_small);
        // Both control sets start hidden; a tap on the video brings one back.
        setGone();
        setQPGone();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_back:
                // finish only schedules the close, so the hide calls after it still run on this
                // instance.
                finish();
                setGone();
                setQPGone();
                break;
            case R.id.view_brocast:
                // Example: flag starts false, so the first press sets it true and pauses; a second
                // press on either pause button sets it false and resumes.
                flag = !flag;
                if (flag) {
                    stopPlay();
                } else {
                    startPlay();
                }
                break;
            case R.id.view_screen:
                setOriation();
                setGone();
                setQPGone();
                break;
            case R.id.left_back:
                // The landscape back button does not close the screen; like view_screen, it
                // toggles the render rotation and hides both control sets.
                setOriation();
                setGone();
                setQPGone();
                break;
            case R.id.right__brocast:
                flag = !flag;
                if (flag) {
                    stopPlay1();
                } else {
                    startPlay1();
                }
                break;
            case R.id.right__screen:
                setOriation1();
                setGone();
                setQPGone();
                break;
            case R.id.video_view:
                // If the rotation matches neither constant, a tap shows nothing.
                if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
                    setVisiable();
                    setQPGone();
                } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
                    setQPVisiable();
                    setGone();
                }
                break;
            default:
                break;

        }

    }
    //    点击放大小屏
    private void setOriation() {
        if (mLivePlayer == null) {
            return;
        }
        // Portrait switches to landscape and landscape back to portrait, updating only the
        // portrait-set icon; any other value is left as is but still passed to setRenderRotation.
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            viewScreen.setBackgroundResource(R.drawable.viedo_small);
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            viewScreen.setBackgroundResource(R.drawable.video_big);
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        }
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
    }

    /**
     * The same toggle as setOriation, but it updates the landscape-set icon rightScreen instead of
     * viewScreen.
     */
    private void setOriation1() {
        if (mLivePlayer == null) {
            return;
        }
        if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_PORTRAIT) {
            rightScreen.setBackgroundResource(R.drawable.viedo_small);
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_LANDSCAPE;
        } else if (mCurrentRenderRotation == TXLiveConstants.RENDER_ROTATION_LANDSCAPE) {
            rightScreen.setBackgroundResource(R.drawable.video_big);
            mCurrentRenderRotation = TXLiveConstants.RENDER_ROTATION_PORTRAIT;
        }
        mLivePlayer.setRenderRotation(mCurrentRenderRotation);
    }


    /**
     * stopPlay and startPlay change only the portrait button's icon; stopPlay1 and startPlay1
     * below use the landscape button's own icons.
     */
    private void stopPlay() {
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }

        viewBrocast.setBackgroundResource(R.drawable.vedio_start);
    }


    private void startPlay() {
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
        viewBrocast.setBackgroundResource(R.drawable.vedio_stop);
    }


    private void stopPlay1() {
        if (mLivePlayer != null) {
            mLivePlayer.pause();
        }

        rightBrocast.setBackgroundResource(R.drawable.icon_start_bottom);
    }


    private void startPlay1() {
        if (mLivePlayer != null) {
            mLivePlayer.resume();
        }
        rightBrocast.setBackgroundResource(R.drawable.video_stop_h);
    }


    private void setVisiable() {
        backLy.setVisibility(View.VISIBLE);
        brocastLy.setVisibility(View.VISIBLE);
        // The Handler is made on the UI thread, so the hide runs there. Each tap posts its own
        // hide, so an earlier pending one can close the bar before this tap's 5000 ms have passed.
        Handler handler = new Handler();
        Integer time = 5000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setGone();
            }
        }, time);
    }

    private void setGone() {
        backLy.setVisibility(View.GONE);
        brocastLy.setVisibility(View.GONE);

    }

    private void setQPVisiable() {
        rightLy.setVisibility(View.VISIBLE);
        leftLy.setVisibility(View.VISIBLE);

        Handler handler = new Handler();
        // Landscape controls stay for 3000 ms, shorter than the 5000 ms used for the portrait set.
        Integer time = 3000;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setQPGone();
            }
        }, time);
    }

    private void setQPGone() {
        rightLy.setVisibility(View.GONE);
        leftLy.setVisibility(View.GONE);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int orientation = newConfig.orientation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Playback is stopped and the listener cleared before the video view itself is destroyed.
        if (mLivePlayer != null) {
            mLivePlayer.stopPlay(true);
            mLivePlayer.setPlayListener(null);
        }
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
    }
}
