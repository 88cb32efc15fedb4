/*
 * Binds place entries to rows in one of three layouts, chosen by the type given at construction,
 * and fills each row with the place name and image. Types 1 and 2 let the shared image loader
 * display the image directly. Type 3 loads the bitmap itself, crops it to a rounded square and
 * sizes the image view to a third of the window, finding that view in the owning activity's mGv2
 * grid. setDataChange swaps in a new list and redraws.
 */
package com.daltaro.wenlvronghe.mvc.view.Main.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltaro.wenlvronghe.R;
import com.daltaro.wenlvronghe.application.MyApplication;
import com.daltaro.wenlvronghe.entity.AreaListBean;
import com.daltaro.wenlvronghe.mvc.view.Main.AreaListActivity;
import com.daltaro.wenlvronghe.util.BitmapUtils;
import com.daltaro.wenlvronghe.util.DisplayUtil;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.ArrayList;

public class AreaListAdapter extends BaseAdapter {
	AreaListActivity context;
	ArrayList<AreaListBean.DataInfo> list;
	LayoutInflater inflater;
	int type;

	/**
	 * A null list becomes an empty one here and in setDataChange, so getCount and getView always
	 * have a list to read.
	 */
	public AreaListAdapter(AreaListActivity context, ArrayList<AreaListBean.DataInfo> list, int type) {
		this.context = context;
		if (list != null)
			this.list = list;
		else
			this.list = new ArrayList<>();
		inflater = LayoutInflater.from(context);
		this.type = type;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AreaListBean.DataInfo getItem(int position) {
		return this.list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A fresh row is inflated on every call for types 1 to 3, so the recycled view passed in
		// is not reused; for any other type the passed view is used as it is.
		if (type == 1) {
			view = inflater.inflate(R.layout.item_app_arealist1, null);
		} else if (type == 2) {
			view = inflater.inflate(R.layout.item_app_arealist2, null);
		} else if (type == 3) {
			view = inflater.inflate(R.layout.item_app_arealist3, null);
		}
		AreaListBean.DataInfo bean = list.get(position);
		((TextView) view.findViewById(R.id.tv)).setText(bean.getPlaceName());
		if (type == 3) {
			((ImageView) view.findViewById(R.id.iv)).setTag(bean.getPlaceImgUrl());
			MyApplication.imageLoader.loadImage(BitmapUtils.checkImgUrl(bean.getPlaceImgUrl()),
					new ImageLoadingListener() {
						@Override
						public void onLoadingStarted(String uri, View view) {
						}

						@Override
						public void onLoadingFailed(String uri, View view, FailReason reason) {}

						@Override
						public void onLoadingComplete(String url, View view, Bitmap bitmap) {
							ImageView img = (ImageView) context.mGv2.findViewWithTag(url);
							if(bitmap!=null&&img!=null){
							// The square side is the shorter edge, so an 800x600 bitmap is cropped
							// to 600x600 around its centre before its corners are rounded.
							bitmap = BitmapUtils.centerSquareScaleBitmap(bitmap,
									bitmap.getWidth() > bitmap.getHeight() ? bitmap.getHeight() : bitmap.getWidth());
							bitmap = BitmapUtils.getRoundedCornerBitmap(bitmap);
							int windowWidth = MyApplication.sharepref.getInt("windowWidth", 1080);
							ViewGroup.LayoutParams lp = img.getLayoutParams();
							// Three equal squares share the window width minus 40dp. With the 1080
							// default and 40dp converting to 120px, each side is (1080 - 120) / 3
							// = 320px.
							lp.width = (windowWidth - DisplayUtil.dip2px(context, 40.0F)) / 3;
							lp.height = lp.width;
							img.setLayoutParams(lp);
							img.setImageBitmap(bitmap);
							}
						}

						@Override
						public void onLoadingCancelled(String uri, View view) {
						}
					});
		} else {
			ImageView iv = (ImageView) view.findViewById(R.id.iv);
			MyApplication.imageLoader.displayImage(BitmapUtils.checkImgUrl(bean.getPlaceImgUrl()), iv,
					MyApplication.imgOptions);
		}
		return view;
	}

	public void setDataChange(ArrayList<AreaListBean.DataInfo> list) {
		if (list != null)
			this.list = list;
		else
			this.list = new ArrayList<>();
		notifyDataSetChanged();
	}
}
