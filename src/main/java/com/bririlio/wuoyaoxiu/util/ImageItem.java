/*
 * Plain holder for one image's id, paths and selection flag.
 */
package com.bririlio.wuoyaoxiu.util;

/**
 * 相册中的一张图片，ImageBucket.imageList的元素
 */
public class ImageItem {
	public String imageId;
	public String thumbnailPath;
	public String imagePath;
	public boolean isSelected = false;
}
