// Stand-in for TakePhoto's TImage: one picture; its "compressed" path is the file the picture was saved to.
package com.jph.takephoto.model;

public class TImage {
	private final String compressPath;

	public TImage(String compressPath) {
		this.compressPath = compressPath;
	}

	public String getCompressPath() {
		return compressPath;
	}
}
