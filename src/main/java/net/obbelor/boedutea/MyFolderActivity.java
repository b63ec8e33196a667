/*
 * Lists the files of one download folder whose absolute path contains "云校园", shown through
 * TeaFolderAdapter under the title "我的文档". The folder is scanned once in onCreate and nothing
 * refreshes it later.
 */
package net.obbelor.boedutea;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.adapter.TeaFolderAdapter;
import net.obbelor.boedutea.view.TitleAnLoading;

public class MyFolderActivity extends Activity {

    private ListView teaFolderListview;
    private List<File> list;
    private TitleAnLoading titleAnLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_folder);
        titleAnLoading = new TitleAnLoading(this,"我的文档");
        titleAnLoading.initTitle();
        teaFolderListview = (ListView) findViewById(R.id.tea_folder_listview);
        list = new ArrayList<>();
        //一个下载文件的根据路径
        File destDir = new File("/storage/emulated/0/download"+ Environment.getExternalStorageDirectory().getPath());
        if(destDir.exists()){
            File[] files = destDir .listFiles();
            // An adapter is set only when the folder exists and lists at least one entry. A folder
            // with entries but no matching names still gets an empty adapter.
            if(files!=null&&files.length>0){
                for(int i = 0;i < files.length;i++){
                    if(files[i].getAbsolutePath().contains("云校园")){
                        list.add(files[i]);
                    }
                }
                TeaFolderAdapter teaFolderAdapter = new TeaFolderAdapter(this,list);
                teaFolderListview.setAdapter(teaFolderAdapter);
            }
        }
    }
}
