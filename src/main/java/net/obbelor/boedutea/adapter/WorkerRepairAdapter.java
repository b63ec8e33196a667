/*
 * Binds a list of repair orders to rows for a worker, picking one of two row layouts by the status
 * given at construction and showing action panels by each order's own status code. Row buttons
 * read the row index from their tag. Receive and finish post a status change on a background
 * thread, and the outcome comes back through imageHandle to the handler's thread. There the
 * loading indicator is hidden, a toast shown and, on success, the row removed from the shared
 * list. The other buttons open the advice screen or the phone dialer, and tapping a row opens the
 * order detail screen with the row object and its index.
 */
package net.obbelor.boedutea.adapter;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.WXOrderDetailActivity;
import net.obbelor.boedutea.activity.WorkerAdviceActivity;
import net.obbelor.boedutea.data.ListViewReloadData;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.function.loading.LoadingHolder;
import net.obbelor.boedutea.repair.MyRepairList;
import net.obbelor.boedutea.repair.PostSucceedModel;
import net.obbelor.boedutea.repair.RepairUrl;
import net.obbelor.boedutea.repair.RequestHelperRepair;
import net.obbelor.boedutea.url.RequestResult;
import net.obbelor.boedutea.view.loading.LoadingView;

public class WorkerRepairAdapter extends BaseAdapter{
	private Activity context;
	/**
	 * Shared with the caller and changed in place: a successful status change removes the row from
	 * this list.
	 */
	private List<MyRepairList> resultItemList;
	private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE=1;
	public ListViewReloadData reloadTool;
	/**
	 * Created on the first showLoading call and reused after that.
	 */
	private LoadingHolder mLoadingHolder;
	/**
	 * status picks the row layout and time field (2 means the received list).
	 */
	int status;
	/**
	 * This constructor leaves status at 0, so rows use the worker_repair layout and show the
	 * report time.
	 */
	public WorkerRepairAdapter(Activity context,
			List<MyRepairList> resultItemList) {
	    this.context = context;
	    this.resultItemList = resultItemList;
	}
	public WorkerRepairAdapter(Activity context,
			List<MyRepairList> resultItemList,int status) {
	    this.context = context;
	    this.resultItemList = resultItemList;
	    this.status=status;
	}
	/**
	 * Passes the callback, the text resource and the activity on to the holder, which is made
	 * lazily here.
	 */
	protected final void showLoading(final LoadingView.LoadingCB cb, final int resultId){
		if( mLoadingHolder == null){
			mLoadingHolder = new LoadingHolder();
		}
		mLoadingHolder.showLoading(cb, resultId,context);
	}
	protected final void hideLoading(){
		if( mLoadingHolder != null){
			mLoadingHolder.hideLoading();
		}
	}

	public int getCount() {
	    return resultItemList.size();
	}
	
	public Object getItem(int position) {
		return resultItemList.get(position);
	}
	
	public long getItemId(int position) {
	    return 0;
	}
	
