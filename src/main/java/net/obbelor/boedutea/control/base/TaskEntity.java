/*
 * Pairs an int task type with an untyped result; neither setter checks its value, so a reader must
 * know from the type what to cast the result to.
 */
package net.obbelor.boedutea.control.base;

/**
 * 后台任务:任务类型及其携带/返回的数据
 */
public class TaskEntity {
	private int type;
	private Object result;

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public Object getResult() {
		return result;
	}

	public void setResult(Object result) {
		this.result = result;
	}
}
