/*
 * Shows one full-screen picture in a PhotoView and closes when the picture or the title bar's left
 * button is tapped. onCreate checks several intent extras and one DataHolder entry in turn, and
 * each one that is present writes into the same imageviewDetail. Picasso loads and the OkHttp
 * download finish asynchronously, so they can replace an image that was already set synchronously
 * from the Base64 data. The download path sends an authorized request, parses the JSON reply with
 * Gson, and decodes one Base64 entry chosen by an index taken from the intent.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.IOException;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.approval.DownloadFileBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.utils.DataHolder;
import net.obbelor.boedutea.utils.ImageHelper;
import net.obbelor.boedutea.utils.ScreenUtils;
import net.obbelor.boedutea.utils.TokenAuthenticator;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PictureActivity extends Activity {
    /**
     * The only image target; every source below, including the download callback, overwrites
     * whatever it currently shows.
     */
    private PhotoView imageviewDetail;
    private CommonTitleHolder mCommonTitle;
    private TitleAnLoading titleAnLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture);

        initTitle();

        ScreenUtils.getScreenWidth(this);
        ScreenUtils.getScreenHeight(this);
        imageviewDetail = (PhotoView) findViewById(R.id.imageview_detail);
        // The extra keyed "PictureActivity" is handed to Picasso as a URL string, with img_loading
        // shown until it arrives.
        String id = getIntent().getStringExtra("PictureActivity");
        if (!TextUtils.isEmpty(id)) {
            Log.d("PictureActivity", id);
            Picasso.get().load(id)
                    .placeholder(R.drawable.img_loading)
                    .into(imageviewDetail);
        }

        // The "base64String" extra selects which entry of the downloaded list to show; it defaults
        // to 0, so the first entry is used when the extra is absent.
        final int base64String_number = getIntent().getIntExtra("base64String", 0);
        final String url = getIntent().getStringExtra("url");
        if (!TextUtils.isEmpty(url)) {
            getImageDownload(url, base64String_number);
        }

        try {
            // The catch covers a non-String value under "CheckDetail" and malformed Base64;
            // decodeByteArray returns null for bytes that are not an image, which leaves the view
            // blank.
            String base64Str = (String) DataHolder.getData("CheckDetail");
            if (!TextUtils.isEmpty(base64Str)) {
                byte[] decodedString = Base64.decode(base64Str, Base64.DEFAULT);
                Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                imageviewDetail.setImageBitmap(decodedByte);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String imagePath = getIntent().getStringExtra("ImagePath");
        if (!TextUtils.isEmpty(imagePath)) {
            Picasso.get().load(new File(imagePath))
                    .placeholder(R.drawable.img_loading)
                    .into(imageviewDetail);
        }

        String key = getIntent().getStringExtra("HealthImage");
        if (!TextUtils.isEmpty(key)) {
            Log.d("PictureActivity", key);
            if(key.contains("http://") || key.contains("https://")){
                Picasso.get().load(key).into(imageviewDetail);
            }else {
                Picasso.get().load(new File(key)).into(imageviewDetail);
            }
        }

        // A tap anywhere on the picture closes the screen, just like the title's left button.
        imageviewDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureActivity.this.finish();
            }
        });
    }


    /**
     * Fetches a JSON list of Base64-encoded files and shows the entry at index; the Authorization
     * header carries the cached approval token, and TokenAuthenticator is invoked by OkHttp if the
     * server answers 401.
     */
    private void getImageDownload(String url, final int index) {
        Log.d("Tag", url);
        OkHttpClient okHttpClient = new OkHttpClient().newBuilder()
                .authenticator(new TokenAuthenticator()).build();
        Request request = new Request.Builder().url(url).header("Authorization",
                UserInfoCache.getInstance().getApprovalToken()).build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here on the OkHttp thread because string() does blocking I/O
                // and consumes the body, so it cannot be read again later on the UI thread.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (response.isSuccessful()) {
                                DownloadFileBean downloadFileBean = new Gson().fromJson(responseStr,DownloadFileBean.class);
                                // Two checks must pass: the HTTP status and a separate status
                                // field inside the JSON, which must be 200.
                                if( downloadFileBean.getStatus()==200 && downloadFileBean.getData()!=null) {
                                    List<DownloadFileBean.DataBean> list = downloadFileBean.getData();
                                    // Bounds guard, for example index 2 with a two-entry list
                                    // shows nothing rather than throwing.
                                    if (index < list.size()) {
                                        byte[] decodedString = Base64.decode(list.get(index).getInputStream(),
                                                Base64.DEFAULT);
                                        Bitmap decodedByte = 	BitmapFactory.decodeByteArray(decodedString, 0,decodedString.length);
                                        // The decoded bitmap goes through
                                        // ImageHelper.compressImage with 700 by 700 as the size
                                        // arguments before display.
                                        Bitmap bitmap = ImageHelper.compressImage(decodedByte, 700, 700);
                                        imageviewDetail.setImageBitmap(bitmap);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
            }
        });
    }


    /**
     * 返回上一查询界面
     */
    public void initTitle() {
        // The null check makes repeated calls reuse the first title holder instead of creating
        // another and registering the callback again.
        if (mCommonTitle == null) {
            mCommonTitle = new CommonTitleHolder();
            mCommonTitle.initTitle(this);
            mCommonTitle.setTitle("查看照片");
            mCommonTitle.setEventCB(new CommonTitleHolder.EventCB() {
                @Override
                public void clickLeft(View iv) {
                    PictureActivity.this.finish();
                }

                @Override
                public void clickRight(View iv) {

                }
            });
        }
    }

}
