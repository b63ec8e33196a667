/*
 * Shows wrong-question statistics for a date range and can save the shown report as a one-page
 * PDF. onCreate reads BeginTime and EndTime as epoch milliseconds, formats them as yyyy-MM-dd in
 * the device time zone and requests the statistics with a GET. A successful, non-empty result
 * fills the list and is kept in errorList. Tapping the button captures the ScrollView's content
 * into one bitmap, scales it to A4 width and writes it to external storage. It then either closes
 * the screen or shows the button again. errorList links loading and exporting: export is skipped
 * while errorList is null or empty.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.IntelligenHomeworkRrportDetailAdapter;
import net.obbelor.boedutea.bean.IntelligentHomework.ErrorReportBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.view.MyListView;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 学情分析详情.
 */

public class IntelligenHomeworkRrportDetailActivity extends Activity implements View.OnClickListener{
    private String TAG = "IntelligenHomeworkRrportDetailActivity";
    private Button btnAddError;
    private ScrollView errorScrollview;
    private MyListView xqListview;
    /**
     * Set only by a successful, non-empty response; onClick checks it to decide whether there is
     * anything to export.
     */
    private List<ErrorReportBean.DataBean> errorList;

    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_homework_rrport_detail);

        titleAnLoading = new TitleAnLoading(this,"学情分析");
        titleAnLoading.initTitle();

        errorScrollview = (ScrollView) findViewById(R.id.error_scrollview);
        // 滚动到初始位置
        errorScrollview.scrollTo(0,0);
        xqListview = (MyListView) findViewById(R.id.xq_listview);
        // Keeps the list from taking focus, which would make the ScrollView scroll to it.
        xqListview.setFocusable(false);
        btnAddError = (Button) findViewById(R.id.btn_add_error);
        btnAddError.setOnClickListener(this);

        // Each is 0 when its extra is missing, and 0 formats as 1970-01-01, or the day before in
        // zones west of UTC.
        long BeginTime = getIntent().getLongExtra("BeginTime",0l);
        long EndTime = getIntent().getLongExtra("EndTime",0l);
        Log.d(TAG, "TIME_Long" + BeginTime + "---" + EndTime);

        // format accepts the long, boxed as a Number, as epoch milliseconds. Only the date in the
        // device time zone is kept, and the time of day is dropped.
        SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd");
        String stBeginTime = time.format(BeginTime);
        String stEndTime = time.format(EndTime);
        Log.d(TAG, "TIME_String" + stBeginTime + "---" + stEndTime);
        getErrorQuestions(stBeginTime,stEndTime);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_add_error:
                // Hidden as soon as an export is requested; saveBitmapForPdf shows it again only
                // when writing fails.
                btnAddError.setVisibility(View.GONE);
                // Export runs only after a successful response has supplied at least one row.
                if(errorList !=null && errorList.size() > 0){
                    titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
                    getBitmapByView(errorScrollview);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取ScrollView某一区域内容的截图.
     */
    public void getBitmapByView(ScrollView view) {
        // Sums the children's heights, so the bitmap holds the whole scrollable content rather
        // than just the visible part. Each child also gets a white background, so undrawn areas
        // are not transparent.
        int h = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            h += view.getChildAt(i).getHeight();
            view.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        // ARGB_8888 uses four bytes per pixel, so a 1080 x 5000 capture needs 21,600,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), h, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Only the first child is drawn, in its own coordinates, so the content starts at the top
        // of the bitmap whatever the current scroll offset.
        view.getChildAt(0).draw(canvas);
        List<Bitmap> bitmaps = new ArrayList<>();
        bitmaps.add(bitmap);
        // The file name begins with the current local time to the second, so a new export gets a
        // new file unless two exports fall in the same second.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        // A write failure at this path is reported through the failure toast in saveBitmapForPdf.
        saveBitmapForPdf(bitmaps,Environment.getExternalStorageDirectory()+"/"+str + "学情分析报告.pdf");
    }

    /**
     * 保存pdf.
     *
     * @param pdfPath Pdf文件地址
     */
    public void saveBitmapForPdf(List<Bitmap> bitmaps, String pdfPath) {
        PdfDocument document = new PdfDocument();

        // Converts the A4 width from thousandths of an inch to PDF points (1/72 inch): 72 × 8267 /
        // 1000 = 595 with integer division.
        int w = 72 * PrintAttributes.MediaSize.ISO_A4.getWidthMils() / 1000;
        // A4纸的宽高就是图片等比缩放的宽高
        float f_w = ((float) w) / bitmaps.get(0).getWidth();
        int h = (int) (bitmaps.get(0).getHeight() * f_w);

        Matrix m = new Matrix();
        // The same factor is used on both axes. It is taken from the first bitmap and applied to
        // every page, and the page size also comes from the first bitmap.
        m.postScale((float) w / bitmaps.get(0).getWidth(), (float) w / bitmaps.get(0).getWidth());
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        for (int i = 0; i < bitmaps.size(); i++) {
            // Page numbers start at 0 and follow list order.
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(w, h, i).create();
            PdfDocument.Page page = document.startPage(pageInfo);
            Canvas canvas1 = page.getCanvas();
            canvas1.drawBitmap(bitmaps.get(i), m, paint);

            document.finishPage(page);
        }

        File file = new File(pdfPath);
        FileOutputStream fileOutputStream = null;
        boolean saved = false;
        try {
            fileOutputStream = new FileOutputStream(file);
            document.writeTo(fileOutputStream);
            // Set only after writeTo returns, so any exception leaves it false.
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The document is closed whether or not the write succeeded; the stream is closed on
            // its own below.
            document.close();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Runs even when writing failed; the success toast and finish() happen only when the
            // file was written.
            final boolean ok = saved;
            // Called from the click handler on the UI thread, so runOnUiThread runs this at once.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleAnLoading.hideLoading();
                    if (ok) {
                        ToastUtils.show(IntelligenHomeworkRrportDetailActivity.this,"生成学情分析报告成功");
                        finish();
                    } else {
                        ToastUtils.show(IntelligenHomeworkRrportDetailActivity.this,"生成学情分析报告失败");
                        btnAddError.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * 错题统计.
     *
     * @param startDate 开始时间
     * @param endDate 结束时间
     */
    public void getErrorQuestions(String startDate,String endDate){
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        OkHttpClient client = new OkHttpClient();


        // The dates are appended to the query string unencoded; yyyy-MM-dd output holds only
        // digits and hyphens.
        String url = HomeWorkUrl.getUrl()+"homework/teacher/wrong/stat?token="+UserInfoCache.getInstance().getTokenByPhone()
                +"&startDate="+ startDate +"&endDate=" + endDate;
        Log.d("teacher/wrong/stat","startDate="+ startDate +"&endDate=" + endDate);
        final Request request = new Request.Builder()
                .url(url)
                .build();

        // The callbacks run on an OkHttp worker thread, so each one posts its UI work through
        // runOnUiThread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligenHomeworkRrportDetailActivity.this,"网络请求异常",Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Read on the worker thread because reading the body does network I/O. It can be
                // consumed once, so the string is captured for the runnable.
                final String responseStr = response.body().string();

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // A non-2xx status only hides the loader.
                        if(response.isSuccessful()){
                            ErrorReportBean errorReportBean = new Gson()
                                    .fromJson(responseStr,ErrorReportBean.class);
                            // Code 0 with no rows leaves the list empty and errorList unchanged,
                            // so export stays unavailable. 30001 opens the re-login dialog, 40001
                            // toasts the server's msg, and other codes show nothing.
                            if(errorReportBean.getCode() == 0){
                                if(errorReportBean.getData() != null && errorReportBean.getData().size() > 0){
                                    errorList = errorReportBean.getData();
                                    IntelligenHomeworkRrportDetailAdapter adapter = new IntelligenHomeworkRrportDetailAdapter(IntelligenHomeworkRrportDetailActivity.this,errorReportBean.getData());
                                    xqListview.setAdapter(adapter);
                                }
                            }else if(errorReportBean.getCode() == 30001){
                                RelandingDialog relandingDialog = new RelandingDialog();
                                relandingDialog.showDialog(IntelligenHomeworkRrportDetailActivity.this,responseStr);
                            }else if(errorReportBean.getCode() == 40001){
                                Toast.makeText(IntelligenHomeworkRrportDetailActivity.this,errorReportBean.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });
    }

}
