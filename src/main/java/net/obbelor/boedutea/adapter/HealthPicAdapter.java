/*
 * Runs the picture strip of a health check. imageList holds every entry, with the empty string
 * drawn as the add tile. The close button removes an entry and, for a saved picture, also cuts its
 * path out of pictureMsg. Tapping the add tile opens the album, and its picks come back through
 * showPicture, which the activity must call from onActivityResult. Callers read the entries with
 * getImage and the remaining saved paths with getPic.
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

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.XCAlbumActivity;
import net.obbelor.boedutea.view.TitleAnLoading;

/**
 * Pictures of a health check: the saved ones (showImg URLs of the paths in pictureMsg), then the
 * ones picked here (local paths), then an empty entry drawn as the "add" tile. Removing a saved
 * picture drops its path from pictureMsg, which the check sends back as "picture".
 */
public class HealthPicAdapter extends BaseAdapter {

    /**
     * Ties the album launch to showPicture; both must use the same value.
     */
    private static final int REQUESTCODE_BT_ALBUM = 291;

    private final Activity mActivity;
    private final List<String> imageList;
    /**
     * The comma-separated saved paths; it shrinks as saved pictures are removed and may be null.
     */
    private String pictureMsg;

    public HealthPicAdapter(Activity activity, List<String> imageList, TitleAnLoading titleAnLoading,
                            String healthId, String pictureMsg) {
        this.mActivity = activity;
        this.imageList = imageList;
        this.pictureMsg = pictureMsg;
    }

    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public String getItem(int position) {
        return imageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        if (view == null) {
            view = LayoutInflater.from(mActivity).inflate(R.layout.scroll_show_image, null);
        }
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageView imageClose = (ImageView) view.findViewById(R.id.image_close);
        final String path = imageList.get(position);
        // A null or empty path is the add tile: it shows the add image, and its close button is
        // hidden so the tile cannot be removed.
        if (TextUtils.isEmpty(path)) {
            image.setImageResource(R.drawable.picture_add);
            imageClose.setVisibility(View.GONE);
        } else {
            if (path.contains("http://")) {
                Picasso.get().load(path).into(image);
            } else {
                Picasso.get().load(new File(path)).into(image);
            }
            imageClose.setVisibility(View.VISIBLE);
        }
        // The listeners capture this bind's position and path. After a removal,
        // notifyDataSetChanged rebinds the rows, so the later ones pick up their new positions.
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (path.contains("showImg?imgUrl=") && pictureMsg != null) {
                    // The saved path is everything after "showImg?imgUrl="; it is removed only if
                    // it exactly matches an entry in pictureMsg.
                    String saved = path.substring(path.indexOf("showImg?imgUrl=") + "showImg?imgUrl=".length());
                    // Wrapping the string in commas lets the first and last entries match the same
                    // way as middle ones: removing "b" from "a,b,c" turns ",a,b,c," into ",a,c,".
                    pictureMsg = ("," + pictureMsg + ",").replace("," + saved + ",", ",");
                    // This strips the wrapping commas, so ",a,c," gives "a,c". Removing the only
                    // path leaves ",", and Math.max keeps the call at substring(1, 1), which gives
                    // "" instead of an end before the start.
                    pictureMsg = pictureMsg.substring(1, Math.max(1, pictureMsg.length() - 1));
                }
                imageList.remove(position);
                notifyDataSetChanged();
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(path)) {
                    Intent intent = new Intent(mActivity, XCAlbumActivity.class);
                    // The album may return up to 10 minus the entries held now, add tile included:
                    // three pictures plus the tile make 4, leaving room for 6.
                    intent.putExtra("select_image_count", 10 - imageList.size());
                    mActivity.startActivityForResult(intent, REQUESTCODE_BT_ALBUM);
                }
            }
        });
        return view;
    }

    /** Call from onActivityResult: the album's picks go in before the "add" tile. */
    public void showPicture(int requestCode, int resultCode, Intent data) {
        // A result with another request code, or with no data, changes nothing but still triggers
        // a redraw.
        if (requestCode == REQUESTCODE_BT_ALBUM && data != null) {
            List<String> picAddList = data.getStringArrayListExtra("select_result");
            if (picAddList != null) {
                // Inserting at size − 1 keeps the add tile last. The list must therefore hold that
                // tile, since on an empty list the index is −1 and addAll throws.
                imageList.addAll(imageList.size() - 1, picAddList);
            }
        }
        notifyDataSetChanged();
    }

    /** Every entry: saved URLs, picked paths and the empty "add" entry. */
    public List<String> getImage() {
        // Returns the live list, which includes the empty add entry; callers that want only
        // pictures must leave that entry out.
        return imageList;
    }

    /** The saved pictures' paths that remain, comma-separated. */
    public String getPic() {
        return pictureMsg;
    }
}
