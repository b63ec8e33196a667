/*
 * A dialog that shows a spinner with an optional text message beside it.
 */
package com.renrevex.androidlib.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** A waiting dialog: a spinner and an optional message. */
public class DXHCustomProgress extends Dialog {

    public DXHCustomProgress(Context context) {
        super(context);
    }

    /** Built but not shown: the caller shows it while a search runs. */
    public static DXHCustomProgress show(Context context, CharSequence message, boolean cancelable,
                                         DialogInterface.OnCancelListener cancelListener) {
        DXHCustomProgress dialog = new DXHCustomProgress(context);
        LinearLayout layout = new LinearLayout(context);
        // A LinearLayout is horizontal by default, so any message sits to the right of the
        // spinner.
        layout.addView(new ProgressBar(context));
        // A null or empty message adds no text view, leaving only the spinner.
        if (message != null && message.length() > 0) {
            TextView text = new TextView(context);
            text.setText(message);
            layout.addView(text);
        }
        dialog.setContentView(layout);
        dialog.setCancelable(cancelable);
        // The listener is called when the dialog is cancelled; with cancelable false, back and
        // outside taps do not cancel it.
        dialog.setOnCancelListener(cancelListener);
        return dialog;
    }
}
