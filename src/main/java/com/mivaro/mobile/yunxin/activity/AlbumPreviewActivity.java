/*
 * Shows a swipeable full-screen preview of the image URIs passed in the "preview_urls" extra, and
 * lets the user untick images, toggle the original-size option and confirm. onCreate builds one
 * PhotoView page per URI and starts with every page counted as selected. The tick button flips the
 * flag of the ImageItem2 at currentIndex in the shared ImageSelectionState.selectedImages list, so
 * that list is expected to line up page for page with the preview URIs. Leaving by back and
 * confirming both prune unticked items from that shared list, then return RESULT_OK to
 * AlbumActivity through a DLIntent.
 */
package com.mivaro.mobile.yunxin.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.dl.ebuy.dynamicload.internal.DLIntent;
import com.mivaro.mobile.yunxin.R;
import com.mivaro.mobile.yunxin.activity.adapter.AlbumPreviewAdapter;
import com.mivaro.mobile.yunxin.ui.image.ImageItem2;
import com.mivaro.mobile.yunxin.ui.image.ImageSelectionState;
import com.mivaro.mobile.yunxin.ui.base.SuningBaseActivity;
import com.mivaro.mobile.yunxin.view.zoom.PhotoView;
import com.mivaro.mobile.yunxin.view.zoom.ViewPagerFixed;

import java.util.ArrayList;
import java.util.Iterator;

