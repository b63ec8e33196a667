/*
 * Shows a learning-analysis report for the time range, grade and rate limits passed in the intent,
 * and exports it as a one-page PDF. On create it posts a class-list request; when that returns a
 * success code with at least one class, it posts a second request for the learning-state data,
 * labels the result with the first class's name, adds it to the shared list and rebinds the
 * recycler view. The export button works only once that list holds data: it draws the scroll
 * content into one bitmap, scales it to A4 width in a PdfDocument, writes it to external storage
 * and then opens the PDF screen and finishes.
 */
package net.obbelor.boedutea.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import net.obbelor.boedutea.adapter.STJCXQRecyAdapter;
import net.obbelor.boedutea.bean.LeaningStateByTimeAndCount;
import net.obbelor.boedutea.bean.StjcXqClassBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.view.ScrollRecyclerView;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class STJCXueQingDetailActivity extends FragmentActivity implements View.OnClickListener {

    private TitleAnLoading titleAndLoading;
    private ScrollRecyclerView xqListview;
    private ScrollView myScrollview;
    private Button btnAddError;
    /**
     * Range start and end in milliseconds from the intent; 0 when the extra is absent, and sent to
     * both requests as decimal strings.
     */
    private long beginTime;
    private long endTime;
    private String kemu;
    private String kemuId;
    private String gradeId;
    /**
     * Numeric limits chosen on the selection screen with the "TOP " prefix removed; zsdRate is
     * sent as categoriesCount and ctjRate as errorCount.
     */
    private String ctjRate, zsdRate;
    /**
     * allClass is set to the number of classes returned; currentClass indexes the class whose name
     * labels the learning-state result and is set to 0 before that request.
     */
    int allClass;
    int currentClass;
    /**
     * Results bound to the recycler view; being empty blocks the export click.
     */
    private List<LeaningStateByTimeAndCount.DataBean> dataBeanList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_stjc_xueqing_detail);
        titleAndLoading = new TitleAnLoading(this, "学情分析");
        titleAndLoading.initTitle();

        xqListview = findViewById(R.id.xq_listview);
        xqListview.setFocusable(false);

        myScrollview = findViewById(R.id.my_scrollview);
        myScrollview.scrollTo(0, 0);

        btnAddError = findViewById(R.id.btn_add_error);
        btnAddError.setOnClickListener(this);

        dataBeanList = new ArrayList<>();

        beginTime = getIntent().getLongExtra("stjc_beginTime", 0);
        endTime = getIntent().getLongExtra("stjc_endTime", 0);
        kemu = getIntent().getStringExtra("stjc_kemu");
        kemuId = getIntent().getStringExtra("stjc_kemuId");
        gradeId = getIntent().getStringExtra("stjc_gradeId");
        zsdRate = getIntent().getStringExtra("stjc_zsd");
        ctjRate = getIntent().getStringExtra("stjc_ctj");
        Log.d("STJC_Time", beginTime + " - " + endTime + " - " + kemu + " - " + kemuId + " - " + gradeId + " - " + zsdRate + " - " + ctjRate);

        // Shown here and shown again at the start of getInitBaseOfReport; each network callback
        // hides it on the UI thread.
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);

        getInitBaseOfReport();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btn_add_error:
                if (dataBeanList == null || dataBeanList.size() <= 0) {
                    return;
                }
                // Hides the button before capture so it does not appear in the image; it stays
                // hidden after a successful export, because the activity then finishes.
                btnAddError.setVisibility(View.GONE);
                titleAndLoading.showLoading(null, R.string.loadingtext_prompt);
                // Drawing and the PDF write both run synchronously on the UI thread inside this
                // click.
                getBitmapByView(myScrollview);
                break;
        }
    }

    //生成长图
    public void getBitmapByView(ScrollView scrollView) {
        // Sums the heights of all direct children so the bitmap can hold content that is scrolled
        // out of view, not just the visible viewport.
        int h = 0;
        Bitmap bitmap;
        // 获取scrollView实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
            // A white background keeps areas the views leave transparent from showing as black or
            // empty in the ARGB_8888 bitmap and the PDF.
            scrollView.getChildAt(i).setBackgroundColor(Color.parseColor("#ffffff"));
        }
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // Only child 0 is drawn, at the canvas origin, so any later children would add height
        // without being painted.
        scrollView.getChildAt(0).draw(canvas);
        List<Bitmap> list = new ArrayList<Bitmap>();
        list.add(bitmap);
