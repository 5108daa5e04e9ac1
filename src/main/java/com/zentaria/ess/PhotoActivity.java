/*
 * Shows loaded bitmaps as full-size pages in a ViewPager over a translucent black background, with
 * close, delete and save buttons. onCreate copies the bitmaps and paths from BitmapLoader's static
 * lists into this activity's own lists and takes BitmapLoader's loaded count as position. It then
 * builds one ImageView per bitmap and opens at the page given by the ID extra. The button and
 * page-change listeners are each constructed with this activity.
 */
package com.zentaria.ess;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

import com.zentaria.utilities.BitmapLoader;

public class PhotoActivity extends BaseActivity {

	RelativeLayout rootLayout;

	ViewPager pager;
	PhotoPagerAdapter2 pagerAdapter;

	int index;

	public int position;

	ArrayList pageViews = null;

	public List bitmaps = new ArrayList();
	public List paths = new ArrayList();
	public List thumbnails = new ArrayList();

	private android.support.v4.view.ViewPager.OnPageChangeListener pageChangeListener = new PhotoPageChangeListener2(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);

		rootLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// In ARGB, 0x70000000 is black with alpha 0x70 (112 of 255), about 44% opaque.
		rootLayout.setBackgroundColor(0x70000000);

		// The lists are copied element by element, so later changes to BitmapLoader's lists do not
		// alter these lists, though the Bitmap objects themselves are shared.
		for (int i = 0; i < BitmapLoader.cachedBitmaps.size(); i++) {
			bitmaps.add((Bitmap) BitmapLoader.cachedBitmaps.get(i));
		}

		for (int i = 0; i < BitmapLoader.pendingPhotoPaths.size(); i++) {
			paths.add((String) BitmapLoader.pendingPhotoPaths.get(i));
		}

		position = BitmapLoader.loadedCount;

		Button closeBtn = (Button) findViewById(R.id.photo_bt_exit);

		closeBtn.setOnClickListener(new PhotoCloseListener(this));

		Button delBtn = (Button) findViewById(R.id.photo_bt_del);

		delBtn.setOnClickListener(new PhotoDeleteListener(this));

		Button saveBtn = (Button) findViewById(R.id.photo_bt_enter);
		saveBtn.setOnClickListener(new PhotoSaveListener(this));

		pager = (ViewPager) findViewById(R.id.viewpager);
		pager.setOnPageChangeListener(pageChangeListener);

		// Pages follow the order of bitmaps, so page i shows bitmaps.get(i).
		for (int i = 0; i < bitmaps.size(); i++) {
			Bitmap map = (Bitmap) bitmaps.get(i);

			if (pageViews == null) {
				pageViews = new ArrayList();
			}

			ImageView imageView = new ImageView(this);
			imageView.setBackgroundColor(Color.BLACK);
			imageView.setImageBitmap(map);
			// -1 is MATCH_PARENT, used for both width and height.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));

			pageViews.add(imageView);
		}

		pagerAdapter = new PhotoPagerAdapter2(this, pageViews);

		pager.setAdapter(pagerAdapter);

	
		// Without an ID extra, the pager opens on the first page.
		int id = getIntent().getIntExtra("ID", 0);

		pager.setCurrentItem(id);
	}
}
