/*
 * Full-screen image browser that reads its image entries from the launching intent, either as a
 * serialized list or as a comma-separated URL string. It shows one fragment per page in a
 * HackyViewPager, with a dot indicator below, and lets the user check pages and save the current
 * image. Each checkbox click replaces the activity result with all checked entries. The adapter
 * records each fragment it creates in pageFragments by position, and saving looks up the current
 * page there to get its bitmap. The shown page is restored after recreation through
 * STATE_POSITION.
 */
package com.mivaro.mobile.microshop.custom.picbrowser;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.mivaro.mobile.grouper.R;
import com.mivaro.mobile.microshop.base.widget.SuningActivity;
import com.mivaro.mobile.microshop.custom.banner.IndicatorView;
import com.mivaro.mobile.microshop.custom.dialog.SavePictureDialog;
import com.mivaro.mobile.microshop.home.floor.FloorPagerAdapter;
import com.mivaro.mobile.microshop.home.screen.ScreenAdapter;
import com.mivaro.mobile.microshop.popularize.utils.ShareImageUtil;
import com.mivaro.service.ebuy.service.statistics.StatisticsTools;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 类描述：图片查看<br>
 */
public class ImagePagerActivity extends SuningActivity implements View.OnClickListener, View.OnLongClickListener {
	private static final String TAG = "ImagePagerActivity";
	/**
	 * Fragments keyed by pager position as the adapter creates them; a later createFragment call
	 * for the same position replaces the entry.
	 */
	HashMap<Integer, ImageDetailFragment> pageFragments = new HashMap<Integer, ImageDetailFragment>();
	IndicatorView indicatorView;
	private HackyViewPager pager;
	ImageView backView;
	CheckBox checkBox;
	TextView checkNumView;
	private TextView saveView;
	ArrayList<ImageEntry> imageItems;
	/**
	 * Page index used by the checkbox logic; it starts from the image_index extra (default 0), and
	 * saved state overrides it.
	 */
	int currentIndex;
	SavePictureDialog saveDialog;
	public static ChangeQuickRedirect patchRedirect;
	@Override
	public void onCreate(Bundle savedInstanceState) {
	    // Same PatchProxy guard as most methods here: a supported redirect replaces the whole
	    // body.
	    if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, 8571, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail_pager);

		currentIndex = getIntent().getIntExtra("image_index", 0);
		// A urls extra takes priority; for example "a.jpg,b.jpg" yields two unchecked
		// SimpleImageEntry items. Only when it is absent is the serialized image_urls list used as
		// is.
		if(getIntent().getStringExtra("urls")==null) {
			imageItems = (ArrayList<ImageEntry>) getIntent().getSerializableExtra("image_urls");
		} else {
			String[] urls = getIntent().getStringExtra("urls").split(",");
			imageItems = new ArrayList<ImageEntry>();
			for(String str : urls) {
				ImageEntry simpleImageEntry = new SimpleImageEntry();
				simpleImageEntry.setImgUrl(str);
				imageItems.add(simpleImageEntry);
			}
		}

		backView = (ImageView) findViewById(R.id.iv_back);
		checkBox = (CheckBox) findViewById(R.id.cb_checked);
		checkNumView = (TextView) findViewById(R.id.txt_check_num);

		pager = (HackyViewPager) findViewById(R.id.pager);
		ImagePagerAdapter adapter = new ImagePagerAdapter(getFragmentManager(), imageItems);
		pager.setAdapter(adapter);

		RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout_main);
		ScreenAdapter.getInstance().adjustView(this, findViewById(R.id.pager), 720.0F, 843.0F);
		final int paddingSmall = getResources().getDimensionPixelSize(com.mivaro.mobile.yunxin.R.dimen.android_public_space_5px);

		indicatorView = new IndicatorView(this, paddingSmall, R.mipmap.ic_img_browser_indicator_n, R.mipmap.ic_img_browser_indicator_s);
		RelativeLayout.LayoutParams indicatorLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		indicatorLp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		int top = getResources().getDimensionPixelSize(R.dimen.android_public_space_20dp);
		int bottom =  getResources().getDimensionPixelSize(R.dimen.android_public_space_14dp);
		indicatorLp.setMargins(0, top, 0, bottom);
		indicatorLp.addRule(RelativeLayout.BELOW,R.id.pager);
		layout.addView(indicatorView,indicatorLp);
		// One dot per image; with a single image the indicator is hidden, though its dots are
		// still added.
		indicatorView.setCount(imageItems.size());
		if(imageItems.size() == 1) {
			indicatorView.setVisibility(View.GONE);
		}
		indicatorView.addIndicators(indicatorView);
		saveView = (TextView) findViewById(R.id.txt_save_img);
		saveView.setVisibility(View.VISIBLE);
		backView.setOnClickListener(this);
		findViewById(R.id.layout_ok).setOnClickListener(this);
		saveView.setOnClickListener(this);
		// 更新当前页码
		if (savedInstanceState != null) {
			// The saved position wins over image_index, so a recreated activity reopens on the
			// page last shown.
			currentIndex = savedInstanceState.getInt(STATE_POSITION);
		}
		// Checkbox and indicator are synced to currentIndex here; imageItems must have an entry at
		// that index, or get() throws.
		checkBox.setChecked(imageItems.get(currentIndex).isChecked());
		indicatorView.selectIndicator(currentIndex);
		pager.setOnPageChangeListener(new ImagePagerPageListener(this));

		pager.setCurrentItem(currentIndex);
		updateCheckedCount();
		checkBox.setOnClickListener(this);
	}

	/**
	 * Counts checked entries with a full scan and shows the total; it runs at startup and after
	 * each checkbox click.
	 */
	private void updateCheckedCount() {
	    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8572, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		int checkedNum = 0;
		for(int i = 0;i < imageItems.size();i++) {
			if(imageItems.get(i).isChecked()) {
				checkedNum ++;
			}
		}
		checkNumView.setText(checkedNum + "");
	}

	private static final String STATE_POSITION = "STATE_POSITION";

	@Override
	public String getStatisticsTitle() {
	    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8573, new Class[0], String.class);
	    if (result.isSupported) {
			return (String) result.result;
		}
		// Falls back to the simple class name, ImagePagerActivity, as the statistics title.
		return this.getClass().getSimpleName();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
	    if (PatchProxy.proxy(new Object[]{outState}, this, patchRedirect, false, 8574, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onSaveInstanceState(outState);
		// Stores the pager's live position rather than currentIndex; onCreate reads it back.
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	@Override
	public boolean isPagerStatisticsEnable() {
		return true;
	}

	/**
	 * Creates one ImageDetailFragment per entry and records it in pageFragments, so
	 * saveCurrentImage can reach its bitmap.
	 */
	private class ImagePagerAdapter extends FloorPagerAdapter {
		public static ChangeQuickRedirect patchRedirect;
		public ArrayList<ImageEntry> items;
		public ImagePagerAdapter(FragmentManager fm, ArrayList<ImageEntry> items){
			super(fm);
			this.items = items;
		}

		@Override
		public int getCount() {
		    PatchProxyResult result = PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8579, new Class[0], Integer.TYPE);
		    if (result.isSupported) {
				return ((Integer) result.result).intValue();
			}
			// A null list counts as zero pages.
			return items != null ? items.size() : 0;
		}

		@Override
		public Fragment createFragment(int position) {
		    PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, patchRedirect, false, 8580, new Class[]{Integer.TYPE}, Fragment.class);
		    if (result.isSupported) {
				return (Fragment) result.result;
			}
			// The URL comes from this adapter's list at position, but the entry passed along is
			// the one at the pager's current item. That entry can differ from position when
			// neighbouring pages are built.
			String url = items.get(position).getImgUrl();
			int index = pager.getCurrentItem();
			ImageEntry entry = imageItems.get(index);

			// Every fragment also receives the intent_extra_serial_data extra unchanged.
			ImageDetailFragment fragment = ImageDetailFragment.newInstance(url, getIntent().getSerializableExtra("intent_extra_serial_data"), entry);
			pageFragments.put(position, fragment);
			return fragment;
		}

	}

	@Override
	public void onClick(View v) {
	    if (PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 8575, new Class[]{View.class}, Void.TYPE).isSupported) {
			return;
		}
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.cb_checked:
			StatisticsTools.setClickEvent("300009002");
			// Writes the checkbox state into the entry at currentIndex, then rebuilds the result
			// from every checked entry. The caller therefore gets the whole current selection; for
			// example, checking pages 0 and 2 returns a list of those two entries.
			imageItems.get(currentIndex).setChecked(checkBox.isChecked());
			ArrayList<ImageEntry> checkedEntry = new ArrayList<ImageEntry>();
			for(ImageEntry entry : imageItems) {
				if(entry.isChecked()) {
					checkedEntry.add(entry);
				}
			}
			Intent intent = new Intent();
			intent.putExtra("intent_extra_checked_img", checkedEntry);
			setResult(RESULT_OK, intent);
			updateCheckedCount();
			break;
		// No break: after the dialog closes, control falls through to the txt_save_img case and
		// saves the image.
		case R.id.btn_save_picture_to_sd:
			if (saveDialog != null && saveDialog.isShowing()) {
				saveDialog.dismiss();
			}// 保存到本地。
		case R.id.txt_save_img:
			StatisticsTools.setClickEvent("300009001");
			saveCurrentImage();
			break;
		case R.id.btn_picture_cancal:
			if (saveDialog != null && saveDialog.isShowing()) {
				saveDialog.dismiss();
			}//取消
			break;

		}
	}

	@Override
	public boolean onLongClick(View v) {
	    PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this, patchRedirect, false, 8576, new Class[]{View.class}, Boolean.TYPE);
	    if (result.isSupported) {
			return ((Boolean) result.result).booleanValue();
		}
		// The dialog is created once, lazily, and is given this activity, whose onClick handles
		// the btn_save_picture_to_sd and btn_picture_cancal ids. It is shown only if it is not
		// already visible and the activity is not finishing.
		if (null == saveDialog) {
			saveDialog = new SavePictureDialog(this, this);
		}
		if (!saveDialog.isShowing() && !isFinishing()) {
			saveDialog.show();
		}
		// Returns true to consume the long press.
		return true;
	}

	private void saveCurrentImage() {
	    if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, 8577, new Class[0], Void.TYPE).isSupported) {
			return;
		}
		// Looks up the fragment for the pager's current item, not currentIndex; a missing fragment
		// or a null bitmap leads to the failure toast.
		ImageDetailFragment fragment = pageFragments.get(pager.getCurrentItem());
		if(fragment != null && fragment.getShareBitmap() != null) {
			String fileName = null;
			if(fragment.getShareBitmap() != null) {
				fileName = ShareImageUtil.getInstance().saveImageFile(fragment.getShareBitmap(),fragment.getImageUrl(), true, false);
			}
			// Broadcasts a media-scan request for the saved file so that it appears in the
			// device's media library.
			Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			File file = new File(fileName);
			scannerIntent.setData(Uri.fromFile(file));
			sendBroadcast(scannerIntent);
			Toast toast = Toast.makeText(this, R.string.save_success, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		} else {
			Toast toast = Toast.makeText(this, R.string.save_fail, Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}
	}
}
