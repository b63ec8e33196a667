// Stand-in for TiffBitmapFactory (not served): only the members this app calls.
// It decodes what the platform's BitmapFactory decodes; the platform has no TIFF decoder, so a
// TIFF file gives null, which the app treats as a page to have converted by the server. Like the
// library's, a decoded picture can be drawn on (the app writes the scores onto the page itself).
package org.beyka.tiffbitmapfactory;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public class TiffBitmapFactory {

    public static Bitmap decodeFile(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inMutable = true;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
