/*
 * Lists the file names in LivePreviewModule.sCaptureDir as plain text rows, sorted in descending
 * name order, under a title bar whose left button closes the screen. The list is built once in
 * onCreate and is not reloaded while the screen stays open.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.dahua.LivePreviewModule;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

/**
 * 查看图片: the pictures StudentClassActivity captured into LivePreviewModule's folder, newest
 * first.
 */
public class FileBrowserActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);
        CommonTitleHolder title = new CommonTitleHolder();
        title.initTitle(this);
        title.setTitle("查看图片");
        title.setEventCB(new CommonTitleHolder.EventCB() {
            @Override
            public void clickRight(View view) {
            }

            @Override
            public void clickLeft(View view) {
                finish();
            }
        });
        List<String> names = new ArrayList<String>();
        // A null capture folder and a null from listFiles (the path is not a readable directory)
        // both leave the list empty instead of failing.
        File[] files = LivePreviewModule.sCaptureDir == null ? null : LivePreviewModule.sCaptureDir.listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        // Descending string order puts "b.jpg" before "a.jpg", so names that begin with a sortable
        // timestamp come out newest first.
        Collections.sort(names, Collections.reverseOrder());
        ((ListView) findViewById(R.id.file_browser_list)).setAdapter(
                new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, names));
    }
}
