/*
 * A frame that appears where the user tapped to focus, turns green or red by the result, and hides
 * itself after a second.
 */
package com.renrevex.camarelibs.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/** The focus frame: shown where the camera focuses, coloured by the outcome, then hidden. */
public class FocusImageView extends ImageView {

    public FocusImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Hidden until the first focus starts.
        setVisibility(GONE);
    }

    public void startFocus(Point point) {
        // The frame is placed with RelativeLayout margins; with other layout params it stays where
        // it is but still shows.
        if (getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
            // Centres the frame on the point: a width of 100 and an x of 300 give a left margin of
            // 250.
            params.leftMargin = point.x - params.width / 2;
            params.topMargin = point.y - params.height / 2;
            setLayoutParams(params);
        }
        setBackgroundColor(Color.WHITE);
        setVisibility(VISIBLE);
    }

    public void onFocusSuccess() {
        setBackgroundColor(Color.GREEN);
        // Hides the frame 1000 ms after the outcome is shown.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 1000);
    }

    public void onFocusFailed() {
        setBackgroundColor(Color.RED);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setVisibility(GONE);
            }
        }, 1000);
    }
}
