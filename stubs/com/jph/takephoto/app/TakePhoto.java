// Stand-in for TakePhoto's TakePhoto: asks for a picture from the camera or the gallery.
package com.jph.takephoto.app;

import android.net.Uri;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

public interface TakePhoto {
	void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options);

	void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options);

	void onEnableCompress(CompressConfig config, boolean showCompressDialog);

	void setTakePhotoOptions(TakePhotoOptions options);

	interface TakeResultListener {
		void takeSuccess(TResult result);

		void takeFail(TResult result, String msg);

		void takeCancel();
	}
}
