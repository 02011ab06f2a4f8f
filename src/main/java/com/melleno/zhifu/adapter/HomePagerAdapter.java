/*
 * Feeds prebuilt carousel pages to a ViewPager. Page i takes its image file id from urls[i] and
 * its ad id from web_urls[i], each appended to an API base URL. Images are downloaded on a
 * background thread and set through a main-looper handler. instantiateItem adds the page view
 * itself and returns it as the key, and destroyItem removes that same view.
 */
package com.melleno.zhifu.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melleno.zhifu.R;
import com.melleno.zhifu.activity.WebActivity;
import com.melleno.zhifu.net.MarketAPI1;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.List;

/**
 * 首页轮播：每页显示一张广告图片，点击打开广告详情
 */
public class HomePagerAdapter extends PagerAdapter {
	private final List<View> pages;
	private final Context context;
	private final String[] urls;
	private final String[] web_urls;
	/**
	 * The handler is bound to the main looper so that bitmaps decoded on worker threads are
	 * applied on the UI thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	/**
	 * Both arrays need at least as many entries as there are pages, since they are indexed by page
	 * position.
	 */
	public HomePagerAdapter(List<View> pages, Context context, String[] urls, String[] web_urls) {
		this.pages = pages;
		this.context = context;
		this.urls = urls;
		this.web_urls = web_urls;
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// This holds because instantiateItem returns the page view itself as its key.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View page = pages.get(position);
		ImageView image = page.findViewById(R.id.lunbo_image);
		// A page instantiated again after destroyItem keeps its drawable, so it is not downloaded
		// twice.
		if (image.getDrawable() == null) {
			loadImage(image, MarketAPI1.API_URLS[MarketAPI1.file_info] + urls[position]);
		}
		// Each listener captures its own position. For example, web_urls[0] = "11" opens the
		// ad_detail base URL plus "11", as CarouselTest expects.
		page.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, WebActivity.class);
				intent.putExtra("URL", MarketAPI1.API_URLS[MarketAPI1.ad_detail] + web_urls[position]);
				context.startActivity(intent);
			}
		});
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/** Downloads the image off the main thread and shows it once it has come. */
	private void loadImage(final ImageView image, final String url) {
		// Each image gets its own thread. When the stream cannot be decoded, decodeStream returns
		// null and nothing is posted.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null) {
						handler.post(new Runnable() {
							@Override
							public void run() {
								image.setImageBitmap(bitmap);
							}
						});
					}
				} catch (IOException e) {
					// the page stays without its image
				}
			}
		}).start();
	}
}
