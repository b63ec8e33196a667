/*
 * Shows a grid of VIP products loaded from the server and lets the user pick one to pay for. On
 * init, the controller binds the submit button, back button and price/time labels. It then sets up
 * a two-column grid backed by OpenVIPTimeBlockAdapter and sends one product-list request. The
 * server reply fills the adapter. Tapping a cell stores that product and shows its price and
 * description. The submit button passes the stored product to VIPPayActivity.
 */
package net.obbelor.boedutea.control;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.activity.VIPPayActivity;
import net.obbelor.boedutea.adapter.OpenVIPTimeBlockAdapter;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.vip.RequestProduct;
import net.obbelor.boedutea.entity.vip.ResultVIPProduct;
import net.obbelor.boedutea.entity.vip.VIPProductItem;
import net.obbelor.boedutea.view.GroupMemberGridView;

public class OpenVipControl extends BaseControl implements View.OnClickListener{
	/**
	 * Tag sent with the request and compared in every callback, so this control only reacts to
	 * replies flagged 0x11 (17).
	 */
	private final int server_flag = 0x11;
	private GroupMemberGridView mGridView;
	private OpenVIPTimeBlockAdapter mAdapter;
	private Button mSubmit;
	private ImageView mBack;
	private TextView mPrice;
	private TextView mTime;
	/**
	 * Product last tapped in the grid; onClick hands it to VIPPayActivity under the "productItem"
	 * extra.
	 */
	private VIPProductItem vipProductItem;
	
	@Override
	public void onEventMainThread(Object obj) {
		
	}

	@Override
	protected void onUserConfigChanged(Configuration newConfig) {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.openvip_ok_btn:
				// Starts the payment screen with the picked product, then finishes this screen so
				// going back from payment does not return here.
				Intent intent = new Intent(mBaseActivity,VIPPayActivity.class);
				intent.putExtra("productItem", vipProductItem);
				mBaseActivity.startActivity(intent);
				mBaseActivity.finish();
				break;
	        case R.id.openvip_title_back:
	        	mBaseActivity.finish();
	            break;
		}
	}

	@Override
	protected void onUserRecycle() {
		recycleView();
	}

	/**
	 * Detaches the adapter and item listener from the grid and drops mAdapter, so the next
	 * initGridView builds a fresh adapter.
	 */
	private void recycleView() {
    	if(mGridView!=null){
    		mGridView.setAdapter(null);
    		mGridView.setOnItemClickListener(null);
    	}
    	mAdapter=null;	
    }
	
	@Override
	protected void onUserInit(View view) {
		// Order matters: the grid's click handler writes to mPrice and mTime, found by
		// initContent, and the request goes out last so updateAdapter finds mAdapter already
		// created.
		initContent();
		initGridView();
		postServer();
	}
	
	public void initContent(){
		mSubmit = (Button) mBaseActivity.findViewById(R.id.openvip_ok_btn);
		mSubmit.setOnClickListener(this);
		mBack = (ImageView) mBaseActivity.findViewById(R.id.openvip_title_back);
		mBack.setOnClickListener(this);
		mPrice = (TextView) mBaseActivity.findViewById(R.id.openvip_price);
		mTime = (TextView) mBaseActivity.findViewById(R.id.openvip_time);
		
	}
	
	public void initGridView(){
		mGridView=(GroupMemberGridView)mRootView.findViewById(R.id.openvip_time_bolck);
		if(mAdapter==null){
			mAdapter=new OpenVIPTimeBlockAdapter(mBaseActivity);
		}
		mGridView.setAdapter(mAdapter);
        mGridView.setSelector(R.drawable.common_status);
        // Two columns with 15-pixel gaps both ways; the common_status selector marks the touched
        // cell.
        mGridView.setNumColumns(2);
        mGridView.setVerticalSpacing(15);
        mGridView.setHorizontalSpacing(15);
        mGridView.setGravity(Gravity.CENTER);
        mGridView.setVerticalScrollBarEnabled(false);

        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int pos, long id) {
				if (mAdapter != null) {
					// Takes the tapped product from the adapter and keeps it for the submit
					// button. Its price is appended to "" so setText receives text, and its
					// description is shown beside it.
					vipProductItem = (VIPProductItem)mAdapter.getItem(pos);
					mPrice.setText(vipProductItem.getProductPrice()+"");
					mTime.setText(vipProductItem.getProductDesc());
				}
			}
		});	
	}
	
	public void postServer(){
		// Product-list request: the reply is parsed as ResultVIPProduct, and the body is a
		// RequestProduct with category "10".
		AsynEntity entity=new AsynEntity();
		entity.setCurAct(mBaseActivity);
		entity.setLoadType(AsynEntity.LoadingType.User);
		entity.setBackType(ResultVIPProduct.class);
		entity.setBussinessCode("00010163");
		entity.setProtocolCode("0001");
		RequestProduct product = new RequestProduct();
		product.setProductCategory("10");
		entity.setUserValue(product);
		entity.setFlag(server_flag);
		postServer(entity);
	}

	public void postServer(AsynEntity entity) {
		// Each callback checks curFlag against server_flag, so events for other flags are ignored.
		// Exceptions only hide the exception view, and both prompt callbacks return
		// PromptType.Default.
		AsynServerManager.getInstance().postServer(entity, new AsynCallBack() {

			@Override
			public void showLoading(int curFlag) {
				if(server_flag == curFlag){
					OpenVipControl.this.showLoading(null, R.string.loadingtext_prompt);
				}
			}

			@Override
			public void onServerSuc(Object obj, int curFlag) {
				if (server_flag == curFlag) {
					updateAdapter((ResultVIPProduct)obj);
				}
			}

			@Override
			public void onServerComplete(int curFlag) {

			}

			@Override
			public AsynEntity.PromptType onException(int curFlag) {
				if(server_flag == curFlag){
					hiddenException();
				}
				return AsynEntity.PromptType.Default;
			}

			@Override
			public AsynEntity.PromptType onEmpty(int curFlag) {
				return AsynEntity.PromptType.Default;
			}

			@Override
			public void hiddenLoading(int curFlag) {
				if(server_flag == curFlag){
					hideLoading();
				}
			}
		});
	}
	
	/**
	 * Replaces the whole grid contents with the list in the reply.
	 */
	private void updateAdapter(ResultVIPProduct result) {
		mAdapter.resetList(result.getData());
	}
}
