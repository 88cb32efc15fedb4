/*
 * Feeds an endlessly scrolling ViewPager with banner pages. getCount reports Integer.MAX_VALUE
 * whenever there is at least one banner, and each position maps onto the banner list by modulo.
 * Each page shows an image from a file in the external cache named by the MD5 of its URL, or
 * through the image loader otherwise. A tap on a page passes the banner to JumpMethod.
 */
package com.daltaro.wenlvronghe.mvc.view.Main.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.daltaro.wenlvronghe.API.JumpMethod;
import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.HomeBannerBean;
import com.daltaro.wenlvronghe.mvc.view.Main.HomeActivity;
import com.daltaro.wenlvronghe.mvc.view.Main.fragment.HomeFragment;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.MD5Utils;

import java.io.File;
import java.util.ArrayList;

public class HomeAdAdapter extends PagerAdapter {

	private ArrayList<HomeBannerBean.DataInfo> ivlist;
	private HomeActivity context;
	private LayoutInflater inflater;
	private ArrayList<View> views = new ArrayList<View>();
	HomeFragment fragment;

	private Bitmap bm;
	private ViewGroup.LayoutParams lp;

	private int realNum, count;

	public HomeAdAdapter(HomeActivity context, ArrayList<HomeBannerBean.DataInfo> ivlist, HomeFragment fragment) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.fragment = fragment;
		// realNum keeps the count before padding and only decides whether the pager reports zero
		// pages.
		realNum = ivlist.size();
		if (ivlist.size() >= 3) {
			this.ivlist = ivlist;
		} else {
			// Pad short banner lists to four entries by repeating them
			this.ivlist = new ArrayList<HomeBannerBean.DataInfo>(4);
			// One banner becomes [a, a, a, a], and two become [a, b, a, b] through i % 2. An empty
			// list adds nothing.
			for (int i = 0; i < 4; i++) {
				if (i < ivlist.size())
					this.ivlist.add(ivlist.get(i));
				else if (ivlist.size() == 1)
					this.ivlist.add(ivlist.get(0));
				else if (ivlist.size() == 2)
					this.ivlist.add(ivlist.get(i % 2));
				else if (ivlist.size() == 3)
					this.ivlist.add(ivlist.get(i % 3));
			}
		}
		// views holds one page per padded entry, but instantiateItem inflates its own page and
		// uses views.size() only as the modulus.
		for (int i = 0; i < this.ivlist.size(); i++) {
			views.add(inflater.inflate(R.layout.item_home_banner, null, false));
		}

	}



	@Override
	public int getCount() {
		if (realNum == 0)
			return 0;
		else
			return Integer.MAX_VALUE;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup view, int position) {
		View v = inflater.inflate(R.layout.item_home_banner, null, false);
		ImageView iv = (ImageView) v.findViewById(R.id.firstguide_item_iv);

		// With two banners padded to four, position 1000001 maps to index 1000001 % 4 = 1, which
		// is banner b.
		String path = BitmapUtils.checkImgUrl(ivlist.get(position % views.size()).getAdvertImgUrl());
			String fileName = MD5Utils.MD5(path);
			File file = new File(context.getExternalCacheDir(), fileName);
			// A cached file is decoded straight from disk, and bm keeps only the most recently
			// decoded bitmap.
			if (file.exists()) {
				bm = BitmapFactory.decodeFile(file.toString());
				iv.setImageBitmap(bm);
			} else {
				MyApplication.imageLoader.displayImage(path, iv, MyApplication.imgOptions);
			}

		((ViewPager) view).addView(v);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				JumpMethod.homeSpaceBannerJumping(ivlist.get(position % views.size()), context);
			}
		});
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	View currentItem;

	public View getPrimaryItem() {
		return currentItem;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// Records the page the pager currently shows, which getPrimaryItem returns.
		currentItem = (View) object;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes notifyDataSetChanged drop and rebuild every page instead of keeping
		// the existing ones.
		return PagerAdapter.POSITION_NONE;
	}
}
