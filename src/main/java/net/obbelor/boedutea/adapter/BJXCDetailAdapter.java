/*
 * Lists an album's remote images as square thumbnails loaded through the server's showImg
 * endpoint. Each bean's edited flag switches its tile between two modes: in edit mode a tap flips
 * the selected flag and redraws the radio marker, otherwise a tap opens PictureActivity with the
 * image URL. getDeletedData then turns the selected beans into a query-string fragment of their
 * uuids.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.PictureActivity;
import net.obbelor.boedutea.bean.QueryImagesByAlbum;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ScreenUtils;

public class BJXCDetailAdapter extends BaseAdapter {
    private List<QueryImagesByAlbum.DataBean> data;
    private Context mContext;

    private int screeWidth;

    public BJXCDetailAdapter(Context mContext, List<QueryImagesByAlbum.DataBean> data) {
        this.data = data;
        this.mContext = mContext;
        screeWidth = ScreenUtils.getScreenWidth(mContext);
    }

    public List<QueryImagesByAlbum.DataBean> getData() {
        return data;
    }

    /**
     * Appends one imageUuids parameter per selected bean in list order; selected u1 and u3 give
     * &imageUuids=u1&imageUuids=u3, and with none selected the result is an empty string.
     */
    public String getDeletedData(){
        String uuid = "";
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).isSelected()){
                uuid += "&imageUuids=" + data.get(i).getUuid();
            }
        }

        return uuid;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public QueryImagesByAlbum.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album_detail, null);
            holder = new ViewHolder();
            holder.xcImage = (ImageView) convertView.findViewById(R.id.xc_detail_image);
            holder.xcSelect = (ImageView) convertView.findViewById(R.id.xc_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Each tile is forced square at half the screen width minus 20 px, matching the Picasso
        // resize below.
        ViewGroup.LayoutParams layoutParams = holder.xcImage.getLayoutParams();

        layoutParams.height = screeWidth / 2 - 20;
        layoutParams.width = screeWidth / 2 - 20;

        holder.xcImage.setLayoutParams(layoutParams);

        final QueryImagesByAlbum.DataBean bean = data.get(position);
        String url = bean.getThumbnailUrl();

        // A thumbnail with an empty URL is not loaded. Any exception while building the URL or
        // starting the load is caught, and the tile then gets no new load request.
        if(!TextUtils.isEmpty(url)){
            try {
                YunSchoolUrl baseUrl = new YunSchoolUrl();
                url = baseUrl.getYunSchoolUrl()+ "api/commons/showImg?imgUrl=" + url;

                Picasso
                        .get()
                        .load(url)
                        .resize(screeWidth / 2 - 20, screeWidth / 2 - 20)
                        .centerCrop()
                        .error(R.drawable.default_xc)// 此path表示的图片格式有误、或无法解码 时显示的Drawable
                        .placeholder(R.drawable.img_loading)// 在图片加载过程中显示的图片
                        .into(holder.xcImage);

            } catch (Exception e) {

            }

        }

        // The selection marker shows only in edit mode, drawn checked or unchecked according to
        // the selected flag.
        if (bean.isEdited()) {
            holder.xcSelect.setVisibility(View.VISIBLE);
            if (bean.isSelected()) {
                holder.xcSelect.setBackgroundResource(R.drawable.selector_radio_check);
            } else {
                holder.xcSelect.setBackgroundResource(R.drawable.selector_radio);
            }
        } else {
            holder.xcSelect.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode a tap toggles selection on the bean at this position and redraws,
                // without opening anything.
                if (bean.isEdited()) {

                    data.get(position).setSelected(!data.get(position).isSelected());
                    notifyDataSetChanged();
                } else {
                    // The same prefix is added as for the thumbnail; if building it throws, the
                    // bare thumbnail path is sent under the extra key PictureActivity.
                    String url = data.get(position).getThumbnailUrl();

                    if (!TextUtils.isEmpty(url)) {
                        try {
                            YunSchoolUrl baseUrl = new YunSchoolUrl();
                            url = baseUrl.getYunSchoolUrl() + "api/commons/showImg?imgUrl=" + url;
                        } catch (Exception e) {

                        }
                    }
                    Intent intent = new Intent(mContext,PictureActivity.class);
                    intent.putExtra("PictureActivity",url);
                    mContext.startActivity(intent);
                }

            }
        });

        return convertView;
    }

    class ViewHolder {
        private ImageView xcImage;
        private ImageView xcSelect;
    }
}
