package com.photoselector.ui;

public class PhotoPreviewActivity {
}
