package com.chrisbanes.photoview;

public class PhotoView {
}
