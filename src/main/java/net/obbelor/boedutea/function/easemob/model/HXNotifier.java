/*
 * Turns incoming chat messages into system notifications, vibration and a notification sound. init
 * must run first: it fetches the notification, audio and vibrator services and picks Chinese or
 * English texts from the default locale. onNewMsg drops silent messages, posts a notification
 * whose id depends on whether the app is in the foreground, and then alerts the user.
 * mNotificationNum and mFromUsers keep growing across messages until reset. An optional
 * HXNotificationInfoProvider can override the title, ticker, summary, small icon and launch
 * intent.
 */
package net.obbelor.boedutea.function.easemob.model;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.util.EMLog;
import com.easemob.util.EasyUtils;

import java.util.HashSet;
import java.util.Locale;

import net.obbelor.boedutea.function.easemob.controller.BaseHXSDK;

public class HXNotifier {
	/**
	 * Compared only with the language part of the default locale, so any Chinese locale selects
	 * MSG_CH.
	 */
	private final String lANGUAGE = "zh";
	private static final String TAG = "notify";
	/**
	 * The background notification keeps this id so that cancelNotificaton and later messages
	 * replace or remove the same entry. The foreground id is separate and is cancelled straight
	 * after posting.
	 */
	protected static final int NOTIFY_ID = 0x155;
	protected static final int FOREGROUND_NOTIFY_ID = 0x16D;
	/**
	 * Indices 0 to 5 follow the message types in sendNotification: text, image, voice, location,
	 * video, file. Index 6 is the summary template, where %1 is the sender count and %2 the
	 * message count. MSG_CH must keep the same order.
	 */
	protected static final String[] MSG_EN = new String[] { "sent a message", "sent a picture",
			"sent a voice", "sent location message", "sent a video", "sent a file",
			"%1 contacts sent %2 messages" };
	protected static final String[] MSG_CH = new String[] { "发来一条消息", "发来一张图片",
			"发来一段语音", "发来位置信息", "发来一个视频", "发来一个文件", "%1个联系人发来%2条消息" };

	protected Context mNotifierContext;
	protected HXNotificationInfoProvider mNotificationInfoProvider;
	protected NotificationManager mNotificationManager;

	/**
	 * Distinct senders since the last reset; its size fills %1.
	 */
	protected HashSet<String> mFromUsers = new HashSet<String>();
	protected int mNotificationNum = 0;

	protected String mPackageName;
	protected String[] mMsgs;
	/**
	 * Start of the one-second throttle window for vibration and sound. It starts at 0, so the
	 * first alert always passes.
	 */
	protected long mLastNotifiyTime;
	protected AudioManager mAudioManager;
	protected Vibrator mVibrator;

	public HXNotifier() {
	}

	/**
	 * this function can be override
	 */
	public HXNotifier init(Context paramContext) {
		// Every service and mMsgs used later are set here; returning this allows chaining after
		// construction.
		mNotifierContext = paramContext;
		mNotificationManager = (NotificationManager) paramContext
				.getSystemService(Context.NOTIFICATION_SERVICE);
		mPackageName = mNotifierContext.getApplicationInfo().packageName;
		
		if (Locale.getDefault().getLanguage().equals(lANGUAGE)) {
			mMsgs = MSG_CH;
		} else {
			mMsgs = MSG_EN;
		}

		mAudioManager = (AudioManager) mNotifierContext
				.getSystemService(Context.AUDIO_SERVICE);
		mVibrator = (Vibrator) mNotifierContext
				.getSystemService(Context.VIBRATOR_SERVICE);

		return this;
	}

	public void reset() {
		resetNotificationCount();
		cancelNotificaton();
	}

	void resetNotificationCount() {
		mNotificationNum = 0;
		mFromUsers.clear();
	}

	void cancelNotificaton() {
		if (mNotificationManager != null)
			mNotificationManager.cancel(NOTIFY_ID);
	}

