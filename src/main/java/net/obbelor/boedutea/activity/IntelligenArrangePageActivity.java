/*
 * Shows a book's name and cover from the intent extra "BookInfo", then fetches the book's page
 * numbers from the server and shows them in a five-column grid. onCreate sets the title and calls
 * findViews. findViews reads the extra, loads the cover with Picasso and starts findBookPage with
 * the book id. That request posts the token and bookId; its callback moves to the UI thread and,
 * on code 0 with a non-empty list, passes the numbers to initViews, which builds the grid with
 * RecyclerAdapter.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindBook;
import net.obbelor.boedutea.bean.IntelligentHomework.FindBookPage;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.title.CommonTitleHolder;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.SpacesItemDecoration;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class IntelligenArrangePageActivity extends Activity {
    private TitleAnLoading titleAnLoading;

    private TextView arrangeSubject;
    private RecyclerView arrangePageRecycleview;
    private ImageView arrangeBook;
    private CommonTitleHolder mCommonTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_arrange_page);
        titleAnLoading = new TitleAnLoading(this, "选择页码");
        titleAnLoading.initTitle();
         findViews();
    }

    private void findViews() {
        arrangeBook = (ImageView) findViewById(R.id.arrange_book);
        arrangeSubject = (TextView) findViewById(R.id.arrange_subject);
        arrangePageRecycleview = (RecyclerView) findViewById(R.id.arrange_page_recycleview);

        Intent intent = getIntent();
        // The extra must be present; if it is missing, books is null and getName throws.
        FindBook.DataBean books = (FindBook.DataBean) intent.getSerializableExtra("BookInfo");
        arrangeSubject.setText(books.getName());
        Picasso.get().load(books.getCover()).into(arrangeBook);
        findBookPage(books.getId());
    }

    /****
     * 根据图书ID拿页数
     */
    private void findBookPage(int bookId) {
        titleAnLoading.showLoading(null,R.string.loadingtext_prompt);
        OkHttpClient okhttp = new OkHttpClient();
        FormBody request = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("bookId", bookId + "")
                .build();
        Request request1 = new Request.Builder()
                .url(HomeWorkUrl.getUrl() + "homework/findBookPage")
                .post(request)
                .build();
        // The callbacks run on an OkHttp background thread, so each one switches to the UI thread
        // before touching views or showing toasts.
        okhttp.newCall(request1).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(IntelligenArrangePageActivity.this, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The body is read once, here on the background thread, so the final string can be
                // used inside the Runnable.
                final String responseStr = response.body().string();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // For a non-2xx HTTP status, the loading indicator is hidden and nothing
                        // else happens.
                        if (response.isSuccessful()) {
                            FindBookPage findBookPage = new Gson().fromJson(responseStr, FindBookPage.class);
                            // Code 0 with pages builds the grid, while code 0 with an empty list
                            // toasts the server message. 30001 opens RelandingDialog with the raw
                            // reply, 40001 toasts the message, and any other code does nothing.
                            if (findBookPage.getCode() == 0) {
                                if (findBookPage.getData() != null && findBookPage.getData().size() > 0) {
                                    List<Integer> data = findBookPage.getData();
                                    initViews(data);
                                } else {
                                    ToastUtils.show(IntelligenArrangePageActivity.this,findBookPage.getMsg());
                                }
                            }else if (findBookPage.getCode() == 30001){
                                RelandingDialog reland = new RelandingDialog();
                                reland.showDialog(IntelligenArrangePageActivity.this, responseStr);
                            }else if (findBookPage.getCode() == 40001){
                                Toast.makeText(IntelligenArrangePageActivity.this,findBookPage.getMsg(),Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });
            }
        });
    }

    private void initViews(List<Integer> data) {
        // Five columns filled row by row. For example, 23 page numbers give four full rows and a
        // fifth row of 3.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
        arrangePageRecycleview.setLayoutManager(gridLayoutManager);
        // A decoration is added on every call. initViews runs only from a successful findBookPage
        // reply, and findViews starts that request once, so the decoration is added once.
        arrangePageRecycleview.addItemDecoration(new SpacesItemDecoration(20, 5));
        RecyclerAdapter adapter = new RecyclerAdapter(this, data);
        arrangePageRecycleview.setAdapter(adapter);
    }
}
