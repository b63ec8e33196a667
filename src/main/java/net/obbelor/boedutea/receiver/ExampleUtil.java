package net.obbelor.boedutea.receiver;

/**
 * Helpers for the push messages.
 */
public class ExampleUtil {

    /** True for null or a blank string. */
    public static boolean isEmpty(String s) {
        // trim() drops only characters up to U+0020, so a full-width space counts as content.
        return s == null || s.trim().length() == 0;
    }
}
