/*
 * Shows one row per class with a grid of that class's albums, and lets the user open the class's
 * album screen or create a new album for it. Rows are drawn from mList, which appendList and
 * resetList fill from caller lists that they then empty. Tapping the class name, either "more"
 * view or any grid cell starts AlbumActivity with the class code and head-teacher flag of that
 * row. The add button opens a CreateAlbumWindow, and its submit path builds a RequestClassAlbum
 * and sends it through createAlbum and postServer, whose callbacks drive the loading indicator on
 * mControl and post a SimpleEvent after success.
 */
package net.obbelor.boedutea.adapter;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.AlbumActivity;
import net.obbelor.boedutea.control.BJXCControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.data.server.baseentity.BaseAsynResult;
import net.obbelor.boedutea.entity.BJXCAlbumItem;
import net.obbelor.boedutea.entity.BJXCItem;
import net.obbelor.boedutea.entity.RequestClassAlbum;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.view.NoScrollGridView;
import net.obbelor.boedutea.view.window.CreateAlbumWindow;

public class BJXCHomeAdapter extends BaseAdapter {
    private FragmentActivity mContext;
    private BJXCControl mControl;
    /**
     * Request tag passed to the server call and compared in every callback, so those callbacks act
     * only for the create-album request.
     */
    private int flag_create_album = 18;
    /**
     * Holds the grid adapter of the row bound most recently; each bind replaces it, while each
     * grid keeps its own adapter through setAdapter.
     */
    private BJXCHorizontalListViewAdapter hListViewAdapter;
    /**
     * Backing rows owned by this adapter; getList exposes this same instance, so changes made
     * outside show after notifyDataSetChanged.
     */
    private List<BJXCItem> mList = new ArrayList<>();
    /**
     * Latest create-album dialog; a new one is built on every tap of the add button.
     */
    private CreateAlbumWindow mWindow;

    /**
     * Caches a row's child views so a recycled row skips the findViewById lookups.
     */
    class ViewHolder {
        NoScrollGridView hListView;
        TextView item_ryq_class_more_txt;
        ImageView ryq_add;
        TextView ryq_calss_name;
        LinearLayout ryq_more;

        ViewHolder() {
        }
    }

    public BJXCHomeAdapter(FragmentActivity mContext, BJXCControl control) {
        this.mContext = mContext;
        this.mControl = control;
    }

    public List<BJXCItem> getList() {
        return this.mList;
    }

    public long getItemId(int position) {
        return (long) position;
    }

    public int getCount() {
        return this.mList.size();
    }

    /**
     * Returns the boxed position, not the BJXCItem; row data is reached through getList().
     */
    public Object getItem(int position) {
        return Integer.valueOf(position);
    }

