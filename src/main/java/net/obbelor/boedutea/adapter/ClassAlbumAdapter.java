/*
 * Backs a GridView of class albums, each cell showing a cover thumbnail, the album name and the
 * photo count. The adapter owns one internal list. resetData and appendData copy the caller's
 * items into it and then empty the caller's list, and each mutator ends with notifyDataSetChanged.
 * getView sizes each cover from the parent GridView's inner height and loads the thumbnail URL
 * asynchronously through the shared image loader.
 */
package net.obbelor.boedutea.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.ClassAlbumItem;
import net.obbelor.boedutea.utils.QiNiuImageUtil;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

/**
 * 班级相册
 */
public class ClassAlbumAdapter extends BaseAdapter {

    /**
     * The only data store; getList hands out this live reference, so outside edits need a
     * notifyDataSetChanged to show.
     */
    private List<ClassAlbumItem> list;
    private FragmentActivity context;
    private GridView mParentView;

    /**
     * 构造函数
     * @param context 上下文
     */
    public ClassAlbumAdapter(FragmentActivity context,GridView parentView) {
        this.context = context;
        this.mParentView = parentView;
        list = new ArrayList<>();
    }

    /**
     * 获取数据源
     * @return 数据源
     */
    public List<ClassAlbumItem> getList(){
        return list;
    }

    /**
     * 全面刷新
     * @param mList 新数据
     */
    public void resetData(List<ClassAlbumItem> mList){
        // The list is cleared before the null check, so passing null empties the grid. The
        // caller's list is emptied after copying, so it must not be read again.
        list.clear();
        if (mList != null && mList.size() >= 0){
            for (ClassAlbumItem item : mList){
                list.add(item);
            }
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     * @param mList 数据源
     * @param mListNew 新数据
     * @param <T> 泛型
     * @return 合并后的新列表
     */
    private  <T> List<T> addNewData(List<T> mList, List<T> mListNew) {
        for (int i = 0; i < mListNew.size(); i++) {
            if (mList.contains(mListNew.get(i))) {
                mListNew.remove(i);
                i--;
            } else {
                mList.add(i, mListNew.get(i));
            }
        }
        return mList;
    }

    /**
     * 追加数据
     * @param mList 数据源
     */
    public void appendData(List<ClassAlbumItem> mList) {
        // Items go to the end of the list with no duplicate check, and the caller's list is then
        // emptied.
        if (mList != null && mList.size() >= 0){
            this.list.addAll(mList);
            mList.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * 删除某项
     * @param mPosition position
     */
    public void removeItem(int mPosition) {
        // An out-of-range position is ignored, but the grid is still refreshed.
        if (mPosition >= 0 && mPosition < list.size()){
            list.remove(mPosition);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ClassAlbumItem getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * ViewHolder
     */
    class ViewHolder {
        public ImageView img;
        public TextView name;
        public TextView num;
    }

    @Override
    public View getView(int i, View convertview, ViewGroup viewGroup) {
        ViewHolder vh;
        if(convertview==null){
            convertview = LayoutInflater.from(context).inflate(R.layout.item_classalbum, null);
            vh=new ViewHolder();
            vh.img=(ImageView) convertview.findViewById(R.id.item_classalbum_img);
            vh.name=(TextView) convertview.findViewById(R.id.item_classalbum_name);
            vh.num=(TextView) convertview.findViewById(R.id.item_classalbum_num);
            convertview.setTag(vh);
        }else{
            vh=(ViewHolder) convertview.getTag();
        }

        //调整图片比例
        int height = mParentView.getHeight() - mParentView.getPaddingTop() - mParentView.getPaddingBottom();
        // Width is a third and height a quarter of the grid's inner height, e.g. 600 gives
        // 200×150. Before the grid is laid out, getHeight is 0, so the image gets 0×0.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(height/3, height/4);
        vh.img.setLayoutParams(lp);
        vh.name.setText(getItem(i).getAlbumName());
        vh.num.setText(String.valueOf(getItem(i).getPhotoCount()));
        loadImg(QiNiuImageUtil.getThumbnail(getItem(i).getCoverSavePath()), vh.img);
        return convertview;
    }

    private void loadImg(String url, ImageView imageView) {
        // With an empty URL nothing is loaded, so a recycled ImageView keeps whatever it showed
        // before.
        if (!StringUtils.isEmpty(url)) {
            UniversalImageLoader.getInstance().getImageLoader().displayImage(url, imageView,
                    UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry,
                            R.drawable.signin_local_gallry,
                            R.drawable.signin_local_gallry, 60), null);
        }
    }

    /**
     * 清空数据
     */
    public void clearList() {
        list.clear();
        notifyDataSetChanged(); // 通知列表刷新
    }
}
