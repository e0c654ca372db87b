// Stand-in for TakePhoto's TResult: the pictures taken or picked.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
	private final ArrayList<TImage> images = new ArrayList<TImage>();

	public TResult(TImage image) {
		images.add(image);
	}

	public ArrayList<TImage> getImages() {
		return images;
	}
}
