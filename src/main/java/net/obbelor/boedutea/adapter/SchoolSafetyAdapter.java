/*
 * Pages through a list of drawable resource ids. Each row shows one image in a zoomable PhotoView
 * with a current-number and total-count label. setData must be called before the adapter is used,
 * because getCount reads data directly. setHightAndWidth should also be called first, because
 * getView scales every image to the stored width minus 60 and height minus 100 pixels.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

import net.obbelor.boedutea.R;

public class SchoolSafetyAdapter extends BaseAdapter {

    private Context context;
    /**
     * Set only through setHightAndWidth and default to 0. They are the base from which getView
     * subtracts its 60 and 100 pixel margins.
     */
    private int height;
    private int width;
    private List<Integer> data;


    public SchoolSafetyAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<Integer> datas) {
        this.data = datas;
    }

    public void setHightAndWidth(int height, int width) {
        this.height = height;
        this.width = width;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_school_safe, null);
            holder.safePicture = (PhotoView) convertView.findViewById(R.id.safe_picture);
            holder.currentNum = (TextView) convertView
                    .findViewById(R.id.current_num);
            holder.allNum = (TextView) convertView
                    .findViewById(R.id.pic_all_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Positions are shown starting from 1. With three images the rows read 1, 2 and 3, each
        // over a total of 3.
        holder.currentNum.setText(position + 1 + "");
        holder.allNum.setText(data.size() + "");

        // The resource is decoded at full size on every getView call, with no caching between
        // calls.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), data.get(position), null);

        // For example, a stored width of 1080 and height of 1920 gives a target of 1020 by 1820
        // pixels.
        bitmap = zoomImg(bitmap, width - 60, height - 100);
        holder.safePicture.setImageBitmap(bitmap);

        return convertView;
    }


    /**
     * The x and y scales are computed separately, so the aspect ratio is not kept. A 500 by 1000
     * image scaled to 1020 by 1820 gets factors 2.04 and 1.82. Passing true to createBitmap turns
     * on filtering while scaling, and the output size comes from the source size times the matrix
     * scale.
     */
    public Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // получаем ширину и высоту изображения
        int width = bm.getWidth();
        int height = bm.getHeight();
        // вычисляем масштаб
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // устанавливаем параметры масштаба
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // создаем новое изображение
        Bitmap resizedBitmap = Bitmap.createBitmap(bm, 0, 0, width, height,
                matrix, true);
        return resizedBitmap;
    }

    class ViewHolder {
        private PhotoView safePicture;
        private TextView allNum;
        private TextView currentNum;
    }
}
