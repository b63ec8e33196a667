/*
 * Lists the analysis report PDFs in the top level of external storage. It keeps files whose names
 * end in "学情分析.pdf" and shows them with STJCPdfPathAdapter. The scan runs once, in onCreate, so
 * files created later appear only after the screen is opened again.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.STJCPdfPathAdapter;
import net.obbelor.boedutea.adapter.base.PDFBean;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 学情分析报告：外部存储根目录下生成的“学情分析.pdf”文件列表
 */
public class STJCXQPdfActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stjc_xq_pdf);
        new TitleAnLoading(this, "学情分析报告").initTitle();
        ListView pdfList = (ListView) findViewById(R.id.stjc_pdf_listview);
        List<PDFBean> list = new ArrayList<>();
        // Only the root is read; subfolders are not searched.
        File[] files = Environment.getExternalStorageDirectory().listFiles();
        // listFiles returns null when the directory cannot be read; the list then stays empty.
        if (files != null) {
            for (File file : files) {
                // The match is case-sensitive on the whole suffix: "一班学情分析.pdf" is listed, but
                // "学情分析.PDF" is not.
                if (file.getName().endsWith("学情分析.pdf")) {
                    PDFBean bean = new PDFBean();
                    bean.setPath(file.getAbsolutePath());
                    bean.setName(file.getName());
                    list.add(bean);
                }
            }
        }
        pdfList.setAdapter(new STJCPdfPathAdapter(this, list));
    }
}
