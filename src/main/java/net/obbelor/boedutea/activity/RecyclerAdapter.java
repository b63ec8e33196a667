/*
 * Lists page numbers in a RecyclerView. Tapping a row starts IntelligenArrangeSubjectActivity with
 * the book id, the tapped page and every page in the list. The book id is read from the hosting
 * activity's "BookInfo" extra when the row is tapped, which is why the adapter keeps an Activity
 * instead of a plain Context.
 */
package net.obbelor.boedutea.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.IntelligentHomework.FindBook;

/**
 * 选择页码: the book's page numbers; a page opens the question picker for that page, with all the
 * pages so it can move to the next and previous one.
 */
public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Activity mContext;
    /**
     * Kept as passed in, not copied; each position indexes this list directly.
     */
    private final List<Integer> mPages;

    public RecyclerAdapter(Activity context, List<Integer> pages) {
        mContext = context;
        mPages = pages;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_arrange_page, parent, false);
        // An empty anonymous subclass, because RecyclerView.ViewHolder is abstract. No fields are
        // needed because the page view is looked up on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Copied into a final local so the listener set on this bind captures this row's page. The
        // listener is replaced on every bind.
        final int page = mPages.get(position);
        TextView pageView = holder.itemView.findViewById(R.id.arrange_page_num);
        pageView.setText(String.valueOf(page));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host activity must carry a FindBook.DataBean under "BookInfo"; its id is
                // read with no null check.
                FindBook.DataBean book = (FindBook.DataBean) mContext.getIntent().getSerializableExtra("BookInfo");
                Intent intent = new Intent(mContext, IntelligenArrangeSubjectActivity.class);
                intent.putExtra("bookId", book.getId());
                intent.putExtra("pageId", page);
                // Copied into a new ArrayList because putIntegerArrayListExtra needs an ArrayList
                // and mPages is typed only as List.
                intent.putIntegerArrayListExtra("allPageId", new ArrayList<Integer>(mPages));
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mPages.size();
    }
}
