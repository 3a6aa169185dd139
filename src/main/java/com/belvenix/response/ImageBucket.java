/*
 * imageList starts empty, never null, so pictures can be added right after construction.
 */
package com.belvenix.response;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * An album of the device: its name and its pictures.
 */
public class ImageBucket implements Serializable {
    public String bucketName;
    public List<ImageItem> imageList = new ArrayList<ImageItem>();
}
