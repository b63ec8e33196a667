package net.obbelor.boedutea.dahua;

/** Saves the current frame of a preview as a picture; needs the recorder SDK's player. */
public class CapturePictureModule {
    /**
     * Always false: nothing is written, whatever the port or file name.
     */
    public static boolean localCapturePicture(int playPort, String fileName) {
        return false;
    }
}
