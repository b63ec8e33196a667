/*
 * Shows a text with one button under it.
 */
package com.renrevex.androidlib.widget;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** A message with a confirm button; the caller decides what confirming does. */
public class DXHDlg extends Dialog {

    private final TextView mContent;
    private final Button mSure;

    public DXHDlg(Activity activity) {
        super(activity);
        LinearLayout layout = new LinearLayout(activity);
        // Vertical, so the button sits below the text.
        layout.setOrientation(LinearLayout.VERTICAL);
        mContent = new TextView(activity);
        mSure = new Button(activity);
        mSure.setText("确定");
        layout.addView(mContent);
        layout.addView(mSure);
        setContentView(layout);
    }

    public void setContent(String content) {
        mContent.setText(content);
    }

    /**
     * The button has no other action: without a listener a click does nothing, and the dialog
     * stays open unless the listener dismisses it.
     */
    public void setOnSureClick(View.OnClickListener listener) {
        mSure.setOnClickListener(listener);
    }
}
