package com.photoselector.model;

public class PhotoModel {
}
