package org.beyka.tiffbitmapfactory;

public class TiffBitmapFactory {
}