	/**
	 * Synchronized so that concurrent messages update the counters and the sender set one at a
	 * time.
	 */
	public synchronized void onNewMsg(EMMessage message) {
		
		if(EMChatManager.getInstance().isSlientMessage(message)){
		    return;	
		}
        
		if (!EasyUtils.isAppRunningForeground(mNotifierContext)) {
			EMLog.d(TAG, "app is running in backgroud");
			sendNotification(message, false);
		} else {
			sendNotification(message, true);
		}
        
        // 声音和震动提示有新消息
        viberateAndPlayTone(message);
	}

	protected void sendNotification(EMMessage message, boolean isForeground) {
		String username = message.getFrom();
        try{
        // Example: a text message from user1 under an English locale gives "user1 sent a message",
        // while an unlisted type leaves just "user1 ".
        String ticker = username+" ";
        
        switch (message.getType()) {
        case TXT:
            ticker += mMsgs[0];
            break;
        case IMAGE:
        	ticker += mMsgs[1];
            break;
        case VOICE:
        	ticker += mMsgs[2];
            break;
        case LOCATION:
        	ticker += mMsgs[3];
            break;
        case VIDEO:
        	ticker += mMsgs[4];
            break;
        case FILE:
        	ticker += mMsgs[5];
            break;
        default:
            break;
        }
        
			// 获取app name作为Content title
			String contentTitle = (String) mNotifierContext.getPackageManager().getApplicationLabel(mNotifierContext.getApplicationInfo());

			if (mNotificationInfoProvider != null) {
				String customNotificationText = mNotificationInfoProvider.getDisplayedText(message);
				String customNotifyTitle = mNotificationInfoProvider.getTitle(message);
                
				if(customNotificationText != null)
					ticker = customNotificationText;
				
				if(customNotifyTitle != null)
					contentTitle = customNotifyTitle;
			}
			
			NotificationCompat.Builder builder = new NotificationCompat.Builder(mNotifierContext)
					.setSmallIcon(mNotifierContext.getApplicationInfo().icon)
					.setWhen(System.currentTimeMillis()).setAutoCancel(true);

            Intent msgIntent = mNotifierContext.getPackageManager().getLaunchIntentForPackage(mPackageName);
			// Once a provider is set, its intent replaces the app launch intent outright.
			Intent customizeIntent = (mNotificationInfoProvider != null ? mNotificationInfoProvider.getLaunchIntent(message) : msgIntent);
			// Fixed request code with FLAG_UPDATE_CURRENT, so each new notification updates the
			// extras of one shared pending intent.
			PendingIntent pendingIntent = PendingIntent.getActivity(mNotifierContext, NOTIFY_ID,
					customizeIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			// 发送通知
			mNotificationNum++;
			mFromUsers.add(message.getFrom());
			int fromUsersNum = mFromUsers.size();

			String content = mMsgs[6].replaceFirst("%1",
					Integer.toString(fromUsersNum));
			content = content.replaceFirst("%2",
					Integer.toString(mNotificationNum));
			if (mNotificationInfoProvider != null) {
				String customNotificationLatestText = mNotificationInfoProvider
						.getLatestText(message, fromUsersNum,
								mNotificationNum);
				if (customNotificationLatestText != null)
					content = customNotificationLatestText;

				int smallIcon = mNotificationInfoProvider
						.getSmallIcon(message);
				// An icon of 0 keeps the application icon set on the builder.
				if (smallIcon != 0) {
					builder.setSmallIcon(smallIcon);
				}

			}

			builder.setContentTitle(contentTitle);
			builder.setTicker(ticker);
			builder.setContentText(content);
			builder.setContentIntent(pendingIntent);
			Notification notification = builder.build();

			if (isForeground) { // 前台显示，消失
				// Posting and then cancelling at once lets the ticker show without leaving an
				// entry in the shade.
				mNotificationManager.notify(FOREGROUND_NOTIFY_ID, notification);
				mNotificationManager.cancel(FOREGROUND_NOTIFY_ID);
			} else {
				mNotificationManager.notify(NOTIFY_ID, notification);
			}
		}catch(Exception e){
		    // Any failure is only printed, and the counters may already have been incremented.
		    e.printStackTrace();
		}
	}

	/**
	 * Checks run in this order: silent message, master switch, one-second throttle, ringer mode.
	 */
	public void viberateAndPlayTone(EMMessage message){
		if(EMChatManager.getInstance().isSlientMessage(message)){
		    return;	
		}
		
		HXSDKModel model = BaseHXSDK.getInstance().getModel();		 
		if (!model.getSettingMsgNotification()) {
			return;
		}
		
		//进行短时间内是否提醒判断
		long sinceLastNotify = System.currentTimeMillis() - mLastNotifiyTime;
		// Example: messages at 0 ms and 600 ms alert once; a third at 1200 ms alerts again.
		if (sinceLastNotify < 1000) {
			return;
		}
		
		try {
			// Set before the ringer check, so a call cut short by silent mode still restarts the
			// window.
			mLastNotifiyTime = System.currentTimeMillis();

			// 判断是否处于静音模式
			if (mAudioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
				EMLog.e(TAG, "in slient mode now");
				return;
			}
			
			if (model.getSettingMsgVibrate()) 
			{
				// Starts at once, vibrates 180 ms, pauses 80 ms, vibrates 120 ms; repeat index -1
				// plays the pattern once.
				long[] pattern = new long[] { 0, 180, 80, 120 };
				mVibrator.vibrate(pattern, -1);
			}

			if (model.getSettingMsgSound()) {
				// Looked up once and reused. If the lookup fails, the field stays null and the
				// next alert tries again.
				if(ringtone == null) {
					Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
					ringtone = RingtoneManager.getRingtone(mNotifierContext, notificationSound);
					if (ringtone == null) {
						EMLog.d(TAG, "cant find ringtone at:" + notificationSound.getPath());
						return;
					}
				}
				
				// A tone that is still playing is not restarted.
				if(!ringtone.isPlaying()) {
					String vendor = Build.MANUFACTURER;
					ringtone.play();
					// on samsung devices, stop the ringtone after 3s if it is still playing
					if (vendor != null && vendor.toLowerCase().contains("samsung")) {
						Thread ctlThread = new Thread() {
							public void run() {
								try {
									Thread.sleep(3000);
									if (ringtone.isPlaying()) {
										ringtone.stop();
									}
								} catch (Exception e) {
								}
							}
						};
						ctlThread.start();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Shared between alerts and the Samsung stopper thread, which reads this field after its
	 * delay.
	 */
	private Ringtone ringtone = null;

	public void setNotificationInfoProvider(
			HXNotificationInfoProvider provider) {
		// May be set at any time; passing null restores the built-in texts, icon and launch
		// intent.
		mNotificationInfoProvider = provider;
	}

	/**
	 * 获取通知的基本信息
	 */
	public interface HXNotificationInfoProvider {

		/**
		 * 为通知栏设置固定title
		 *
		 * @param message
		 * @return
		 */
		public String getTitle(EMMessage message);

		/**
		 * 为通知栏设置显示的小图标icon
		 *
		 * @param message
		 * @return
		 */
		public int getSmallIcon(EMMessage message);

		/**
		 * 设置通知栏内容
		 *
		 * @param message
		 * @return
		 */
		public String getDisplayedText(EMMessage message);

		/**
		 * 设置通知栏上最新一条消息内容
		 *
		 * @param message
		 * @param fromUsersNum   發信人數
		 * @param messageNum     新消息數
		 * @return
		 */
		public String getLatestText(EMMessage message, int fromUsersNum,
				int messageNum);

		/**
		 * 设置通知点击之后的intent
		 *
		 * @param message
		 * @return 返回intent
		 */
		public Intent getLaunchIntent(EMMessage message);
	}
}
