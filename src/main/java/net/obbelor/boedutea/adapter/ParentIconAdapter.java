/*
 * Shows avatar icons from the icons list, loading each through Picasso from
 * QiNiuImageUtil.getThumbnail with 100 and 100. Width is estimated at 90 per icon. addIcons drops
 * the leftmost icon into removeRcons whenever that estimate exceeds the given screen width, and
 * removeRight puts the most recently dropped icon back at the front. addIcon skips icons already
 * present by equals, and getAllUsername collects the username of each shown icon.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.IconItem;
import net.obbelor.boedutea.utils.QiNiuImageUtil;

public class ParentIconAdapter extends BaseAdapter {

    private Context context;



    private List<IconItem> icons = null;
    /**
     * Icons dropped from the left, most recent last. removeRight takes from the end.
     */
    private List<IconItem> removeRcons = null;
    public ParentIconAdapter(List<IconItem> icons, Context context) {
        super();

        // A null list is replaced with an empty one, so the other methods need no null checks.
        if (icons == null) {
            this.icons = new ArrayList<IconItem>();
        } else {
            this.icons = icons;
        }

        this.removeRcons = new ArrayList<IconItem>();

        this.context = context;
    }



    private int	width;

    public int getWidth() {
        // Recomputed on every call, for example 5 icons give 450. setWidth's zero is overwritten
        // the next time getWidth runs.
        width = getCount() * 90;
        return width;
    }

    public void setWidth() {
        this.width = 0;
    }

    class ViewHolder {
        ImageView avatar;
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public IconItem getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(
                    context).inflate(
                    R.layout.item_parent_icon, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView
                    .findViewById(R.id.item_parent_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        Picasso.get()
                .load(QiNiuImageUtil.getThumbnail(getItem(position).getAvatar(), 100, 100))
                .placeholder(R.drawable.signin_local_gallry).error(R.drawable.default_avatar)
                .into(holder.avatar);

        return convertView;
    }
    public void addIcon(IconItem item){
        if (!icons.contains(item)) {
            icons.add(item);
        }
        notifyDataSetChanged();
    }

    public void removeLeft(){
        // Needs at least one icon; get(0) throws on an empty list.
        removeRcons.add(icons.get(0));
        icons.remove(0);
        notifyDataSetChanged();
    }

    public void removeClear(){
        removeRcons.clear();
        notifyDataSetChanged();
    }

    public void removeRight(){
        // Needs removeRcons to be non-empty. remove(Object) drops the first element equal to the
        // restored icon.
        icons.add(0,removeRcons.get(removeRcons.size()-1));
        removeRcons.remove(removeRcons.get(removeRcons.size()-1));
        notifyDataSetChanged();
    }

    /**
     * 删除
     * @param position
     */
    public void delIcon(int position) {
        icons.remove(position);
        notifyDataSetChanged();
    }

    public void addIcons(List<IconItem> mList, int screentWidth) {
        // For example, with screen width 400 and 4 icons, adding a fifth gives 450 > 400, so the
        // leftmost icon moves to removeRcons. At most one icon is dropped per added item, and no
        // duplicate check is made here.
        for (int i =0;i<mList.size();i++){
            icons.add(mList.get(i));
            notifyDataSetChanged();

            if(getWidth()>screentWidth){
                removeLeft();
            }
        }


    }

    public void delIcons(List<IconItem> mList) {
        for (int i =0;i<mList.size();i++){
            if(icons.contains(mList.get(i))){
                // remove(Object) drops only the first equal occurrence for each entry.
                icons.remove(mList.get(i));
            }
        }
        notifyDataSetChanged();
    }

    public List<IconItem> getIcons() {
        return icons;
    }

    public ArrayList<String> getAllUsername() {
        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i < icons.size(); i++) {
            list.add(icons.get(i).getUsername());
        }
        return list;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public void cleanAll(){
        icons.clear();
        notifyDataSetChanged();
    }
}
