/*
 * Runs a VIP purchase screen for a product passed in the launching intent under productItem. Init
 * shows the product's name, description and price and starts a two-step server exchange. The first
 * request opens an order for the product id, and its success callback starts the second, which
 * uses the returned order id to fetch a map of payment order fields into vipPayOrder. The pay
 * button builds a URL-encoded query string from that map. mHandler turns pay results into toasts;
 * a success marks the cached user as a member, posts a VIPState event and closes the screen.
 */
package net.obbelor.boedutea.control;

import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import miky.android.common.util.ToastUtils;

import net.obbelor.boedutea.R;
import net.obbelor.boedutea.control.base.BaseControl;
import net.obbelor.boedutea.data.cache.UserInfoCache;
import net.obbelor.boedutea.data.server.AsynCallBack;
import net.obbelor.boedutea.data.server.AsynEntity;
import net.obbelor.boedutea.data.server.AsynServerManager;
import net.obbelor.boedutea.entity.event.SimpleEvent;
import net.obbelor.boedutea.entity.vip.OpenVIPItem;
import net.obbelor.boedutea.entity.vip.RequestOpenVIP;
import net.obbelor.boedutea.entity.vip.RequestVIPPay;
import net.obbelor.boedutea.entity.vip.ResultOpenVIP;
import net.obbelor.boedutea.entity.vip.ResultVIPPay;
import net.obbelor.boedutea.entity.vip.VIPProductItem;
import net.obbelor.boedutea.utils.PayResult;

/**
 * VIP
 */

public class VIPPayControl extends BaseControl implements View.OnClickListener {
    /*服务器请求标记*/
    private final int server_flag = 17;
    /**
     * The shared callback uses these flags to tell the requests apart: 17 for opening the order
     * and 18 for fetching the pay data.
     */
    private final int server_order_flag = 18;


    /**
     * Order fields from the second request, null until it succeeds; getOrderInfo iterates over
     * them, so they must be set before pay runs.
     */
    private Map<String, String> vipPayOrder;
    /**
     * Order returned by the first request; postOrderServer reads its order id.
     */
    private OpenVIPItem openVIPItem;


    private Button mPay;
    private ImageView mBack;
    private TextView mName;
    private TextView mDes;
    private TextView mPrice;
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vip_pay:
                // An encoding failure only prints a stack trace, and the screen stays open.
                try {
                    pay();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.vippay_title_back:
                mBaseActivity.finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onUserRecycle() {

    }

    @Override
    protected void onUserInit(View rootView) {
        // Read before initContent and postServer, which both use the product.
        vipProductItem=(VIPProductItem) mBaseActivity.getIntent().getSerializableExtra("productItem");
        initContent();
       postServer();
    }



    @Override
    protected void onUserConfigChanged(Configuration newConfig) {

    }
    public void initContent() {
        mPay = (Button) mBaseActivity.findViewById(R.id.vip_pay);
        mPay.setOnClickListener(this);
        mBack = (ImageView) mBaseActivity.findViewById(R.id.vippay_title_back);
        mBack.setOnClickListener(this);
        mName = (TextView) mBaseActivity.findViewById(R.id.vip_pay_name);
        mDes = (TextView) mBaseActivity.findViewById(R.id.vip_pay_des);
        mPrice = (TextView) mBaseActivity.findViewById(R.id.vip_pay_price);
        mName.setText(mBaseActivity.getString(R.string.vip));
        mDes.setText(vipProductItem.getProductDesc() + mBaseActivity.getString(R.string.tc));
        mPrice.setText(vipProductItem.getProductPrice() + "");
    }

    /**
     * Step one of the exchange; it expects a ResultOpenVIP and is tagged with server_flag.
     */
    public void postServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultOpenVIP.class);
        asynEntity.setBussinessCode("00010161");
        asynEntity.setProtocolCode("0001");

        RequestOpenVIP requestOpenVIP = new RequestOpenVIP();
        requestOpenVIP.setProductId(vipProductItem.getProductId());

