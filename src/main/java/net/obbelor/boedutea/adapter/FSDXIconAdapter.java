/*
 * Shows a row of avatar icons, one per GroupManagerIconItem, loaded from each item's avatar URL
 * through the shared UniversalImageLoader. The icon list is the only state that rows are built
 * from, and every add, delete, replace or clear call on it ends with notifyDataSetChanged so the
 * attached view redraws. The list passed to the constructor is kept and changed in place rather
 * than copied. getWidth derives a pixel-free width figure from the current item count for callers
 * that size the container.
 */
package net.obbelor.boedutea.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.entity.groupmanager.GroupManagerIconItem;
import net.obbelor.boedutea.utils.StringUtils;
import net.obbelor.boedutea.utils.UniversalImageLoader;

public class FSDXIconAdapter extends BaseAdapter {
    private Context context;
    private List<GroupManagerIconItem> icons = null;
    private List<GroupManagerIconItem> removeRcons = null;
    private int width;

    /**
     * The width is recomputed on every call at 90 per icon, so 4 icons give 360; whatever setWidth
     * stored is overwritten here.
     */
    public int getWidth() {
        width = getCount() * 90;
        return width;
    }

    public void setWidth() {
        width = 0;
    }

    /**
     * A null list becomes a fresh empty list; otherwise the caller's list object is kept, so later
     * add and delete calls change that same list and getIcons returns it.
     */
    public FSDXIconAdapter(List<GroupManagerIconItem> objects, Context context) {
        if (objects == null) {
            icons = new ArrayList<>();
        } else {
            icons = objects;
        }
        this.context = context;
        removeRcons = new ArrayList<>();
    }

    @Override
    public int getCount() {
        return icons.size();
    }

    @Override
    public GroupManagerIconItem getItem(int position) {
        return icons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        ImageView avatar;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a new row is inflated and its holder is stored as the tag; a
        // recycled row reuses its holder and only the image is rebound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_parent_icon, null);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.item_parent_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        loadImg(icons.get(position).getAvatar(), holder.avatar);
        return convertView;
    }

    public void loadImg(String url, ImageView mImage) {
        // For an empty url no load starts and the ImageView keeps whatever it already shows; the
        // same drawable serves as the loading, empty-uri and failure image.
        if (!StringUtils.isEmpty(url)) {

            UniversalImageLoader.getInstance().getImageLoader().displayImage(url, mImage,
                    UniversalImageLoader.getInstance().displayOption(R.drawable.signin_local_gallry, R.drawable.signin_local_gallry
                            , R.drawable.signin_local_gallry,60),
                    null);
        }
    }

    /**
     * The duplicate test uses GroupManagerIconItem.equals; the view is refreshed even when nothing
     * was added.
     */
    public void addIcon(GroupManagerIconItem icon) {
        if (!icons.contains(icon)) {
            icons.add(icon);
        }
        notifyDataSetChanged();
    }


    /**
     * The position must be within 0..getCount()-1, or the list throws IndexOutOfBoundsException.
     */
    public void delIcon(int position) {
        icons.remove(position);
        notifyDataSetChanged();
    }


    /**
     * Replaces the current contents with the given items in order; the argument must be non-null
     * and is only read, not cleared.
     */
    public void addIcons(List<GroupManagerIconItem> list) {
        icons.clear();
        for (int i = 0; i < list.size(); i++) {
            icons.add(list.get(i));
        }
        notifyDataSetChanged();
    }

    public void delIcons(List<GroupManagerIconItem> list) {
        // Removes every icon that equals one in the given list.
        icons.removeAll(list);
        notifyDataSetChanged();
    }

    public List<GroupManagerIconItem> getIcons() {
        return icons;
    }

    /**
     * Usernames come back in the same order as the icons, one entry per icon.
     */
    public ArrayList<String> getAllUsername() {
        ArrayList<String> allUsername = new ArrayList<String>();
        for (int i = 0; i < icons.size(); i++) {
            allUsername.add(icons.get(i).getUsername());
        }
        return allUsername;
    }

    @Override
    public void notifyDataSetChanged(){
        super.notifyDataSetChanged();
    }

    public void cleanAll(){
        icons.clear();
        notifyDataSetChanged();
    }
}