//        bitmap 转 pdf
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        String str = formatter.format(curDate);
        // The file name is the formatted current time, a space, then kemu and a fixed suffix,
        // placed directly in the external storage root.
        saveBitmapForPdf(list, Environment.getExternalStorageDirectory() + "/" + str + " " + kemu + "学情分析.pdf");
    }

    //PDF文件生成
    public void saveBitmapForPdf(List<Bitmap> list, String path) {
        // 创建PdfDocument对象
        PdfDocument document = new PdfDocument();

        // A4纸的宽高 points (1/72 inch) 210x 297 mm, 8.27 x 11.7 inches
        int desiredWidth = PrintAttributes.MediaSize.ISO_A4.getWidthMils() * 72 / 1000;

        // 根据宽度和图片的宽高比，计算出图片的高度
        float scaleFactor = desiredWidth / (float) list.get(0).getWidth();
        // getWidthMils for A4 is 8267, so desiredWidth = 8267 * 72 / 1000 = 595 points; for a 1080
        // x 3000 bitmap scaleFactor is about 0.551 and desiredHeight about 1652.
        int desiredHeight = (int) (list.get(0).getHeight() * scaleFactor);

        // 实现缩放的矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scaleFactor, scaleFactor);

        //画笔
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        // Every page uses the first bitmap's size, and the same matrix is applied to each bitmap.
        for (int i = 0; i < list.size(); i++) {
            // 开始一个新页
            PdfDocument.Page page = document.startPage(new PdfDocument.PageInfo.Builder(desiredWidth, desiredHeight, i).create());
            // 在页面上绘制图像
            page.getCanvas().drawBitmap(list.get(i), matrix, paint);
            // 结束页面
            document.finishPage(page);
        }
        FileOutputStream fos = null;
        // Set only after writeTo returns, so any exception while opening or writing leaves it
        // false and the UI takes the failure path.
        boolean saved = false;
        // 将pdf文档内容写入文件
        File generalReportFile = new File(path);
        // Failures are logged; the finally block reports the outcome and moves on only on success.
        try {
            fos = new FileOutputStream(generalReportFile);
            document.writeTo(fos);
            saved = true;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // 关闭pdf文档
            document.close();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            final boolean ok = saved;
            // When already on the UI thread, as in the export click, runOnUiThread runs this at
            // once rather than queueing it.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    titleAndLoading.hideLoading();
                    if (!ok) {
                        // On failure the hidden export button is shown again so the user can
                        // retry.
                        btnAddError.setVisibility(View.VISIBLE);
                        ToastUtils.show(STJCXueQingDetailActivity.this, "生成学情分析失败");
                        return;
                    }
                    ToastUtils.show(STJCXueQingDetailActivity.this, "生成学情分析成功");
                    Intent intent = new Intent(STJCXueQingDetailActivity.this, STJCXQPdfActivity.class);
                    startActivity(intent);
                    STJCXueQingDetailActivity.this.finish();
                }
            });
        }
    }

    /**
     * Posts the token, time range, gradeId and keMuId to the class-info endpoint; on a success
     * code with a non-empty class list it resets the class counters and starts the learning-state
     * request.
     */
    public void getInitBaseOfReport() {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);

        OkHttpClient okhttpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getStjcToken())
                .add("endTime", "" + endTime)
                .add("gradeId", gradeId)
                .add("keMuId", kemuId)
                .add("startTime", "" + beginTime)
                .build();
        Request request = new Request.Builder()
                .url(UserInfoCache.getInstance().getStjcUrl() + "/api/report/getClassInfoByTimeOptions")
                .post(body)
                .build();

        Call call = okhttpClient.newCall(request);
        // OkHttp calls these callbacks on a background thread, so every view change is posted with
        // runOnUiThread.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(STJCXueQingDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the background thread because reading it is blocking
                // I/O, and the string is then handed to the UI runnable.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        // A non-2xx status only hides the loading view; no message is shown and
                        // the list is left unchanged.
                        if (response.isSuccessful()) {
                            StjcXqClassBean bean = new Gson().fromJson(responseStr, StjcXqClassBean.class);
                            if (bean == null) {
                                return;
                            }
                            // Continues only when the code equals "0000" and data holds at least
                            // one class; any other code shows it with the server message.
                            if (!TextUtils.isEmpty(bean.getCode()) && TextUtils.equals(bean.getCode(), "0000") && bean.getData() != null && bean.getData().size() > 0) {
                                List<StjcXqClassBean.DataBean> classBeanList = bean.getData();
                                currentClass = 0;
                                allClass = classBeanList.size();
                                getLeaningStateByTimeAndCount(classBeanList);
                            } else {
                                ToastUtils.show(STJCXueQingDetailActivity.this, "错误码：" + bean.getCode() + "," + bean.getMessage());
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the same range plus both rate limits, a fixed ratio of 0.8 and classId "all", so one
     * request covers every class rather than the class at currentClass.
     */
    private void getLeaningStateByTimeAndCount(final List<StjcXqClassBean.DataBean> classBeanList) {
        titleAndLoading.showLoading(null, R.string.loadingtext_prompt);

        OkHttpClient okhttpClient = new OkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getStjcToken())
                .add("endTime", "" + endTime)
                .add("gradeId", gradeId)
                .add("keMuId", kemuId)
                .add("startTime", "" + beginTime)
                .add("categoriesCount", zsdRate)
                .add("errorCount", ctjRate)
                .add("ratio", "0.8")
                .add("classId", "all")
                .build();
        // get(currentClass) requires the list to hold at least currentClass + 1 entries; the
        // caller only passes a non-empty list with currentClass at 0.
        Log.d("stjc_classId", classBeanList.get(currentClass).getClassId());

        Request request = new Request.Builder()
                .url(UserInfoCache.getInstance().getStjcUrl() + "/api/report/getLeaningStateByTimeAndCount")
                .post(body)
                .build();

        Call call = okhttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        Toast.makeText(STJCXueQingDetailActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAndLoading.hideLoading();
                        if (response.isSuccessful()) {
                            LeaningStateByTimeAndCount dataBeanList1 = new Gson().fromJson(responseStr, LeaningStateByTimeAndCount.class);
                            if (dataBeanList1 == null)
                                return;
                            if (!TextUtils.isEmpty(dataBeanList1.getCode()) && TextUtils.equals(dataBeanList1.getCode(), "0000") && dataBeanList1.getData() != null) {
                                LeaningStateByTimeAndCount.DataBean dataBean = dataBeanList1.getData();
                                // The server result carries no class name, so the name of the
                                // class at currentClass is copied onto it before it is shown.
                                dataBean.setClassName(classBeanList.get(currentClass).getClassName());
                                // A result with both categories and subject null is not added, so
                                // it neither shows in the list nor enables export.
                                if (dataBean.getCategories() != null || dataBean.getSubject() != null) {
                                    dataBeanList.add(dataBean);
                                }
                                // setAdapter runs on success, on a non-"0000" code and on a
                                // non-2xx status, so the list is redrawn even when nothing was
                                // added; a null parse result returns before it.
                                setAdapter();
                            } else {
                                setAdapter();
                            }

                        } else {
                            setAdapter();
                        }
                    }
                });
            }
        });
    }

    //成功后
    private void setAdapter() {
        // Creates a new layout manager and adapter on every call; the adapter gets the shared
        // dataBeanList plus ctjRate.
        xqListview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        STJCXQRecyAdapter adapter = new STJCXQRecyAdapter(this, dataBeanList, ctjRate);
        xqListview.setAdapter(adapter);
    }
}
