/*
 * Shows the user's resume QR code: the code encodes Api.ERCODE_URL followed by the baseid stored
 * in the "denglu" preferences, and it is drawn as a square two thirds of the screen width. The
 * back button only closes the screen.
 */
package com.xf.lygr.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.xf.lygr.app.BaseActivity;
import com.xf.lygr.net.Api;
import com.xf.lygr.utils.CreatQRCode;

/**
 * 我的简历二维码
 */
public class BuildErCodeActivity extends BaseActivity {
	private ImageButton back_btn;
	private TextView top_text;
	private ImageView ercode_img;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_build_ercode);
		back_btn = (ImageButton) findViewById(R.id.back_btn);
		top_text = (TextView) findViewById(R.id.top_text);
		ercode_img = (ImageView) findViewById(R.id.ercode_img);
		top_text.setText("我的二维码");
		back_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 二维码边长取屏幕宽度的三分之二
		int size = getWindowManager().getDefaultDisplay().getWidth() * 2 / 3;
		// DialogActivity clears this same "denglu" file on logout. After a logout the default is
		// used, and the code carries only Api.ERCODE_URL.
		String baseid = getSharedPreferences("denglu", MODE_PRIVATE).getString("baseid", "");
		// Width and height are both size, so the bitmap is square. For example, a 1080-pixel-wide
		// screen gives 1080 * 2 / 3 = 720.
		ercode_img.setImageBitmap(CreatQRCode.generateBitmap(Api.ERCODE_URL + baseid, size, size));
	}
}
