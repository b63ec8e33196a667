/*
 * Shows duty record entries, one row per record: score, submit time and check date (each followed
 * by its weekday), a memo, and up to three images decoded from Base64 strings. Images are scaled
 * to an 80dp square. Tapping one hands its Base64 string to PictureActivity through DataHolder
 * under the key CheckDetail. Rows are recycled via a ViewHolder, so each bind clears the image
 * views before filling them.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.PictureActivity;
import net.obbelor.boedutea.bean.deyu.DeYuRecordBean;
import net.obbelor.boedutea.utils.DataHolder;
import net.obbelor.boedutea.utils.TimeAndDateUtils;

public class DeYuDutyRecodAdapter extends BaseAdapter {
    private List<DeYuRecordBean.DataBean> items;
    private Context mContext;
    public DeYuDutyRecodAdapter(Context context, List<DeYuRecordBean.DataBean> dutyRecordList) {
        this.items = dutyRecordList;
        this.mContext = context;
    }
    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_dy_record, null);
            viewHolder = new ViewHolder();
            viewHolder.dySubmitScore = (TextView)view.findViewById(R.id.dy_submit_score);
            viewHolder.dySubmitTime = (TextView)view.findViewById(R.id.dy_submit_time);
            viewHolder.dySubmitDate = (TextView)view.findViewById(R.id.dy_submit_date);
            viewHolder.dySubmitBeizhu = (TextView)view.findViewById(R.id.dy_submit_beizhu);
            viewHolder.advicePic = (TextView)view.findViewById(R.id.advice_pic);
            viewHolder.advicePic1 = (ImageView)view.findViewById(R.id.advice_pic1);
            viewHolder.advicePic2 = (ImageView)view.findViewById(R.id.advice_pic2);
            viewHolder.advicePic3 = (ImageView)view.findViewById(R.id.advice_pic3);
            viewHolder.picLy = (LinearLayout) view.findViewById(R.id.pic_ly);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        DeYuRecordBean.DataBean dataItem = items.get(i);
        try {
            // The create time is formatted with seconds, and the weekday is derived from that
            // formatted string. A failure in either step is printed and leaves the old text, which
            // on a recycled row belongs to an earlier record.
            String createTime = TimeAndDateUtils.dealDateFormat(dataItem.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            viewHolder.dySubmitTime.setText(createTime+" （ "+TimeAndDateUtils.getWeek(createTime)+" ）");
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.dySubmitScore.setText(dataItem.getScore());
        try {
            // The check date uses a date-only pattern before its weekday is taken.
            String createDate = TimeAndDateUtils.dealDateFormat(dataItem.getCheckDate(), "yyyy-MM-dd");
            viewHolder.dySubmitDate.setText(createDate+" （ "+TimeAndDateUtils.getWeek(createDate)+" ）");
        } catch (Exception e) {
            e.printStackTrace();
        }
        viewHolder.dySubmitBeizhu.setText(dataItem.getMemo());
        //图片处理
        final List<String> imageList = dataItem.getImageData();
        // Clearing all three bitmaps first stops a recycled row from showing an earlier record's
        // images in slots this record leaves empty. For example, a record with one image bound
        // after one with three would otherwise keep images two and three.
        viewHolder.advicePic1.setImageBitmap(null);
        viewHolder.advicePic2.setImageBitmap(null);
        viewHolder.advicePic3.setImageBitmap(null);
        if(imageList != null && imageList.size() > 0){
            viewHolder.picLy.setVisibility(View.VISIBLE);
            // Only indexes 0 to 2 are shown. A fourth or later image is still decoded and scaled
            // but assigned to no view.
            for(int j =0;j<imageList.size();j++) {
                byte[] imageByte = Base64.decode(imageList.get(j), Base64.DEFAULT);
                Bitmap bitmap = BitmapFactory.decodeByteArray(imageByte, 0, imageByte.length);//把Base64转化为bitmap
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                float px = dip2pxWidth();
                Matrix matrix = new Matrix();
                // Scaling x and y separately makes each image exactly px by px whatever its aspect
                // ratio. At density 2.0, px is 160, so a 640x480 image gets scales 0.25 and about
                // 0.333 and becomes 160x160.
                matrix.postScale(px / width, px / height);
                Bitmap newbmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                if(j == 0) {
                    viewHolder.advicePic1.setImageBitmap(newbmp);
                } else if( j == 1){
                    viewHolder.advicePic2.setImageBitmap(newbmp);
                } else if(j == 2){
                    viewHolder.advicePic3.setImageBitmap(newbmp);
                }
            }
        } else {
            // A row with no images hides the whole strip. setBackground does not clear the bitmaps
            // set by setImageBitmap; those are cleared before binding above.
            viewHolder.picLy.setVisibility(View.GONE);
            viewHolder.advicePic1.setBackground(null);
            viewHolder.advicePic2.setBackground(null);
            viewHolder.advicePic3.setBackground(null);
        }
        // Each thumbnail's tag holds the row position, so its listener reads the current record's
        // images at click time.
        viewHolder.advicePic1.setTag(i);
        viewHolder.advicePic1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int)view.getTag();
                List<String> list = items.get(index).getImageData();
                // Assumes the row has at least one image; the second and third listeners check
                // the image count first.
                setIntent(list.get(0));
            }
        });
        viewHolder.advicePic2.setTag(i);
        viewHolder.advicePic2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int)view.getTag();
                List<String> list = items.get(index).getImageData();
                if (list != null && list.size() > 1) {
                    setIntent(list.get(1));
                }
            }
        });
        viewHolder.advicePic3.setTag(i);
        viewHolder.advicePic3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int index = (int)view.getTag();
                List<String> list = items.get(index).getImageData();
                if (list != null && list.size() > 2) {
                    setIntent(list.get(2));
                }
            }
        });
        return view;
    }
    class ViewHolder {
        private TextView dySubmitScore;
        private TextView dySubmitTime;
        private TextView dySubmitDate;
        private TextView dySubmitClass;
        private TextView dySubmitDesc;
        private TextView dySubmitBeizhu;
        private TextView advicePic;
        private ImageView advicePic1;
        private ImageView advicePic2;
        private ImageView advicePic3;
        private LinearLayout picLy;
    }
    //传图片的intent
    private void setIntent(String imageStr){
        Intent intent = new Intent(mContext,PictureActivity.class);
        // The intent carries no extras; the image string goes only to DataHolder.
        DataHolder.setData("CheckDetail", imageStr);
        mContext.startActivity(intent);
    }
    //按屏幕密度把80dp换算为px
    public int dip2pxWidth(){
        Resources resources = mContext.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        float x = dm.density;
        return (int)(x * 80 + 0.5f);
    }
}
