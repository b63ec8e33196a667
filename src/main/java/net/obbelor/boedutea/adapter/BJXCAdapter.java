/*
 * Shows class albums as square tiles sized from the screen width and starts the add or detail
 * Activity when a tile is tapped. Each tile loads its cover with Picasso through the server's
 * image endpoint. Without a cover it shows a default image, or an add icon when the last entry
 * also has no name. In edit mode each tile shows a selector whose click flips the album's selected
 * flag and redraws the whole list. Both click targets start Activities for result with request
 * code 101, so the hosting Activity receives the outcome.
 */
package net.obbelor.boedutea.adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.net.URLEncoder;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.BJXCAddActivity;
import net.obbelor.boedutea.activity.BJXCDetailActivity;
import net.obbelor.boedutea.bean.AllAlbnmBean;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.url.YunSchoolUrl;
import net.obbelor.boedutea.utils.ScreenUtils;

public class BJXCAdapter extends BaseAdapter {


    private List<AllAlbnmBean.DataBean> data;
    private Activity mContext;
    private String classUUid;
    /**
     * Measured once in the constructor and used for every tile's size and image resize.
     */
    private int screeWidth;

    public BJXCAdapter(Activity mContext, List<AllAlbnmBean.DataBean> data,String classUUid){
        this.data =data;
        this.mContext = mContext;
        this.classUUid =  classUUid;
        screeWidth = ScreenUtils.getScreenWidth(mContext);
    }



    public List<AllAlbnmBean.DataBean> getAllData(){ return data; }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public AllAlbnmBean.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_album,
                    null);
            viewHolder = new ViewHolder();
            viewHolder.xcImage = (ImageView) convertView.findViewById(R.id.xc_image);
            viewHolder.xcName  = (TextView) convertView.findViewById(R.id.xc_name);
            viewHolder.xcList  = (TextView) convertView.findViewById(R.id.xc_total);
            viewHolder.xcSelect  = (ImageView) convertView.findViewById(R.id.xc_select);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        //正方形 相片
        ViewGroup.LayoutParams params = viewHolder.xcImage.getLayoutParams();
        // Both sides are half the screen width minus 20 pixels, with integer division: a 1080-wide
        // screen gives 520 by 520, and 1081 gives the same.
        params.height = screeWidth/2-20;
        params.width = screeWidth/2-20;
        viewHolder.xcImage.setLayoutParams(params);


        // Both branches set the selector state so a recycled tile does not keep the look of
        // another album.
        if (data.get(position).isEdit()){
            viewHolder.xcSelect.setVisibility(View.VISIBLE);

            if (data.get(position).isSelected()){
                viewHolder.xcSelect.setBackgroundResource(R.drawable.selector_radio_check);
            }else {
                viewHolder.xcSelect.setBackgroundResource(R.drawable.selector_radio);
            }

        }else {
            viewHolder.xcSelect.setVisibility(View.GONE);
        }

        // The tag holds this tile's position, which the click handler reads back to find which
        // album to toggle.
        viewHolder.xcSelect.setTag(position);

        viewHolder.xcSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int tag = (int) view.getTag();
                data.get(tag).setSelected(!data.get(tag).isSelected());
                notifyDataSetChanged();
            }
        });

        AllAlbnmBean.DataBean dataBean = data.get(position);

        String coverUrlStr = dataBean.getCoverUrl();
        if (! TextUtils.isEmpty(coverUrlStr)){
            //编码url
            try {
                // Encoding keeps characters such as & and ? in the cover URL from breaking the
                // query string; URLEncoder also turns a space into +.
                String urlcode = URLEncoder.encode(coverUrlStr, "UTF-8");
                String url = new YunSchoolUrl().getYunSchoolUrl()+"api/commons/showImg?imgUrl="+urlcode;
                //进行url代理请求图片
                Picasso.get()
                    .load(url)
                        .resize(screeWidth/2-20, screeWidth/2-20)
                        .centerCrop()
                        .error(R.drawable.default_xc)
                        .placeholder(R.drawable.img_loading)
                    .into(viewHolder.xcImage);

            }catch (Exception e){

            }
            //设置班级相册数量可见
            viewHolder.xcList.setVisibility(View.VISIBLE);
        }else if (TextUtils.isEmpty(dataBean.getName()) && position+1 == data.size()){
                //最后一项无名称时显示添加图标
                Picasso.get()
                        .load(R.drawable.picture_add)
                        .resize(screeWidth/2-20, screeWidth/2-20)
                        .centerCrop()
                        .into(viewHolder.xcImage);
                // The add tile hides the photo count; this branch runs only for the last item when
                // it has neither cover nor name.
                viewHolder.xcList.setVisibility(View.GONE);
        }else {
            // Any other album without a cover, including a nameless one that is not last, gets the
            // default image.
            Picasso.get()
                    .load(R.drawable.default_xc)
                    .resize(screeWidth/2-20, screeWidth/2-20)
                    .centerCrop()
                    .into(viewHolder.xcImage);
            //设置班级相册数量可见
            viewHolder.xcList.setVisibility(View.VISIBLE);
        }

        //设置班级 相册 名称
        viewHolder.xcName.setText(dataBean.getName());

        // The count is written even when the label is hidden; a total of 12 shows as 12张.
        viewHolder.xcList.setText(dataBean.getTotal()+"张");
        //班级相册行点击事件
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The last tile opens the add screen only when the cached edit flag equals the
                // string true. Otherwise, including the last tile for users without that flag, the
                // tap opens the album detail.
                if (position+1 == data.size() && !TextUtils.isEmpty(UserInfoCache.getInstance().getIsEditAllowed())
                        && UserInfoCache.getInstance().getIsEditAllowed().equals("true")) {

                    Intent intent = new Intent(mContext,BJXCAddActivity.class);
                    intent.putExtra("classUUid",classUUid);
                    mContext.startActivityForResult(intent,101);

                }else {
                    // Detail receives the album, its position under the key currentPostion, and
                    // the class id.
                    Intent intent = new Intent(mContext, BJXCDetailActivity.class);
                    intent.putExtra("AllAlbnm", dataBean);
                    intent.putExtra("currentPostion", position);
                    intent.putExtra("classUUid", classUUid);
                    mContext.startActivityForResult(intent, 101);
                }
            }
        });


        return convertView;
    }

    class ViewHolder {
        private ImageView xcImage;
        private TextView xcName;
        private TextView xcList;
        private ImageView xcSelect;

    }
}
