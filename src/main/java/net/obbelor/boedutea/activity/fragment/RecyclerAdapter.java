/*
 * Shows a grid or list of books from a list of FindBook.DataBean, where each cell has a cover
 * image, a name and a delete button, and the last element is drawn as a fixed entry that opens
 * HomeworkMainActivity instead of a book page. Tapping any other cover opens
 * IntelligenArrangePageActivity with that item. Tapping delete opens a confirm dialog
 * (showDeletedialog), which calls deleteBook. deleteBook posts the book id to the server and, when
 * the server returns code 0, removes the item from the shared mDatas list and refreshes the cells.
 * Network callbacks run off the main thread, so every UI change is posted back with runOnUiThread.
 */
package net.obbelor.boedutea.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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
class RecyclerAdapter extends BaseAdapter {
    /**
     * Holds the list reference the caller passed in, not a copy, so a successful delete also
     * shrinks the caller's list; its last element is always rendered as the custom entry.
     */
    private List<FindBook.DataBean> mDatas;
    /**
     * Loading indicator shown while a delete request runs; both network callbacks hide it.
     */
    private TitleAnLoading titleAnLoading;
    /**
     * The Activity is needed for runOnUiThread, for starting activities and as the dialog's
     * context.
     */
    private Activity mContext;

    public RecyclerAdapter(Activity context, List<FindBook.DataBean> datas) {
        mContext = context;
        mDatas = datas;
        titleAnLoading = new TitleAnLoading(context, "");
    }

    @Override
    public int getCount() {
        // The custom entry is a real element of the list, so it counts as a cell: three books plus
        // the entry gives 4.
        return mDatas.size();
    }

    @Override
    public FindBook.DataBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain indexes, so they shift after a delete.
        return position;
    }

    /**
     * Caches the three child views and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        private ImageView bookImage;
        private ImageView bookDelete;
        private TextView bookName;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_intelligen_book, null);

            holder = new ViewHolder();
            holder.bookDelete = (ImageView) convertView.findViewById(R.id.book_delete);
            holder.bookImage = (ImageView) convertView.findViewById(R.id.book_image);
            holder.bookName = (TextView) convertView.findViewById(R.id.book_name);

            convertView.setTag(holder);
        } else {
            // A recycled row brings back the holder saved in its tag.
            holder = (ViewHolder) convertView.getTag();
        }

        // 最后一项为自定义入口，不可删除
        if (position == mDatas.size() - 1) {
            Picasso.get().load(R.drawable.homework_zdy1).into(holder.bookImage);
            holder.bookDelete.setVisibility(View.GONE);
        } else {
            holder.bookDelete.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(mDatas.get(position).getCover())) {
                Picasso.get().load(mDatas.get(position).getCover()).into(holder.bookImage);
            }
        }

        // The click handler reads the index back from this tag rather than trusting a stale row.
        holder.bookDelete.setTag(position);
        holder.bookDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int currentPosition = (int) v.getTag();
                // The bean id is what the server deletes; the index is what deleteBook later
                // removes locally.
                showDeletedialog(mDatas.get(currentPosition).getId(), currentPosition);
            }
        });

        holder.bookName.setText(mDatas.get(position).getName());

        // The click handler compares this tag against the list size at click time to tell the
        // entry from a book.
        holder.bookImage.setTag(position);
        holder.bookImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                if (tag == mDatas.size() - 1) {
                    mContext.startActivity(new Intent(mContext, HomeworkMainActivity.class));
                } else {
                    Intent intent = new Intent(mContext, IntelligenArrangePageActivity.class);
                    // The cast succeeds only if DataBean implements Serializable; otherwise it
                    // throws ClassCastException.
                    intent.putExtra("BookInfo", (Serializable) mDatas.get(position));
                    mContext.startActivity(intent);
                }
            }
        });

        return convertView;
    }

    /**
     * show() runs before setContentView so the dialog has already installed its own content, and
     * the custom repair_delete layout then replaces it instead of being overwritten.
     */
    private void showDeletedialog(final int bookIds, final int postion) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        window.getAttributes();
        // Tapping outside dismisses the dialog without deleting anything.
        alertDialog.setCanceledOnTouchOutside(true);

        // The dialog window is marked as not taking input focus.
        alertDialog.getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

        TextView tv_delete = (TextView) window.findViewById(R.id.tv_delete);
        TextView cancle_delelte = (TextView) window.findViewById(R.id.cancle_delelte);

        // Confirming dismisses first, then starts the request; cancelling only dismisses.
        tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                deleteBook(bookIds, postion);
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
     * Shows the loading indicator, then posts a form with the cached token and the id to
     * homework/prefer/delete asynchronously via enqueue.
     */
    private void deleteBook(int bookIds, final int postion) {

        titleAnLoading.showLoading(null, R.string.loadingtext_prompt);

        // A new client is built for each delete.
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
                // The body is read here on the background thread so network I/O stays off the main
                // thread; only the string crosses to the UI thread.
                final String responseStr = response.body().string();
                mContext.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        titleAnLoading.hideLoading();
                        // For a non-2xx response, only the loading indicator is hidden and nothing
                        // is shown.
                        if (response.isSuccessful()) {
                            HomeworkSuccessBean homeworkSuccessBean = new Gson().fromJson(responseStr, HomeworkSuccessBean.class);
                            // Code 0 removes the element at the index captured when delete was
                            // tapped, then rebinds every cell. For example, removing index 1 from
                            // [A, B, C, entry] gives [A, C, entry], and C's cell gets tag 1. Code
                            // 30001 passes the raw response to RelandingDialog, code 40001 toasts
                            // the server's msg, and any other code does nothing.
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