    /**
     * Inflates a row only when no recycled view is given, then rebinds its title, grid and all
     * click listeners on every call so a reused row never keeps the previous row's data or
     * position.
     */
    public View getView(final int position, View convertView, ViewGroup arg2) {
        ViewHolder holder;
        View newView;
        if (convertView == null) {
            holder = new ViewHolder();
            newView = LayoutInflater.from(this.mContext).inflate(R.layout.item_ryq_photoalbum_list, null);
            holder.ryq_calss_name = (TextView) newView.findViewById(R.id.item_ryq_class_name_txt);
            holder.ryq_add = (ImageView) newView.findViewById(R.id.ryq_add);
            holder.ryq_more = (LinearLayout) newView.findViewById(R.id.item_ryq_class_more);
            holder.hListView = (NoScrollGridView) newView.findViewById(R.id.horizon_listview);
            holder.item_ryq_class_more_txt = (TextView) newView.findViewById(R.id.item_ryq_class_more_txt);
            // These tags keep the position of the first bind only; the listeners below use the
            // position captured by this call instead.
            holder.ryq_add.setTag(Integer.valueOf(position));
            holder.ryq_more.setTag(Integer.valueOf(position));
            holder.ryq_calss_name.setTag(Integer.valueOf(position));
            holder.item_ryq_class_more_txt.setTag(Integer.valueOf(position));
            newView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            newView = convertView;
        }
        // Binds the class data when rows exist; otherwise the grid is hidden.
        if (this.mList.size() != 0 || this.mList.size() > 0) {
            BJXCItem item = this.mList.get(position);
            // Grade name and class name are joined with no separator, e.g. "Grade 3" and "Class 2"
            // give "Grade 3Class 2".
            holder.ryq_calss_name.setText(item.getGradeName() + item.getClassName());
            List<BJXCAlbumItem> mhList = item.getValue();
            // A fresh grid adapter is built on each bind from the item's album list.
            this.hListViewAdapter = new BJXCHorizontalListViewAdapter(this.mContext, mhList);
            holder.hListView.setAdapter(this.hListViewAdapter);
            // Any grid cell opens the whole class album screen; the tapped index is not used.
            holder.hListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int index, long id) {
                    Intent allPhotoAlbum = new Intent(BJXCHomeAdapter.this.mContext, AlbumActivity.class);
                    allPhotoAlbum.putExtra("classcode", BJXCHomeAdapter.this.mList.get(position).getClassCode());
                    allPhotoAlbum.putExtra("isheadteacher", BJXCHomeAdapter.this.mList.get(position).getIsHeadTeacher());
                    BJXCHomeAdapter.this.mContext.startActivity(allPhotoAlbum);
                }
            });
        } else {
            holder.hListView.setVisibility(View.GONE);
        }
        // Listeners are reattached on each bind so they capture this call's position.
        holder.ryq_add.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                BJXCHomeAdapter.this.mWindow = new CreateAlbumWindow(BJXCHomeAdapter.this.mContext, new CreateAlbumWindow.CreateAlbumWindowCB() {
                    public void onClickRight(Dialog dialog, String... strings) {
                        // strings[0] is the album name; an empty name shows a prompt toast and
                        // returns before dismiss, so the dialog stays open for another try.
                        // strings[1] becomes the description.
                        if ("".equals(strings[0])) {
                            ToastUtils.show(BJXCHomeAdapter.this.mContext, BJXCHomeAdapter.this.mContext.getResources().getString(R.string.qsrxcmc));
                            return;
                        }
                        RequestClassAlbum createAlbum = new RequestClassAlbum();
                        createAlbum.setAlbumname(strings[0]);
                        createAlbum.setAlbumdescription(strings[1]);
                        // A null album id together with the row's class code marks this as a new
                        // album for that class.
                        createAlbum.setAlbumid(null);
                        createAlbum.setClassid(BJXCHomeAdapter.this.mList.get(position).getClassCode());
                        BJXCHomeAdapter.this.createAlbum(createAlbum);
                        // The dialog closes as soon as the request is posted, before any server
                        // reply arrives.
                        dialog.dismiss();
                    }

                    public void onClickLeft(Dialog dialog, String... strings) {
                        dialog.dismiss();
                    }
                });
                // Sets the dialog's button, hint and title texts; this must happen before show().
                BJXCHomeAdapter.this.mWindow.setStr(R.string.window_cancel, R.string.window_submit, R.string.album_input_name, R.string.album_input_desc, R.string.album_add);
                BJXCHomeAdapter.this.mWindow.show();
            }
        });
        holder.ryq_more.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent allPhotoAlbum = new Intent(BJXCHomeAdapter.this.mContext, AlbumActivity.class);
                allPhotoAlbum.putExtra("classcode", BJXCHomeAdapter.this.mList.get(position).getClassCode());
                allPhotoAlbum.putExtra("isheadteacher", BJXCHomeAdapter.this.mList.get(position).getIsHeadTeacher());
                BJXCHomeAdapter.this.mContext.startActivity(allPhotoAlbum);
            }
        });
        holder.ryq_calss_name.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent allPhotoAlbum = new Intent(BJXCHomeAdapter.this.mContext, AlbumActivity.class);
                allPhotoAlbum.putExtra("classcode", BJXCHomeAdapter.this.mList.get(position).getClassCode());
                allPhotoAlbum.putExtra("isheadteacher", BJXCHomeAdapter.this.mList.get(position).getIsHeadTeacher());
                BJXCHomeAdapter.this.mContext.startActivity(allPhotoAlbum);
            }
        });
        holder.item_ryq_class_more_txt.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent allPhotoAlbum = new Intent(BJXCHomeAdapter.this.mContext, AlbumActivity.class);
                allPhotoAlbum.putExtra("classcode", BJXCHomeAdapter.this.mList.get(position).getClassCode());
                allPhotoAlbum.putExtra("isheadteacher", BJXCHomeAdapter.this.mList.get(position).getIsHeadTeacher());
                BJXCHomeAdapter.this.mContext.startActivity(allPhotoAlbum);
            }
        });
        return newView;
    }

    /**
     * Adds every item of the given list after the current rows, then clears the caller's list; a
     * null or empty list only triggers a refresh.
     */
    public void appendList(List<BJXCItem> list) {
        if (list != null && list.size() > 0) {
            for (BJXCItem item : list) {
                this.mList.add(item);
            }
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Replaces all rows with the given items and clears the caller's list; a null or empty list
     * leaves the current rows untouched and only refreshes.
     */
    public void resetList(List<BJXCItem> list) {
        if (list != null && list.size() > 0) {
            this.mList.clear();
            for (BJXCItem item : list) {
                this.mList.add(item);
            }
            list.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Walks List_two: items already in List_one are removed from List_two with i stepped back so
     * the next item is not skipped, and other items are inserted into List_one at index i.
     * Example: List_one [a] and List_two [a, b] removes a, then inserts b at 0, giving [b, a].
     */
    private <T> List<T> addNewData(List<T> List_one, List<T> List_two) {
        for (int i = 0; i < List_two.size(); i++) {
            if (List_one.contains(List_two.get(i))) {
                List_two.remove(i);
                i--;
            } else {
                List_one.add(i, List_two.get(i));
            }
        }
        return List_one;
    }

    /**
     * Packs the album request for the server manager: loading is shown to the user, the reply is
     * parsed as BaseAsynResult, and the flag ties the callbacks back to this request.
     */
    private void createAlbum(RequestClassAlbum requestClassAlbum) {
        AsynEntity entity = new AsynEntity();
        entity.setCurAct(this.mContext);
        entity.setLoadType(AsynEntity.LoadingType.User);
        entity.setBackType(BaseAsynResult.class);
        entity.setBussinessCode("00010036");
        entity.setProtocolCode("0001");
        entity.setUserValue(requestClassAlbum);
        entity.setFlag(this.flag_create_album);
        postServer(entity);
    }

    /**
     * Each callback checks the flag, so only the create-album request touches the loading
     * indicator or the success handling.
     */
    private void postServer(AsynEntity entity) {
        AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {
            public void onServerComplete(int flag) {
            }

            // On success a toast confirms creation, and a SimpleEvent with code BJRYHomeData is
            // posted on the default EventBus for any subscriber to react to.
            public void onServerSuc(Object back, int flag) {
                if (flag == BJXCHomeAdapter.this.flag_create_album) {
                    ToastUtils.show(BJXCHomeAdapter.this.mContext, BJXCHomeAdapter.this.mContext.getResources().getString(R.string.bjxccjcg));
                    SimpleEvent homeEvent = new SimpleEvent();
                    homeEvent.setCode(SimpleEvent.UserEventType.BJRYHomeData);
                    EventBus.getDefault().post(homeEvent);
                }
            }

            // Failure and empty replies both hide the loader and leave the prompt choice to the
            // manager's default.
            public AsynEntity.PromptType onException(int flag) {
                if (flag == BJXCHomeAdapter.this.flag_create_album) {
                    BJXCHomeAdapter.this.mControl.hideLoading();
                }
                return AsynEntity.PromptType.Default;
            }

            public AsynEntity.PromptType onEmpty(int flag) {
                if (flag == BJXCHomeAdapter.this.flag_create_album) {
                    BJXCHomeAdapter.this.mControl.hideLoading();
                }
                return AsynEntity.PromptType.Default;
            }

            public void showLoading(int flag) {
                if (flag == BJXCHomeAdapter.this.flag_create_album) {
                    BJXCHomeAdapter.this.mControl.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            public void hiddenLoading(int flag) {
                if (flag == BJXCHomeAdapter.this.flag_create_album) {
                    BJXCHomeAdapter.this.mControl.hideLoading();
                }
            }
        });
    }
}
