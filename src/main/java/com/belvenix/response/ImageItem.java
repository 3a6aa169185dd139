/*
 * Two strings: the picture's id and its file path.
 */
package com.belvenix.response;

import java.io.Serializable;

/**
 * A picture of the device's albums.
 */
public class ImageItem implements Serializable {
    public String imageId;
    public String imagePath;
}
