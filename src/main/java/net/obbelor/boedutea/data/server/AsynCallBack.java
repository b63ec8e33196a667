/*
 * Callbacks for one server call: success, completion, empty or failed result each returning a
 * PromptType, and showing or hiding loading.
 */
package net.obbelor.boedutea.data.server;

public interface AsynCallBack {

	public abstract void onServerComplete(int loadtype);

	public abstract void onServerSuc(Object resObj, int protocolFlag);

	public abstract AsynEntity.PromptType onEmpty(int protocolFlag);

	public abstract AsynEntity.PromptType onException(int protocolFlag);

	public void showLoading(int protocolFlag);

	public void hiddenLoading(int protocolFlag);

}
