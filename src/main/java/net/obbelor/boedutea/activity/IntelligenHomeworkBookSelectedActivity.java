/*
 * Lets the user pick one book from a list the caller passes in, and hands the choice back as an
 * activity result. onCreate reads the "BookList" extra, and initViews shows it in a three-column
 * vertical grid through the inner RecyclerAdapter. Tapping a cover puts the book id in the
 * "BookId" extra, sets result code 100 and finishes, so the caller gets the choice in
 * onActivityResult.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindBook;
import net.obbelor.boedutea.view.SpacesItemDecoration;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * 选择书籍的页面
 */

public class IntelligenHomeworkBookSelectedActivity extends Activity {

    private TitleAnLoading titleAnLoading;
    private RecyclerView bookSelectedRecyclerview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligen_homework_book_selected);

        titleAnLoading = new TitleAnLoading(this, "选择书籍");
        titleAnLoading.initTitle();
        bookSelectedRecyclerview = findViewById(R.id.book_selected_recyclerview);
        // The extra is cast without a type check, so the caller must put a serializable List of
        // FindBook.DataBean under "BookList"; the adapter calls size() on it, so it has to be
        // present.
        List<FindBook.DataBean> bookList = (List<FindBook.DataBean>) getIntent().getSerializableExtra("BookList");
        initViews(bookList);
    }

    private void initViews(List<FindBook.DataBean> bookList) {

        // With three spans per row, seven books fill rows of 3, 3 and 1.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
        bookSelectedRecyclerview.setLayoutManager(gridLayoutManager);
        bookSelectedRecyclerview.addItemDecoration(new SpacesItemDecoration(0, 3));
        RecyclerAdapter adapter = new RecyclerAdapter(this, bookList);
        bookSelectedRecyclerview.setAdapter(adapter);
    }

    /**
     * Binds each FindBook.DataBean to one layout_intelligen_book cell and keeps the list reference
     * it is given, so adapter positions index straight into the caller's list.
     */
    class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<FindBook.DataBean> mDatas;
        private Activity mContext;

        public RecyclerAdapter(Activity context, List<FindBook.DataBean> list) {
            this.mContext = context;
            this.mDatas = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            View itemView = inflater.inflate(R.layout.layout_intelligen_book, parent, false);
            return new NormalHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            NormalHolder nh = (NormalHolder) holder;
            // Picasso is only asked to load when a cover URL exists; otherwise any pending load
            // for the image view is cancelled and the layout's no-cover image is shown.
            if (!TextUtils.isEmpty(mDatas.get(position).getCover())) {
                Picasso.get().load(mDatas.get(position).getCover()).into(nh.bookImage);
            } else {
                Picasso.get().cancelRequest(nh.bookImage);
                nh.bookImage.setImageResource(R.drawable.homework_book_failed);
            }
            nh.bookName.setText(mDatas.get(position).getName());
            // A new listener is set on every bind, so a recycled cell reports the id of the book
            // now at its position, not the one it showed before.
            nh.bookImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    Intent intent = new Intent(mContext, IntelligentHomeworkMainActivity.class);
                    // Adding the id to an empty string sends it as a String, so the receiver must
                    // read it with getStringExtra.
                    intent.putExtra("BookId", "" + mDatas.get(position).getId());
                    // The Intent only carries the result to whoever started this screen for a
                    // result; its target class launches nothing here.
                    setResult(100, intent);
                    finish();
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }


        public class NormalHolder extends RecyclerView.ViewHolder {

            private ImageView bookImage;
            private TextView bookName;

            public NormalHolder(View itemView) {
                super(itemView);
                bookImage = (ImageView) itemView.findViewById(R.id.book_image);
                bookName = (TextView) itemView.findViewById(R.id.book_name);
            }

        }
    }
}
