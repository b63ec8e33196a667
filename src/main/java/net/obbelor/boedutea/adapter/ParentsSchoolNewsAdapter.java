/*
 * Shows news entries with title, subheading, creation date and an image loaded through ImageUtils.
 * resetData swaps in the caller's list itself, while appendData adds to whichever list is current,
 * so after a reset, appending also grows the caller's list. Null or empty input to either method
 * is ignored without a redraw. Rows find their views through ViewHolderUtils.get with view ids.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ViewHolderUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.parentsschool.NewsEntity;
import net.obbelor.boedutea.utils.ImageUtils;

@SuppressWarnings("ALL")
public class ParentsSchoolNewsAdapter extends BaseAdapter {

    private Context context;
    private List<NewsEntity> newsList;

    public ParentsSchoolNewsAdapter(FragmentActivity context) {
        this.context = context;
        newsList = new ArrayList<NewsEntity>();
    }

    /**
     * 刷新数据
     *
     * @param models 刷新的数据
     */
    public void resetData(List<NewsEntity> models)
    {
        // A null or empty list keeps the old news instead of clearing it.
        if (null != models && models.size() > 0)
        {
            newsList = models;
            notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     *
     * @param models 新的数据
     */
    public void appendData(List<NewsEntity> models)
    {
        if (null != models && models.size() > 0)
        {
            // Adds to the current list, which after resetData is the list the caller passed in.
            newsList.addAll(models);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return newsList.size();
    }

    @Override
    public NewsEntity getItem(int position) {
        return newsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the news id as the row id, where the other adapters use the position.
        return getItem(position).getNewsId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parents_school, null, false);
        }

        TextView titleView = ViewHolderUtils.get(convertView, R.id.item_parents_school_title);
        TextView subheadingView = ViewHolderUtils.get(convertView, R.id.item_parents_school_subheading);
        TextView dateView = ViewHolderUtils.get(convertView, R.id.item_parents_school_date);
        ImageView newsImageView = ViewHolderUtils.get(convertView, R.id.item_parents_school_img);
        NewsEntity newsInfo = getItem(position);
        titleView.setText(newsInfo.getTitle());
        subheadingView.setText(newsInfo.getSubheading());
        dateView.setText(newsInfo.getCreateTime());
        ImageUtils.loadImage(context, newsInfo.getImageUrl(), newsImageView);
        return convertView;
    }
}