	public View getView(final int index, View view, ViewGroup parent) {
	    ViewHolder holder;
	    final MyRepairList item = resultItemList.get(index);

	    // The layout is picked only when a new view is inflated; recycled views keep theirs, which
	    // holds up because status is fixed for the life of the adapter.
	    if (view == null) {
			if (status==2) {
				 view = LayoutInflater.from(context).inflate(R.layout.worker_repaired, null);
			}else {
			     view = LayoutInflater.from(context).inflate(R.layout.worker_repair, null);
			}
	        holder = new ViewHolder();
	        holder.numberTV = (TextView) view.findViewById(R.id.repair_bianhao);
	        holder.statusTV = (TextView) view.findViewById(R.id.repair_status);
	        holder.typeTV = (TextView) view.findViewById(R.id.repair_type);
	        holder.repairtype=(TextView)view.findViewById(R.id.repairtype);
	        holder.repairing=(TextView)view.findViewById(R.id.repairing);
	        holder.time = (TextView) view.findViewById(R.id.repair_time);
	        holder.address=(TextView)view.findViewById(R.id.repairing_address);
	        holder.btnFinished = (Button) view.findViewById(R.id.btn_repair_finished);
	        holder.btnMessage = (Button) view.findViewById(R.id.btn_repair_message);
	        holder.btnPhone = (Button) view.findViewById(R.id.btn_repair_phone);
	        holder.btnRecive = (Button) view.findViewById(R.id.btn_repair_recive);
	        holder.llRepairYijieshou=(LinearLayout)view.findViewById(R.id.ll_repair_yijieshou);
	        holder.llRepairWeijieshou=(LinearLayout)view.findViewById(R.id.ll_repair_weijieshou);
	        view.setTag(holder);

	    } else {
	        holder = (ViewHolder) view.getTag();
	    }

	    // The status description map gives the text color under "color" as an Integer and the
	    // label under "title".
	    holder.statusTV.setTextColor((Integer)item.getStatusDesc().get("color"));
	    holder.statusTV.setText(item.getStatusDesc().get("title").toString());
	    // Status "1" shows only the not-received panel, "2" only the received panel, and "3", "5"
	    // and "6" hide both.
	    if ("1".equals(item.getStatus())) {
	        hidenLayout(holder, holder.llRepairWeijieshou);
	    }else if ("2".equals(item.getStatus())) {
	        hidenLayout(holder, holder.llRepairYijieshou);
	    }else if ("3".equals(item.getStatus())) {
	        hidenLayout(holder, null);
	    }else if ("5".equals(item.getStatus())) {
	        hidenLayout(holder, null);
	    }else if ("6".equals(item.getStatus())) {
	        hidenLayout(holder, null);
	    }
	    holder.numberTV.setText(item.getMaintenanceNo());
	    holder.typeTV.setText(item.getTypeName());
	    // With a detail address the place name and the detail go on two lines; otherwise only the
	    // place name is shown.
	    if (!TextUtils.isEmpty(item.getDetailAddress())) {
	    	String address=item.getPlaceNameComplete()+"\n" +item.getDetailAddress();
	    	holder.address.setText(address);
		}else {
			holder.address.setText(item.getPlaceNameComplete());
		}
	    
	    holder.repairing.setText(item.getEmergencyLevelDesc());
	    // The received list shows when the order was received; every other list shows when it was
	    // reported.
	    if (status==2) {
	    	holder.time.setText(item.getReceviceTimeDesc());
		}else {
			holder.time.setText(item.getReportTimeDesc());
		}
	    
	    // Each button's tag is set to the current index on every getView call, so a recycled
	    // view's listener reads the row it now shows rather than the row it was built for.
	    holder.btnFinished.setTag(index);
	    holder.btnFinished.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	            int id = resultItemList.get((Integer) view.getTag()).getId();
	            showLoading(null,R.string.loadingtext_prompt);
	            // Finishing posts status 3; the receive button below posts 2 through the same
	            // request.
	            requestReceive(id,3, (int)view.getTag());
	        }
	    });

	    holder.btnMessage.setTag(index);
	    holder.btnMessage.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	            int id = resultItemList.get((Integer) view.getTag()).getId();
	    		Intent intent = new Intent(context, WorkerAdviceActivity.class);
	    		intent.putExtra("currentAdv", id);
	    		context.startActivity(intent);
	        }
	    });

	    holder.btnPhone.setTag(index);
			holder.btnPhone.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
					// Without CALL_PHONE both branches request the permission; the dialer opens
					// either way, as it needs none.
					if(ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE)
							!=PackageManager. PERMISSION_GRANTED){
						if (ActivityCompat.shouldShowRequestPermissionRationale(context,
								   Manifest.permission.CALL_PHONE)) {
								ActivityCompat. requestPermissions(context,
										   new String[]{Manifest.permission.CALL_PHONE},
										   MY_PERMISSIONS_REQUEST_CALL_PHONE);
					 }else {
								ActivityCompat. requestPermissions(context,
										   new String[]{Manifest.permission.CALL_PHONE},
										   MY_PERMISSIONS_REQUEST_CALL_PHONE);
						}
					}
					// ACTION_DIAL only opens the dialer with the number filled in and places no
					// call.
					String requiredTelephone = resultItemList.get((Integer) view.getTag()).getRequiredTelephone();
					Intent intent =new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+requiredTelephone));
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
	        }
	    });

			holder.btnRecive.setTag(index);
	    holder.btnRecive.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View view) {
	            int id = resultItemList.get((Integer) view.getTag()).getId();
	            showLoading(null,R.string.loadingtext_prompt);
	            requestReceive(id,2, (Integer) view.getTag());
	        }
	    });
	    holder.repairtype.setText(item.getRequiredName());
	    view.setOnClickListener(new View.OnClickListener() {
	        @Override
	        public void onClick(View v) {
	            Intent intent = new Intent(context, WXOrderDetailActivity.class);
	            // The row is cast to Serializable for the extra, so MyRepairList must implement it
	            // or the tap throws ClassCastException.
	            intent.putExtra("model", (Serializable) resultItemList.get(index));
	            intent.putExtra("index",index);
	            context.startActivity(intent);
	        }
	    });

	    return view;
	}

	/**
	 * The row is looked up on the caller's thread before the worker starts, which is what the
	 * success message carries back. The status parameter hides the field of the same name. For
	 * example, receiving order 17 builds a path ending in
	 * changeStatus?systemCode=bems&reportId=17&sysUserUuid=<uuid>&status=2.
	 */
	public void requestReceive(final int id, final int status, final int dex) {
	    final MyRepairList row = resultItemList.get(dex);
	    new Thread(new Runnable() {
	        @Override
	        public void run() {
	            RepairUrl repairUrl = new RepairUrl();
	            String uuId = UserInfoCache.getInstance().getUuID();
	            String path = repairUrl.getUrl() + "bems/mobile/maintenance/changeStatus?" +
	                    "systemCode=bems&reportId=" +
	                    id +
	                    "&sysUserUuid=" +
	                    uuId +
	                    "&status=" +
	                    status;
	            System.out.print(path);
	            Log.d("path", path);
	            // Sent as a POST with no body; all values travel in the query string.
	            RequestResult result = RequestHelperRepair.request(path, null, "POST", "", false);
	            // A null result or any code other than 200 sends message 1. A 200 reply whose
	            // status is not "SUCCESS" sends 2, and success sends 0 with the row and the
	            // server's message.
	            if (result != null && result.getStatusCode() == 200) {
	                String responseText = result.getResponseText();
	                Gson gson = new Gson();
	                // The parsed response is kept locally; its message goes to the handler with
	                // the row so it can be shown on the main thread.
	                PostSucceedModel item = gson.fromJson(responseText, PostSucceedModel.class);
	                if ("SUCCESS".equals(item.getStatus())) {
	                    // The row itself travels with the message so the handler removes the
	                    // right row even when requests overlap.
	                    imageHandle.obtainMessage(0, new Object[]{row, item.getMessage()}).sendToTarget();

	                } else {
	                    imageHandle.sendEmptyMessage(2);
	                }
	            } else {
	                imageHandle.sendEmptyMessage(1);
	            }

	        }
	    }).start();
	}

	/**
	 * Made with the no-argument constructor, it runs on the looper of the thread that creates the
	 * adapter, which must have one. That is why the list and views are only touched here and not
	 * on the request thread.
	 */
	public Handler imageHandle = new Handler() {
	    @Override
	    public void handleMessage(Message msg) {
	        // Every outcome hides the loading view first, so the indicator shown at the click is
	        // always cleared.
	        hideLoading();
	        if (msg.what == 0) {
	            Object[] data = (Object[]) msg.obj;
	            Toast.makeText(context, (String) data[1], Toast.LENGTH_SHORT).show();
	            // Removes the row object captured at the click, so later shifts in the list do
	            // not change which row goes.
	            resultItemList.remove(data[0]);
	            WorkerRepairAdapter.this.notifyDataSetChanged();
	        } else if (msg.what == 2) {
	            Toast.makeText(context, "接受工单失败", Toast.LENGTH_SHORT).show();

	        } else {
	            Toast.makeText(context, "更新已完成状态失败", Toast.LENGTH_SHORT).show();
	        }
	        super.handleMessage(msg);
	    }
	};

	AlertDialog alertDialog;
	 /**
	  * Shows a centered dialog with the given number. Its call button places the call at once with
	  * ACTION_CALL, which needs CALL_PHONE to have been granted, and its cancel button dismisses
	  * the dialog.
	  */
	 public void showDeleteDialog(final String phone) {
	     alertDialog = new AlertDialog.Builder(context).create();
	     // show() runs before setContentView so the custom layout replaces the dialog's own
	     // content once its window has been set up.
	     alertDialog.show();
	     Window window = alertDialog.getWindow();
	     window.setContentView(R.layout.dialog_worker);
	     window.getDecorView().setPadding(0, 0, 0, 0);
	     window.setGravity(Gravity.CENTER);
	     alertDialog.setCanceledOnTouchOutside(true);
	     alertDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
	             WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE); // 不可聚焦
	     TextView number=(TextView)window.findViewById(R.id.phone_number);
	     number.setText(phone);
	     TextView call = (TextView) window.findViewById(R.id.call);
	     TextView cancleCall = (TextView) window.findViewById(R.id.cancle_call);

	     call.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View view) {
	             Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
	             context.startActivity(intent);
	         }
	     });

	     cancleCall.setOnClickListener(new View.OnClickListener() {
	         @Override
	         public void onClick(View view) {
	             alertDialog.dismiss();
	         }
	     });


	 }


	/**
	 * Keeps a row's child views in the view's tag so recycled rows skip the findViewById lookups.
	 */
	static class ViewHolder {
	    public TextView numberTV;
	    public TextView statusTV;
	    public TextView typeTV;
	    public TextView repairtype;
	    public TextView repairing;
	    public TextView time;
	    public TextView address;
	    public Button btnFinished;
	    public Button btnMessage;
	    public Button btnPhone;
	    public Button btnRecive;
	    public LinearLayout llRepairYijieshou;
	    public LinearLayout llRepairWeijieshou;

	}
	  /**
	   * Hides both panels and then shows the one passed; null leaves both hidden.
	   */
	  void hidenLayout(ViewHolder holder,LinearLayout ll){
		  holder.llRepairWeijieshou.setVisibility(View.GONE);
		  holder.llRepairYijieshou.setVisibility(View.GONE);
		  if (ll!=null) {
			ll.setVisibility(View.VISIBLE);
		}
	}
}
