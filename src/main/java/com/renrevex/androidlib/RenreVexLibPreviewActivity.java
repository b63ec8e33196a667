/*
 * Shows the picture whose file path arrives in the intent extra, filling the whole screen.
 */
package com.renrevex.androidlib;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

/** The photographed question at full size ("daoxuehaolib_pic_path"); a tap closes it. */
public class RenreVexLibPreviewActivity extends RenreVexLibBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        // A missing or unreadable file decodes to null and leaves the view empty.
        image.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("daoxuehaolib_pic_path")));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The image view is the entire content, so a tap anywhere on it closes the screen.
        setContentView(image);
    }
}
