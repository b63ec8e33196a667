/*
 * Shows an editable photo grid over an ArrayList of PhotoInfoBean. Every cell shows its photo plus
 * a mark, and tapping the mark removes that entry from the held list and redraws. getData returns
 * that same list, so callers read the edited result from it.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.bean.PhotoInfoBean;

/**
 * Editing "my photos": tapping a photo's mark takes it out of the list that goes back.
 */
public class MyPhotoEditAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PhotoInfoBean> data;

    public MyPhotoEditAdapter(Context mContext, ArrayList<PhotoInfoBean> data) {
        this.mContext = mContext;
        this.data = data;
    }

    public ArrayList<PhotoInfoBean> getData() {
        return data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PhotoInfoBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_detail, null);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.xc_detail_image);
        ImageView delete = (ImageView) convertView.findViewById(R.id.xc_select);
        String path = data.get(position).getPhotoPath();
        // A path containing "http" loads from the network with a placeholder; any other path loads
        // as a local file.
        if (path.contains("http")) {
            Picasso.get().load(path).error(R.drawable.img_load_failed).placeholder(R.drawable.img_loading).into(image);
        } else {
            Picasso.get().load(new File(path)).error(R.drawable.img_load_failed).into(image);
        }
        // The mark is shown on every cell here, whatever the photo's selected flag.
        delete.setVisibility(View.VISIBLE);
        delete.setBackgroundResource(R.drawable.selector_radio);
        // The listener is replaced on each bind and removes the entry at the position captured for
        // that bind.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing an entry shifts the later entries down by one. notifyDataSetChanged
                // then rebinds the cells and their listeners with the new positions; for example,
                // removing index 1 of 3 makes the old index 2 the new index 1.
                data.remove(position);
                notifyDataSetChanged();
            }
        });
        return convertView;
    }
}
