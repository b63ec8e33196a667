package net.obbelor.boedutea.function.easemob.model;

/**
 * Settings of the chat SDK: message alerts, the chat account and the options the SDK starts
 * with. The options have the SDK's usual defaults; a model overrides what it needs.
 */
public abstract class HXSDKModel {

	/**
	 * Each setter pairs with the getter after it; where the values are kept is up to the model.
	 */
	public abstract void setSettingMsgNotification(boolean paramBoolean);

	public abstract boolean getSettingMsgNotification();

	public abstract void setSettingMsgSound(boolean paramBoolean);

	public abstract boolean getSettingMsgSound();

	public abstract void setSettingMsgVibrate(boolean paramBoolean);

	public abstract boolean getSettingMsgVibrate();

	public abstract void setSettingMsgSpeaker(boolean paramBoolean);

	public abstract boolean getSettingMsgSpeaker();

	/**
	 * The account and password stored here are what getHXId and getPwd return.
	 */
	public abstract boolean saveHXId(String hxId);

	public abstract boolean savePassword(String pwd);

	public abstract String getHXId();

	public abstract String getPwd();

	/**
	 * Name of the app's main process; the SDK is set up only in that process.
	 */
	public abstract String getAppProcessName();

	/** Accept friend invitations without asking. */
	public boolean getAcceptInvitationAlways() {
		return true;
	}

	/** Use the chat server's own friend list. */
	public boolean getUseHXRoster() {
		return true;
	}

	/** Ask for read receipts. */
	public boolean getRequireReadAck() {
		return true;
	}

	/** Ask for delivery receipts. */
	public boolean getRequireDeliveryAck() {
		// Delivery receipts are off while read receipts are on.
		return false;
	}

	/** Messages loaded per conversation when the SDK starts. */
	public int getNumberOfMessagesLoaded() {
		return 20;
	}

	/**
	 * Sandbox and debug are both off unless a model overrides them.
	 */
	public boolean isSandboxMode() {
		return false;
	}

	public boolean isDebugMode() {
		return false;
	}
}
