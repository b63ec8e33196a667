package miky.android.common.interfaces;

/**
 * Lets a class say whether its debug logging is on.
 */
public interface Debug {
	/**
	 * Returns true when the implementing class's debug logging should run.
	 */
	boolean isDebug();
}
