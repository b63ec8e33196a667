/*
 * Shows one check record looked up by the "recordId" extra. getRecordById fetches the record over
 * HTTP, and the response handler passes it to initData. initData fills the text fields from the
 * record and from the extras "CheckItem", "ClassData" and "checkTeacher". It also decodes up to
 * three Base64 images into thumbnails whose taps open PictureActivity.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.deyu.DeYuRecordBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.DataHolder;
import net.obbelor.boedutea.utils.TimeAndDateUtils;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class DeYuMyCheckDetailActivity extends Activity {

    private TitleAnLoading titleAnLoading;

    private TextView dySubmitTime;
    private TextView dySubmitTea;
    private TextView dySubmitItem;
    private TextView dySubmitDesc;
    private TextView dySubmitClass;
    private TextView dySubmitDate;
    private TextView dySubmitBeizhu;
    private TextView advicePic;
    private ImageView advicePic1;
    private ImageView advicePic2;
    private ImageView advicePic3;
    private LinearLayout picLy;
    private Button btnFinish;
    private TextView dySubmitScore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_yu_my_check_detail);
        titleAnLoading = new TitleAnLoading(this, "检查详情");
        titleAnLoading.initTitle();
        initView();
    }

    private void initView() {

        dySubmitTime = findViewById(R.id.dy_submit_time);
        dySubmitTea = findViewById(R.id.dy_submit_tea);
        dySubmitItem = findViewById(R.id.dy_submit_item);
        dySubmitDesc = findViewById(R.id.dy_submit_desc);
        dySubmitClass = findViewById(R.id.dy_submit_class);
        dySubmitDate = findViewById(R.id.dy_submit_date);
        dySubmitBeizhu = findViewById(R.id.dy_submit_beizhu);
        advicePic = findViewById(R.id.advice_pic);
        advicePic1 = findViewById(R.id.advice_pic1);
        advicePic2 = findViewById(R.id.advice_pic2);
        advicePic3 = findViewById(R.id.advice_pic3);
        picLy = findViewById(R.id.pic_ly);
        btnFinish = findViewById(R.id.btn_finish);
        dySubmitScore = findViewById(R.id.dy_submit_score);

        // A missing extra gives id 0, which is still sent in the query string.
        int recordId = getIntent().getIntExtra("recordId", 0);
        getRecordById(recordId);

    }

    /**
     * Converts 110 dp to pixels, rounded to the nearest pixel: at density 1.5 this is 165 + 0.5,
     * which truncates to 165.
     */
    public int dip2pxHeight() {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (110.0f * scale + 0.5f);
    }

    /**
     * Converts 80 dp to pixels; at density 2.0 this is 160. initData uses it as both the width and
     * the height of each thumbnail.
     */
    public int dip2pxWidth() {
        float scale = this.getResources().getDisplayMetrics().density;
        return (int) (80.0f * scale + 0.5f);
    }

    /**
     * Same request pattern as the other screens: GET with the token header, with the body read on
     * OkHttp's thread and the views updated via runOnUiThread.
     */
    private void getRecordById(final int recordId) {
        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);
        final String yunSchool = new YunSchoolUrl().getYunSchoolUrl() + "dygl/CheckSetting/getCheckRecord?id=" + recordId;
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .addHeader("token", UserInfoCache.getInstance().getDeYuToken())
                .get()
                .url(yunSchool)
                .build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(DeYuMyCheckDetailActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Log.d("getRecordById", responseStr);
                        if (response.isSuccessful()) {
                            DeYuRecordBean bean = new Gson().fromJson(responseStr, DeYuRecordBean.class);
                            // "0" with data fills the screen, and "2000" shows the server's
                            // message. Any other code leaves the fields blank.
                            if (bean.getCode().equals("0")) {
                                if (bean.getData() != null) {
                                    DeYuRecordBean.DataBean recordBean = bean.getData();
                                    initData(recordBean);
                                }
                            } else if (bean.getCode().equals("2000")) {
                                Toast.makeText(DeYuMyCheckDetailActivity.this, bean.getMsg(), Toast.LENGTH_SHORT).show();
                            }

                        } else {
                            Toast.makeText(DeYuMyCheckDetailActivity.this, "未查询到数据", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        });
    }

    private void initData(DeYuRecordBean.DataBean recordBean) {
        // These three values come from the caller's intent, not from the fetched record.
        final String checkItem = getIntent().getStringExtra("CheckItem");
        final String classData = getIntent().getStringExtra("ClassData");
        final String checkTeacher = getIntent().getStringExtra("checkTeacher");
        try {
            // If formatting fails, the error is logged and the field stays empty; the weekday is
            // computed from the formatted string.
            String resultTime = TimeAndDateUtils.dealDateFormat(recordBean.getCreateTime(),"yyyy-MM-dd HH:mm:ss");
            String showTime = resultTime + " （ " + TimeAndDateUtils.getWeek(resultTime) + " ）";
            dySubmitTime.setText(showTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dySubmitTea.setText(checkTeacher);
        dySubmitScore.setText(recordBean.getScore());
        // Splits at the first "$": the part before it is the item and the rest is the description
        // with every "$" removed. Example: "A$B$C" gives item "A" and description "BC".
        if (checkItem.contains("$")) {
            dySubmitItem.setText(checkItem.substring(0, checkItem.indexOf("$")));
            String dySubmitDescStr = checkItem.substring(checkItem.indexOf("$"), checkItem.length());
            dySubmitDescStr = dySubmitDescStr.replace("$", "");
            dySubmitDesc.setText(dySubmitDescStr);
        } else {
            dySubmitItem.setText(checkItem);
            dySubmitDesc.setText("");
        }
        dySubmitClass.setText(classData);
        try {
            String resultDate = TimeAndDateUtils.dealDateFormat(recordBean.getCheckDate(),"yyyy-MM-dd");
            String showDate = resultDate + " （ " + TimeAndDateUtils.getWeek(resultDate) + " ）";
            dySubmitDate.setText(showDate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        dySubmitBeizhu.setText(recordBean.getMemo());


        // Base64-encoded images. Only indices 0 to 2 are displayed, though every entry is decoded.
        final List<String> list = recordBean.getImageData();

        if (list != null){
            for (int i = 0; i < list.size(); i++) {
                byte[] decode = Base64.decode(list.get(i),
                        Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0,
                        decode.length);
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                // Both axes are scaled to the same pixel size, so the aspect ratio is not kept.
                // Example at density 2: an 800x600 image gets scales 0.2 and about 0.267 and
                // becomes 160x160.
                float scale = dip2pxWidth();
                float scaleWidth = scale / width;
                float scaleHeight = scale / height;
                Matrix matrix = new Matrix();
                matrix.postScale(scaleWidth, scaleHeight);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                if (i == 0){
                    advicePic1.setImageBitmap(bitmap);
                }else if (i == 1){
                    advicePic2.setImageBitmap(bitmap);
                }else if (i == 2){
                    advicePic3.setImageBitmap(bitmap);
                }
            }
        }

        advicePic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The size check makes a tap on an empty slot do nothing.
                if (list != null && list.size() > 0) {
                    setIntent(list.get(0));
                }
            }
        });

        advicePic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 1) {
                    setIntent(list.get(1));
                }
            }
        });

        advicePic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (list != null && list.size() > 2) {
                    setIntent(list.get(2));
                }
            }
        });

        btnFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * An overload taking a String, not Activity.setIntent(Intent). It stores the Base64 image in
     * DataHolder under "CheckDetail" instead of putting it in the intent, then starts
     * PictureActivity.
     */
    private void setIntent(String secondPath) {
        Intent intent = new Intent(this, PictureActivity.class);
        DataHolder.setData("CheckDetail",secondPath);
        startActivity(intent);
    }

}
