/*
 * Lists the mistake-book PDFs found directly in the external storage root, newest first. onCreate
 * sets up the title and reads whether the YueJuan extra is non-empty. getAllErrorPdf then scans
 * the root through getFilesAllName, keeps names whose first 20 characters hold a date-time, sorts
 * them with invertOrderList and binds them to the list view. isYueJuan must be set before the scan
 * because it chooses the file-name filter.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.STJCPdfPathAdapter;
import net.obbelor.boedutea.adapter.base.PDFBean;
import net.obbelor.boedutea.function.title.CommonTitleHolder;

public class PDFListActivity extends Activity {


    private CommonTitleHolder mCommonTitle;
    private ListView homeworkPdfListview;
    /**
     * 是否是阅卷错题本
     */
    private boolean isYueJuan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_list);
        initTitle();
        homeworkPdfListview = findViewById(R.id.homework_pdf_listview);
        if (!TextUtils.isEmpty(getIntent().getStringExtra("YueJuan"))) {
            isYueJuan = true;
        }
        getAllErrorPdf();
    }

    /**
     * 获取外部存储根目录下的错题本pdf，并展示到listView中
     */
    public void getAllErrorPdf() {
        // Only the top level of the directory is listed; subfolders are not searched.
        List<PDFBean> list = getFilesAllName(Environment.getExternalStorageDirectory());
        List<PDFBean> mList = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                String str = list.get(i).getName();
                // A name is kept only if it is longer than 20 characters and contains the day
                // character, so a null result, an empty listing or no matches leaves the list view
                // without an adapter.
                if (!TextUtils.isEmpty(str) && str.length() > 20 && str.contains("日")) {
                    // Example: a name starting with "yyyy年MM月dd日 HH:mm:ss" (20 characters) gives
                    // "yyyy-MM-dd HH:mm:ss", the pattern invertOrderList parses.
                    String updateTime = str.substring(0, 20).replace("年", "-")
                            .replace("月", "-")
                            .replace("日", "");
                    list.get(i).setTime(updateTime);
                    mList.add(list.get(i));
                }
            }

            if (mList.size() > 0) {
                List<PDFBean> list1 = invertOrderList(mList);
                STJCPdfPathAdapter adapter = new STJCPdfPathAdapter(this, list1);
                homeworkPdfListview.setAdapter(adapter);
            }
        }
    }

    /**
     * 时间排序，倒叙
     */
    private List<PDFBean> invertOrderList(List<PDFBean> list) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // This is only the temporary used for swaps, and it is overwritten before first use.
        PDFBean bean = new PDFBean();
        // Exchange sort in place: each position i is compared with every later entry and swapped
        // whenever the later time is newer, so the newest file ends up first. This takes O(n²)
        // comparisons.
        for (int i = 0; i < list.size() - 1; i++) {

            for (int j = i + 1; j < list.size(); j++) {
                // Each parse gets a fresh ParsePosition because parse advances the index it is
                // given.
                ParsePosition pos = new ParsePosition(0);
                ParsePosition pos1 = new ParsePosition(0);
                Date strtodate = format.parse(list.get(i).getTime(), pos);
                Date strtodate2 = format.parse(list.get(j).getTime(), pos1);
                if (strtodate.before(strtodate2)) {//如果后一个时间大，则交换位置
                    bean = list.get(i);
                    list.set(i, list.get(j));
                    list.set(j, bean);
                }
            }
        }
        return list;
    }

    /**
     * 遍历目录，获取其中的错题本pdf
     */
    public List<PDFBean> getFilesAllName(File root) {
        // listFiles returns null when the path is not a readable directory, and the caller checks
        // for that null.
        File files[] = root.listFiles();
        if (files == null) {
            Log.e("error", "空目录");
            return null;
        }
        List<PDFBean> documentList = new ArrayList<>();
        for (int i = 0; i < files.length; i++) {
            PDFBean bean = new PDFBean();
            if (isYueJuan) {

                // In the YueJuan mode the path must contain " ( ", " ) " and the teacher
                // mistake-book file name; otherwise any path containing the mistake-book file name
                // passes.
                if (files[i].getAbsolutePath().contains(" ( ") && files[i].getAbsolutePath().contains(" ) ") && files[i].getAbsolutePath().contains("教师错题本.pdf")) {
                    // The display name is the absolute path with that storage prefix removed,
                    // while the full path is kept separately for opening the file.
                    String replace = files[i].getAbsolutePath().replace("/storage/emulated/0/", "");
                    bean.setPath(files[i].getAbsolutePath());
                    bean.setName(replace);
                    documentList.add(bean);
                }
            } else {
                if (files[i].getAbsolutePath().contains("错题本.pdf")) {
                    String replace = files[i].getAbsolutePath().replace("/storage/emulated/0/", "");
                    bean.setPath(files[i].getAbsolutePath());
                    bean.setName(replace);
                    documentList.add(bean);
                }
            }
        }
        return documentList;
    }


    public void initTitle() {
        // The null check stops a second call from building another title holder or adding a second
        // listener.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("错题本");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View v) {
                    finish();
                }

                @Override
                public void clickRight(View v) {
                }
            });
        }
    }


}
