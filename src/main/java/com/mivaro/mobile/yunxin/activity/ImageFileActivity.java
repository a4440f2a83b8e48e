/*
 * Shows a grid of images for picking a photo, with the title bar reduced to a title and a cancel
 * link. Leaving by the back key or by cancel resets the album selection state kept in
 * AlbumActivity and clears the shared list of selected images, then finishes with a result intent
 * naming the chat plugin activity. Grid taps are handled by ImageFileItemClickListener, which
 * receives this activity.
 */
package com.mivaro.mobile.yunxin.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.ImageGridAdapter;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.ui.image.ImageSelectionState;

public class ImageFileActivity extends SuningBaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13446, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setLayoutWithLoading(R.layout.plugin_camera_image_file, true);
		final GridView gridView = (GridView) findViewById(R.id.fileGridView);
		((LinearLayout) findViewById(R.id.btn_back)).setVisibility(View.GONE);
		TextView title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText(getResources().getString(R.string.photo));
		((ImageView) findViewById(R.id.navi_yi)).setVisibility(View.GONE);
		((Button) findViewById(R.id.btn_right)).setVisibility(View.GONE);

		TextView cancel = (TextView) findViewById(R.id.tx_title_calcel);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new CancelClickListener());
		ImageGridAdapter adapter = new ImageGridAdapter(this.activity);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ImageFileItemClickListener(
				ImageFileActivity.this));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 13447, new Class[]{int.class, KeyEvent.class}, Boolean.TYPE);
		if (result.isSupported) {
			// A patch result replaces the method's own return value.
			return (Boolean) result.result;
		}
		// Back resets the shared selection state before finishing, so no selection survives
		// leaving this screen.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlbumActivity.inflateContentView(-1);
			AlbumActivity.setSelectedListTitle("");
			ImageSelectionState.selectedImages.clear();
			DLIntent intent = new DLIntent();
			intent.setPluginPackage("com.mivaro.mobile.yunxin");
			intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ChatActivity");
			// Callers that set from to modifyHeader get RESULT_CANCELED; every other caller gets
			// RESULT_OK, even though the selection was just cleared.
			boolean modifyHeader = "modifyHeader".equals(getIntent().getStringExtra("from"));
			setResult(modifyHeader ? Activity.RESULT_CANCELED : Activity.RESULT_OK, intent);
			finish();
			return true;
		}
		// Every other key is consumed as well, so none of them reaches the default key handling.
		return true;
	}


	/**
	 * Cancel link handler: performs the same reset as the back key but always reports
	 * RESULT_CANCELED, whatever the from extra says.
	 */
	private class CancelClickListener implements View.OnClickListener {
		public static ChangeQuickRedirect changeQuickRedirect;


		@Override
		public void onClick(View v) {
			if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13449, new Class[]{View.class}, Void.TYPE).isSupported) {
				return;
			}
			AlbumActivity.inflateContentView(-1);
			AlbumActivity.setSelectedListTitle("");
			ImageSelectionState.selectedImages.clear();
			DLIntent intent = new DLIntent();
			intent.setPluginPackage("com.mivaro.mobile.yunxin");
			intent.setPluginClass("com.mivaro.mobile.yunxin.activity.ChatActivity");
			setResult(Activity.RESULT_CANCELED, intent);
			finish();
		}

	}

	@Override
	public String getPageName() {
		return "云信消息-选择相册";
	}


}