        asynEntity.setUserValue(requestOpenVIP);
        asynEntity.setFlag(server_flag);
        postServer(asynEntity);
    }

    @Override
    public void onEventMainThread(Object event) {

    }


    /**
     * Step two, started only from the step-one success callback, so openVIPItem is already set
     * when it reads the order id.
     */
    public void postOrderServer() {
        AsynEntity asynEntity = new AsynEntity();
        asynEntity.setCurAct(mBaseActivity);
        asynEntity.setLoadType(AsynEntity.LoadingType.User);
        asynEntity.setBackType(ResultVIPPay.class);
        asynEntity.setBussinessCode("00010162");
        asynEntity.setProtocolCode("0001");

        RequestVIPPay requestVIPPay = new RequestVIPPay();
        requestVIPPay.setOrderId(openVIPItem.getOrderId());

        asynEntity.setUserValue(requestVIPPay);
        asynEntity.setFlag(server_order_flag);
        postServer(asynEntity);
    }

    /**
     * Sorts results by flag. The loading indicator is shown for both steps but hidden only for the
     * step-two flag, so it stays up from step one until step two's hiddenLoading.
     */
    public void postServer(AsynEntity asynEntity) {
        AsynServerManager.getInstance().postServer(asynEntity, new AsynCallBack() {

            @Override
            public void showLoading(int flag) {
                if (flag == server_flag || flag == server_order_flag) {
                    VIPPayControl.this.showLoading(null, R.string.loadingtext_prompt);
                }
            }

            @Override
            public void onServerSuc(Object values, int flag) {
                if (flag == server_flag) {
                    ResultOpenVIP resultAnnouncementDetail = (ResultOpenVIP) values;
                    openVIPItem = resultAnnouncementDetail.getData();
                    postOrderServer();
                } else if (flag == server_order_flag) {
                    vipPayOrder = ((ResultVIPPay) values).getData();
                }
            }

            @Override
            public AsynEntity.PromptType onException(int flag) {
                if (flag == server_order_flag) {
                    // For the pay-data request an exception also calls hiddenException on this
                    // control before the default prompt is returned.
                    VIPPayControl.this.hiddenException();
                }
                return AsynEntity.PromptType.Default;
            }

            @Override
            public AsynEntity.PromptType onEmpty(int flag) {
                return AsynEntity.PromptType.Default;
            }

            @Override
            public void hiddenLoading(int flag) {
                if (flag == server_order_flag) {
                    VIPPayControl.this.hideLoading();
                }
            }

            @Override
            public void onServerComplete(int flag) {

            }
        });
    }
    /**
     * 支付宝支付业务
     *
     * @throws UnsupportedEncodingException
     */
   private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /*处理支付结果与检查结果*/
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // The status is compared as a string. "9000" runs the success path: toast,
                    // member flag, VIPState event and closing the activity. "8000" only shows a
                    // pending-confirmation toast, and any other value, including null, shows a
                    // failure toast.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        ToastUtils.show(mBaseActivity, "支付成功");
                        UserInfoCache.getInstance().setMEMBER(true);
                        SimpleEvent simpleEvent = new SimpleEvent();
                        simpleEvent.setCode(SimpleEvent.UserEventType.VIPState);
                        EventBus.getDefault().post(simpleEvent);
                        mBaseActivity.finish();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtils.show(mBaseActivity, "支付结果确认中");
                    } else {
                        ToastUtils.show(mBaseActivity, "支付失败");
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever object came with the message, joined as text.
                    ToastUtils.show(mBaseActivity, "检查结果为：" + msg.obj);
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Builds the order string from vipPayOrder with a fixed subject, then starts a new background
     * thread on every tap.
     */
    public void pay() throws UnsupportedEncodingException {
        final String orderInfo = getOrderInfo("开通VIP会员，显示更多资源");

        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {

            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void getSDKVersion() {
    }


    public void check(View v) {

        Runnable checkRunnable = new Runnable() {

            @Override
            public void run() {
            }
        };
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }

    /**
     * 创建 orderInfo
     *
     * @param subject     商品名称
     * @return
     * @throws UnsupportedEncodingException
     */
    public String getOrderInfo(String subject) throws UnsupportedEncodingException {
        // Joins every entry as key=encodedValue& in the map's own iteration order, then drops the
        // final &. For example, entries a=1 and b=x y give a=1&b=x+y, because URLEncoder encodes a
        // space as a plus.
        String orderInfo = "";
        for (Map.Entry<String, String> entry : vipPayOrder.entrySet()) {

            orderInfo = orderInfo + entry.getKey() + "="
                    + URLEncoder.encode(entry.getValue(), "UTF-8") + "&";

        }
        orderInfo = orderInfo.substring(0, orderInfo.length() - 1);
        return orderInfo;
    }

    /**
     * 获取订单号
     *
     * @return
     */
    public String getOutTradeNo() {

        // The key is a 10-digit month-to-second stamp followed by a random int, cut to 15
        // characters. If the stamp is T and the random int is 123456789, the result is T followed
        // by 12345. A negative int adds its minus sign after the stamp.
        SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
        Date date = new Date();
        String key = format.format(date);

        Random r = new Random();
        key = key + r.nextInt();
        key = key.substring(0, 15);
        return key;
    }

    /**
     * get the sign type we use. 获取签名方式
     */
    public String getSignType() {
        // Returns the pair as key=value with the value wrapped in double quotes.
        return "sign_type=\"RSA\"";
    }

    /**
     * Product read from the intent in onUserInit, before initContent and postServer use it.
     */
    private VIPProductItem vipProductItem;
}
