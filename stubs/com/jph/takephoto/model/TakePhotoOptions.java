// Stand-in for TakePhoto's TakePhotoOptions: the stand-in always uses the system gallery and does not
// rotate pictures, so these settings are not applied.
package com.jph.takephoto.model;

public class TakePhotoOptions {
	public static class Builder {
		public Builder setWithOwnGallery(boolean withOwnGallery) {
			return this;
		}

		public Builder setCorrectImage(boolean correctImage) {
			return this;
		}

		public TakePhotoOptions create() {
			return new TakePhotoOptions();
		}
	}
}
