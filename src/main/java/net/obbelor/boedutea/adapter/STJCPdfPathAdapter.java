/*
 * Lists PDF files by name; tapping a row opens the file at its stored path, and a long press asks
 * whether to delete it. getView inflates item_stjc_pdf once per recycled view and caches the views
 * in a tagged ViewHolder. It attaches fresh click and long-click listeners on every bind, so a
 * reused row acts on its current position. showDeleteDialog builds a custom dialog whose delete
 * button removes the file through DeleteUtil. Only if that reports success does it drop the entry
 * from the list and refresh.
 */
package net.obbelor.boedutea.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.adapter.base.PDFBean;
import net.obbelor.boedutea.utils.DeleteUtil;
import net.obbelor.boedutea.utils.OpenFileUtil;

public class STJCPdfPathAdapter extends BaseAdapter {
    private Context mContext;
    private List<PDFBean> items;

    public STJCPdfPathAdapter(Context mContext, List<PDFBean> items) {
        this.mContext = mContext;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PDFBean getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_stjc_pdf, null);
            holder = new ViewHolder();
            holder.pdfPath = ((TextView) convertView.findViewById(R.id.pdf_path));
            holder.pdfProgress = ((TextView) convertView.findViewById(R.id.pdf_progress));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String name = items.get(position).getName();
        holder.pdfPath.setText(name);

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenFileUtil openFileUtil = new OpenFileUtil();
                openFileUtil.openFileByPath(mContext, items.get(position).getPath());
            }
        });

        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showDeleteDialog(position);
                // Returning true consumes the long press, so the plain click listener does not
                // also fire and open the file.
                return true;
            }
        });
        return convertView;
    }

    public void showDeleteDialog(int position) {
        final AlertDialog alertDialog = new AlertDialog.Builder(mContext).create();
        // show() runs before the window's content is set, so the dialog's own layout setup has
        // already happened and setContentView below replaces it rather than being overwritten.
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.repair_delete);
        // Zero padding on the decor view lets the custom layout reach the window edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.getAttributes();

        window.setGravity(Gravity.CENTER);
        alertDialog.setCanceledOnTouchOutside(true);
        // FLAG_NOT_TOUCH_MODAL is cleared so touches outside the dialog cancel it instead of
        // reaching the windows behind it.
        alertDialog.getWindow().setFlags(0,
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);

        TextView message = window.findViewById(R.id.dialog_message);
        TextView cancle = (TextView) window.findViewById(R.id.cancle_delelte);
        TextView delete = (TextView) window.findViewById(R.id.tv_delete);

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                DeleteUtil deleteUtil = new DeleteUtil();
                boolean b = deleteUtil.delete(items.get(position).getPath(), mContext);
                // On failure the row stays. Removing by the bound position shifts later rows up by
                // one, and notifyDataSetChanged rebinds them so their listeners get the new
                // positions.
                if (b) {
                    items.remove(position);
                    notifyDataSetChanged();
                }

            }
        });
    }


    class ViewHolder {
        private TextView pdfPath;
        private TextView pdfProgress;
    }
}
