package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * 录像回放 of the channel StudentClassActivity shows ("Channel", "ChannelName"). Playing a
 * recording needs the recorder SDK, which this build lacks, so the screen names the channel only.
 */
public class PlaybackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_playback);
        CommonTitleHolder title = new CommonTitleHolder();
        title.initTitle(this);
        title.setTitle("回放");
        // Only the left (back) action is used. The body shows the channel name and number, with
        // Channel reading 0 when it was not sent.
        title.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickRight(View view) {
            }

            @Override
            public void clickLeft(View view) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.playback_channel)).setText(getIntent().getStringExtra("ChannelName")
                + " " + getIntent().getIntExtra("Channel", 0));
    }
}