public class AlbumPreviewActivity extends SuningBaseActivity implements
		View.OnClickListener {

	RelativeLayout topLayout;
	Button selectedButton;
	boolean loaded = false;
	/**
	 * Index into selectedImages that the tick button acts on; it starts at 0 to match
	 * setCurrentItem(0) below.
	 */
	int currentIndex = 0;

	RelativeLayout bottomLayout;
	private LinearLayout originalLayout;
	private Button originalButton;
	private Button sendButton;
	/**
	 * Number of pages still ticked. It drives the send button label and moves up or down by one
	 * with each tick toggle in onClick.
	 */
	private int selectedCount = 0;

	private View backView;

	/**
	 * Whether the original-size option is on. It is seeded from the "preview_isoriginal" extra and
	 * handed back to the caller on back press.
	 */
	private boolean isOriginal = false;

	public static ChangeQuickRedirect changeQuickRedirect;
	@SuppressWarnings("unchecked")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When PatchProxy reports a redirect for this method, that redirect runs and the body is
		// skipped. Every guarded method in these classes follows the same pattern.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13399, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.album_preview_pager);
		ViewPagerFixed pager = (ViewPagerFixed) this
				.findViewById(R.id.album_preview_pager);
		topLayout = (RelativeLayout) this.findViewById(R.id.rl_preview_top);
		backView = this.findViewById(R.id.preview_image_back);
		selectedButton = (Button) this
				.findViewById(R.id.btn_preview_selected);
		bottomLayout = (RelativeLayout) this
				.findViewById(R.id.rl_preview_bottom);
		originalLayout = (LinearLayout) this
				.findViewById(R.id.ll_preview_original);
		originalButton = (Button) this.findViewById(R.id.btn_preview_original);
		sendButton = (Button) this.findViewById(R.id.btn_preview_send);
		// 后退
		backView.setOnClickListener(this);
		// The tick button starts in its selected look because every previewed image begins counted
		// as selected.
		selectedButton.setBackgroundResource(R.drawable.album_photo_selected);
		selectedButton.setOnClickListener(this);
		originalLayout.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		 
		// A missing extra gives null, which loadPreviewViews treats as an empty list. That leaves
		// zero pages and a disabled send button.
		ArrayList<String> image_uris = getIntent().getStringArrayListExtra("preview_urls");
		isOriginal = getIntent().getBooleanExtra("preview_isoriginal", false);
		if (isOriginal) {
			originalButton.setBackgroundResource(R.drawable.photo_selected);
		}
		ArrayList<View> views = loadPreviewViews(image_uris);
		// With 3 URIs this is 3, so the send button reads 确定(3).
		selectedCount = views.size();
		inflateContentView(selectedCount);
		AlbumPreviewAdapter adapter = new AlbumPreviewAdapter(activity,
				views);
		pager.setAdapter(adapter);
		pager.setCurrentItem(0);
		pager.setOnPageChangeListener(new PreviewPageChangeListener(this));
	}

	/**
	 * Labels and enables the send button from count. For example, 2 gives "确定(2)" in white and
	 * enabled, while 0 or less gives plain "确定", disabled and dark grey.
	 */
	public void inflateContentView(int count) {
		if (PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 13400, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
			return;
		}
		if (count > 0) {
			String contents = "确定" + "(" + count + ")";
			sendButton.setText(contents);
			sendButton.setEnabled(true);
			sendButton.setTextColor(Color.WHITE);
		} else {
			sendButton.setText("确定");
			sendButton.setEnabled(false);
			sendButton.setTextColor(0xff222222);
		}
	}

	/**
	 * 生成预览视图
	 */
	private ArrayList<View> loadPreviewViews(ArrayList<String> image_uris) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{image_uris}, this, changeQuickRedirect, false, 13401, new Class[]{ArrayList.class}, ArrayList.class);
		if (result.isSupported) {
			return (ArrayList<View>) result.result;
		}
		// Each page holds a PhotoView whose tag is its URI; the image itself is not loaded here.
		// Every image shares the same kind of tap listener, built with this activity.
		ArrayList<View> views = new ArrayList<View>();
		int num = image_uris == null ? 0 : image_uris.size();
		for (int i = 0; i < num; i++) {
			View layout = LayoutInflater.from(activity).inflate(
					R.layout.image_detail, null);
			PhotoView image = (PhotoView) layout.findViewById(R.id.image);
			image.setTag(image_uris.get(i));
			image.setOnImageTapListener(new PreviewTapListener(this));
			views.add(layout);
		}
		return views;
	}

	@Override
	public void onClick(View v) {
		if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 13402, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		int id = v.getId();
		if (id == R.id.preview_image_back) {
			onBackPressed();
		} else if (id == R.id.btn_preview_selected) {
			// Toggles the flag on the shared item at currentIndex. For example, unticking a ticked
			// item drops selectedCount from 3 to 2 and the button to 确定(2). The item stays in the
			// list until clearUnselected runs.
			ImageItem2 image = ImageSelectionState.selectedImages.get(currentIndex);
			boolean selected = image.isSelected();
			ImageSelectionState.selectedImages.get(currentIndex).setSelected(!selected);
			if (!selected) {
				selectedButton.setBackgroundResource(R.drawable.album_photo_selected);
				selectedCount++;
			} else {
				selectedButton.setBackgroundResource(R.drawable.btn_pic_normal);
				selectedCount--;
			}
			inflateContentView(selectedCount);
		} else if (id == R.id.ll_preview_original) {
			// The new value is pushed to ImageSelectionState at once, not only when the screen
			// closes.
			isOriginal = !isOriginal;
			ImageSelectionState.setEnabled(isOriginal);
			if (isOriginal) {
				originalButton.setBackgroundResource(R.drawable.photo_selected);
			} else {
				originalButton.setBackgroundResource(R.drawable.photo_normal);
			}
		} else if (id == R.id.btn_preview_send) { 
			// Unticked items are removed first so AlbumActivity gets only the ticked ones. The
			// "previewsend" extra marks this result as a confirm rather than a back press.
			clearUnselected();
			DLIntent intent = new DLIntent();
			intent.setPluginPackage("com.mivaro.mobile.yunxin");
			intent.setPluginClass("com.mivaro.mobile.yunxin.activity.AlbumActivity");
			intent.putExtra("previewsend", true);
			setResultInternal(RESULT_OK, intent);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back also returns RESULT_OK, carrying the current original-size flag. The base
		// onBackPressed is not called, so finish() is what closes the screen.
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13403, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// 清除已经取消的图片
		clearUnselected();
		DLIntent intent = new DLIntent();
		intent.setPluginPackage("com.mivaro.mobile.yunxin");
		intent.setPluginClass("com.mivaro.mobile.yunxin.activity.AlbumActivity");
		intent.putExtra("preview_isoriginal", isOriginal);
		setResultInternal(RESULT_OK, intent);
		finish();
	}

	public void clearUnselected() {
		if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 13404, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Removal goes through the iterator so the list can shrink during the walk; calling
		// list.remove inside a for-each would throw ConcurrentModificationException.
		Iterator<ImageItem2> it = ImageSelectionState.selectedImages.iterator();
		while (it.hasNext()) {
			ImageItem2 image = it.next();
			if (!image.isSelected()) {
				it.remove();
			}
		}
	}
}
