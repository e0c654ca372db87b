// Stand-in for TakePhoto's TakePhotoActivity: asks the system camera (which saves into the given file)
// or the system gallery (whose picture is copied into the given file) by intent, and hands that file
// to takeSuccess; a cancelled request goes to takeCancel, a failed copy to takeFail.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Unlike the library, it neither crops nor compresses: CropOptions, CompressConfig and
 * TakePhotoOptions are accepted and dropped.
 */
public class TakePhotoActivity extends Activity implements TakePhoto.TakeResultListener {
	private static final int PICK_FROM_CAPTURE = 1001;
	private static final int PICK_FROM_GALLERY = 1002;
	private Uri outPutUri;

	private final TakePhoto takePhoto = new TakePhoto() {
		@Override
		public void onPickFromCaptureWithCrop(Uri uri, CropOptions options) {
			outPutUri = uri;
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, uri),
					PICK_FROM_CAPTURE);
		}

		@Override
		public void onPickFromGalleryWithCrop(Uri uri, CropOptions options) {
			outPutUri = uri;
			startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
					PICK_FROM_GALLERY);
		}

		@Override
		public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
		}

		@Override
		public void setTakePhotoOptions(TakePhotoOptions options) {
		}
	};

	public TakePhoto getTakePhoto() {
		return takePhoto;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode != PICK_FROM_CAPTURE && requestCode != PICK_FROM_GALLERY) {
			return;
		}
		if (resultCode != RESULT_OK) {
			takeCancel();
			return;
		}
		// The image's compress path is simply the outPutUri file, so it holds the full-size,
		// uncropped picture rather than a compressed copy.
		TResult result = new TResult(new TImage(outPutUri.getPath()));
		try {
			if (requestCode == PICK_FROM_GALLERY) {
				InputStream in = getContentResolver().openInputStream(data.getData());
				OutputStream out = new FileOutputStream(outPutUri.getPath());
				byte[] buffer = new byte[4096];
				for (int n; (n = in.read(buffer)) != -1; ) {
					out.write(buffer, 0, n);
				}
				in.close();
				out.close();
			}
			takeSuccess(result);
		} catch (IOException e) {
			takeFail(result, e.getMessage());
		}
	}

	@Override
	public void takeSuccess(TResult result) {
	}

	@Override
	public void takeFail(TResult result, String msg) {
	}

	@Override
	public void takeCancel() {
	}
}
