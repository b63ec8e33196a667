package net.obbelor.boedutea.function.easemob;

import java.util.Map;

import net.obbelor.boedutea.entity.JXGTParentItem;
import net.obbelor.boedutea.function.easemob.controller.BaseHXSDK;
import net.obbelor.boedutea.function.easemob.db.HXDBManager;
import net.obbelor.boedutea.function.easemob.model.DefaultHXSDKModel;
import net.obbelor.boedutea.function.easemob.model.HXSDKModel;

/**
 * The app's chat SDK: the shared BaseHXSDK, with the default model and the contact list read
 * from the chat database and kept until it is cleared with setContactList(null).
 */
public class HXSDKManager extends BaseHXSDK {

	/**
	 * Null until first read and again after setContactList(null); every access holds this object's
	 * lock.
	 */
	private Map<String, JXGTParentItem> mContactList;

	/**
	 * The chat SDK; made on first use.
	 */
	public static synchronized HXSDKManager getInstance() {
		BaseHXSDK instance = BaseHXSDK.getInstance();
		// A new HXSDKManager is made only when the shared instance is missing or of another class;
		// the cast below needs it to be one.
		if (!(instance instanceof HXSDKManager)) {
			instance = new HXSDKManager();
		}
		return (HXSDKManager) instance;
	}

	@Override
	protected HXSDKModel createModel() {
		return new DefaultHXSDKModel(mBaseContext);
	}

	/**
	 * Contacts by chat id, read from the chat database the first time.
	 */
	public synchronized Map<String, JXGTParentItem> getContactList() {
		if (mContactList == null) {
			// Callers get this same map object, so changes they make show in later calls until it
			// is replaced.
			mContactList = HXDBManager.getInstance().getContactList();
		}
		return mContactList;
	}

	/**
	 * Replaces the kept contact list; null makes the next getContactList read the database
	 * again.
	 */
	public synchronized void setContactList(Map<String, JXGTParentItem> contactList) {
		mContactList = contactList;
	}
}
