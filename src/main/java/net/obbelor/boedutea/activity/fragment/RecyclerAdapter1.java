/*
 * A RecyclerView adapter for the same book cells as the list adapter, except that position 0 is
 * the fixed entry opening HomeworkMainActivity and carries no delete button. onCreateViewHolder
 * inflates cells into NormalHolder, and onBindViewHolder fills them and attaches click handlers
 * that capture the bound position. Delete goes through a confirm dialog and an asynchronous POST
 * to homework/prefer/delete. On server code 0 the item is removed from the shared mDatas list and
 * every cell is rebound. Results from the network thread are applied through runOnUiThread.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.io.Serializable;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.HomeworkMainActivity;
import net.obbelor.boedutea.activity.IntelligenArrangePageActivity;
import net.obbelor.boedutea.bean.IntelligentHomework.FindBook;
import net.obbelor.boedutea.bean.IntelligentHomework.HomeworkSuccessBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.HomeWorkUrl;
import net.obbelor.boedutea.view.RelandingDialog;
import net.obbelor.boedutea.view.TitleAnLoading;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 普通的布局的适配器
 */
class RecyclerAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The caller's own list reference; deletes remove from it in place, and index 0 is treated as
     * the custom entry.
     */
    private List<FindBook.DataBean> mDatas;
    /**
     * Shown during a delete request and hidden in both callbacks.
     */
    private TitleAnLoading titleAnLoading;
    /**
     * Used for inflating, starting activities, dialogs and hopping back to the UI thread.
     */
    private FragmentActivity mContext;

    public RecyclerAdapter1(FragmentActivity context, List<FindBook.DataBean> datas) {
        mContext = context;
        mDatas = datas;
        titleAnLoading =new TitleAnLoading(context, "");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.layout_intelligen_book, parent, false);
        return new NormalHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        NormalHolder normalHolder = (NormalHolder) holder;

        // 第一项为自定义入口，不可删除
        if (position == 0) {
            Picasso.get().load(R.drawable.homework_zdy1).into(normalHolder.bookImage);
            normalHolder.bookDelete.setVisibility(View.GONE);
        } else {
            normalHolder.bookDelete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mDatas.get(position).getCover())) {
                Picasso.get().load(mDatas.get(position).getCover()).into(normalHolder.bookImage);
            }
        }

        normalHolder.bookDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the server id for the request and the index for removing the item locally
                // on success.
                showDeletedialog(mDatas.get(position).getId(),position);
            }
        });

        normalHolder.bookName.setText(mDatas.get(position).getName());

        normalHolder.bookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (position == 0) {
                    mContext.startActivity(new Intent(mContext, HomeworkMainActivity.class));
                } else {
                    Intent intent = new Intent(mContext, IntelligenArrangePageActivity.class);
                    // The item travels as the "BookInfo" extra; the cast throws unless DataBean is
                    // Serializable.
                    intent.putExtra("BookInfo", (Serializable) mDatas.get(position));
                    mContext.startActivity(intent);
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        // The entry is a real list element, so one entry plus two books gives 3.
        return mDatas.size();
    }

    /**
     * Looks the three child views up once per holder so binding only sets content.
     */
    public class NormalHolder extends RecyclerView.ViewHolder {
        private ImageView bookImage;
        private ImageView bookDelete;
        private TextView bookName;

        public NormalHolder(View itemView) {
            super(itemView);
            bookDelete = (ImageView) itemView.findViewById(R.id.book_delete);
            bookImage = (ImageView) itemView.findViewById(R.id.book_image);
            bookName = (TextView) itemView.findViewById(R.id.book_name);
        }
    }

    /**
     * show() comes first so the AlertDialog's own content exists before the custom repair_delete
     * layout replaces it. Tapping outside or cancelling dismisses without a request.
     */
    private void showDeletedialog(final int bookIds,final int postion) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        alertDialog.setCanceledOnTouchOutside(true);

        alertDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView tv_delete = (TextView) window.findViewById(R.id.tv_delete);
        TextView cancle_delelte = (TextView) window.findViewById(R.id.cancle_delelte);

        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                deleteBook(bookIds,postion);
            }
        });
        cancle_delelte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /**
     * Sends the cached token and the id as a form POST via enqueue. The callbacks arrive on
     * OkHttp's thread, so UI work is posted with runOnUiThread.
     */
    private void deleteBook(int bookIds,  final int postion) {

        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        OkHttpClient client = new OkHttpClient();

        FormBody formBody = new FormBody.Builder()
                .add("token", UserInfoCache.getInstance().getTokenByPhone())
                .add("bookIds", bookIds + "")
                .build();
        Request.Builder requestBuilder = new Request.Builder().url(HomeWorkUrl.getUrl() + "homework/prefer/delete");
        Request request = requestBuilder.post(formBody).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        Toast.makeText(mContext, "网络请求异常", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Reads the body before the hop so no network I/O runs on the main thread.
                final String responseStr = response.body().string();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // Non-2xx responses only hide the loader.
                        if (response.isSuccessful()) {
                            HomeworkSuccessBean homeworkSuccessBean = new Gson().fromJson(responseStr, HomeworkSuccessBean.class);
                            // Code 0 removes the captured index and rebinds. Codes 30001 and 40001
                            // go to RelandingDialog and a toast of msg respectively, and other
                            // codes are ignored.
                            if (homeworkSuccessBean.getCode() == 0) {
                                mDatas.remove(postion);
                                notifyDataSetChanged();
                            } else if (homeworkSuccessBean.getCode() == 30001) {
                                new RelandingDialog().showDialog(mContext, responseStr);
                            } else if (homeworkSuccessBean.getCode() == 40001) {
                                Toast.makeText(mContext, homeworkSuccessBean.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
            }
        });

    }

}
