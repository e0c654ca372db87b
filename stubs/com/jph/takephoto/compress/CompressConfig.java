// Stand-in for TakePhoto's CompressConfig: the stand-in hands back the picture as taken, so the
// compression settings are not applied.
package com.jph.takephoto.compress;

public class CompressConfig {
	public static class Builder {
		public Builder setMaxSize(int maxSize) {
			return this;
		}

		public Builder setMaxPixel(int maxPixel) {
			return this;
		}

		public Builder enableReserveRaw(boolean enableReserveRaw) {
			return this;
		}

		public CompressConfig create() {
			return new CompressConfig();
		}
	}
}
