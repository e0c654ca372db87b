/*
 * Loads bitmaps into ImageViews through a memory LruCache, a disk cache and one background
 * HandlerThread. On the main thread, displayImage shows a placeholder and tags the view with its
 * url. A memory hit is then set at once; otherwise an ImageRef is pushed onto a stack, and
 * sendRequest pops one ref at a time while the loader is idle, posts it as MSG_REQUEST and records
 * it in mRequestQueue. The loader decodes local files or reads the disk cache, falls back to
 * downloading, fills both caches and replies MSG_REPLY with the bitmap or null. The main-thread
 * handler pairs that reply with the head of mRequestQueue, sets the image only if the view's tag
 * still matches, marks the loader idle and sends the next request.
 */
package com.xf.lygr.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.xf.lygr.app.DemoApplication;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Queue;
import java.util.Stack;

/**
 * Singleton obtained through from(). Its stack, request queue and idle flag are touched by
 * sendRequest and the reply handler, while isFromNet is also written by the loader thread.
 */
public class ImageManager2 {

	/**
	 * 图片缓存的内存缓存（最大为应用可用内存的1/8，且不超过4M）
	 */
	public LruCache<String, Bitmap> mMemoryCache;
	/**
	 * 图片磁盘缓存（默认最大缓存20M）
	 */
	public DiskLruCache mDiskCache;
	/**
	 * 缓存图片和加载图片的内部类
	 */
	class ImageRef {
		// ImageView对象，即在哪个ImageView上显示图片
		ImageView imageView;
		// 网络下载地址（网络图片）
		String url;
		// 本地路径（本地图片）
		String filePath;
		// 加载中或加载失败时，imageView显示的图片
		int resId;
		// 生成缩略图用
		int width = 0;
		/**
		 * A width or height of 0 means full size: every size check treats either being 0 as no
		 * thumbnail. A nonzero pair is also appended to the url to form the cache key.
		 */
		int height = 0;

		ImageRef(ImageView view, String url, String filePath, int resId) {
			this.imageView = view;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
		}
	
		ImageRef(ImageView view, String url, String filePath, int resId,
				int width, int height) {
			this.imageView = view;
			this.url = url;
			this.filePath = filePath;
			this.resId = resId;
			this.width = width;
			this.height = height;
		}
	}
	/**
	 * 图片显示层的图片引用队列(采用栈的方式)
	 */
	private Stack<ImageRef> mImageQueue = new Stack<ImageRef>();
	/**
	 * 请求队列
	 */
	private Queue<ImageRef> mRequestQueue = new LinkedList<ImageRef>();

	/**
	 * 图片加载线程的Handler
	 */
	private Handler mImageLoaderHandler;
	/**
	 * 标识图片加载线程是否空闲（false:正忙, true:空闲）
	 */
	private boolean mImageLoaderIdle = true;
	/**
	 * 标识图片是否是从网上获取的
	 */
	private boolean isFromNet = true;

	/**
	 * Created once by from() and then kept. myapp holds the application context whose cache
	 * directory urlToFilePath reads, so from() must run before urlToFilePath.
	 */
	private static ImageManager2 imageManager;
	private static DemoApplication myapp;
	
	/**
	 * Constructor of <code>ImageManager2</code>.
	 * 
	 * @param context
	 */
	private ImageManager2(Context context) {
		// 最大缓存使用应用程序的1/8
		int memClass = ((ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// getMemoryClass is in megabytes. The cap bounds the cache at 4 MB: memClass 64 becomes
		// 32, and 1024*1024*32/8 = 4,194,304 bytes, while memClass 16 gives 2,097,152.
		if (memClass > 32) {
			memClass = 32;
		}
		int maxSize = 1024 * 1024 * memClass / 8;
		mMemoryCache = new LruCache<String, Bitmap>(maxSize) {
			@Override
			protected int sizeOf(String key, Bitmap value) {

				// Entries are measured in bytes, so maxSize is a byte budget; a 100x100 ARGB_8888
				// bitmap has 400 row bytes and counts as 40,000.
				return value.getRowBytes() * value.getHeight();
			}
		};
		/**
		 * 磁盘缓存20M
		 */
		mDiskCache = DiskLruCache.openCache(context,
				DiskLruCache.getDiskCacheDir(context, DISK_CACHE_SUBDIR),
				DISK_CACHE_SIZE);

	}

	/**
	 * 获取单例，只能在UI线程调用
	 * 
	 * @param context
	 * @return
	 */
	public static ImageManager2 from(Context context) {
		/** isMainThread. */
		if (Looper.getMainLooper() != Looper.myLooper()) {
			// Any thread whose looper is not the main looper gets this exception. This also
			// ensures mImageManagerHandler, built in the constructor with the no-argument
			// Handler(), binds to the main looper.
			throw new RuntimeException("Cannot instantiate outside UI thread.");
		}
		if (null == myapp) {
			myapp = (DemoApplication) context.getApplicationContext();
		}
		if (null == imageManager) {
			// Built from the application context rather than the caller's context.
			imageManager = new ImageManager2(myapp);
		}
		return imageManager;
	}

	/**
	 * 显示图片
	 * 
	 * @param imageView
	 *            显示图片的ImageView控件
	 * @param url
	 *            显示图片的网络地址
	 * @param resId
	 *            默认显示的图片
	 */
	public void displayImage(ImageView imageView, String url, int resId) {
		if ((imageView == null))
			return;
		// 设置tag主要是为了Adapter中图片错位问题（getView）
		if (imageView.getTag() != null && imageView.getTag().toString().equals(url))
			return;
		// Reached only when the tag differs from url, so a repeated bind of the same url keeps its
		// image without a placeholder flash. A negative resId skips this step. Otherwise the
		// placeholder becomes the background only if none is set, and the foreground is cleared so
		// a recycled view drops its old picture.
		if (resId>=0) {
			if (null == imageView.getBackground()) {
				imageView.setBackgroundResource(resId);
			}
			imageView.setImageDrawable(null);
		}
		// A null or empty url stops here, after the placeholder is shown and without changing the
		// tag.
		if ((url == null) || url.equals("")) {
			return;
		}
		//这里必须设置，否则上述逻辑中图片会错位
		imageView.setTag(url);

		/**
		 * 内存缓存总是最优先的
		 */
		Bitmap bitmap = mMemoryCache.get(url);
		// 内存命中，直接显示图片
		if (bitmap != null) {
			// Memory hits are shown without the cross-fade.
			setImageBitmap(imageView, bitmap, false);
			return;
		}
		// A url containing no '.' maps to null and is dropped. The queued ref keeps filePath, but
		// the loader works from url.
		String filePath = urlToFilePath(url);
		if ((filePath == null))
			return;
		// 内存未命中，将信息放入队列中
		queueImage(new ImageRef(imageView, url, filePath, resId));
	}

	/**
	 * 显示图片(可以带缩图的宽高)
	 * 
	 * @param imageView
	 *            显示图片的ImageView控件
	 * @param url
	 *            显示图片的网络地址
	 * @param resId
	 *            默认显示的图片
	 * @param width
	 *            缩略图宽
	 * @param height
	 *            缩略图高
	 */
	public void displayImage(ImageView imageView, String url, int resId,
			int width, int height) {
		// Unlike the three-argument overload, there is no early return when the tag already equals
		// url, so every call reaches the lookup or queues a load.
		if ((imageView == null))
			return;

		if (resId >= 0) {
			if (null == imageView.getBackground())
				imageView.setBackgroundResource(resId);
			imageView.setImageDrawable(null);
		}
		if ((url == null) || url.equals(""))
			return;
		// 设置tag主要是为了Adapter中图片错位问题（getView）
		imageView.setTag(url);
		/**
		 * 内存缓存总是最优先的
		 */
		Bitmap bitmap = mMemoryCache.get(url);
		// 内存命中
		if (bitmap != null) {
			setImageBitmap(imageView, bitmap, false);
			return;
		}

		String filePath = urlToFilePath(url);
		if ((filePath == null))
			return;
		// 内存未命中
		queueImage(new ImageRef(imageView, url, filePath, resId, width, height));
	}

	/**
	 * 将请求推入请求队列，发送消息给加载线程
	 * 
	 * @param imageRef
	 */
	public void queueImage(ImageRef imageRef) {
		// 在接收新的图片之前，删除当前ImageView正在等待的图片请求
		Iterator<ImageRef> iterator = mImageQueue.iterator();
		// Drops pending requests for the same ImageView, compared by reference, so a recycled cell
		// loads only its latest url. The request already sent to the loader is not in this stack.
		while (iterator.hasNext()) {
			ImageRef ref = iterator.next();
			if (ref.imageView == imageRef.imageView) {
				iterator.remove();
			}
		}
		// Stack order serves the newest request first.
		mImageQueue.push(imageRef);
		sendRequest();
	}

	/**
	 * 创建加载线程，判断线程是否空闲，从请求队列中获取请求执行下列操作 1, 尝试从磁盘缓存中命中图片. 2, 失败，从网络下载.
	 * 3, 图片操作，放入缓存. 4, 进入MSG_REPLY消息循环.
	 */
	private void sendRequest() {

		// The loader thread is created on the first request and reused afterwards.
		if (mImageLoaderHandler == null) {
			HandlerThread imageLoaderThread = new HandlerThread("image_loader");
			imageLoaderThread.start();
			mImageLoaderHandler = new ImageLoaderHandler(imageLoaderThread.getLooper());
		}

		// At most one request is in flight. The flag is cleared here and set again by the
		// main-thread reply handler, which then calls back here for the next ref.
		if (mImageLoaderIdle && mImageQueue.size() > 0) {
			final ImageRef imageRef = mImageQueue.pop();
			final Message message = mImageLoaderHandler.obtainMessage(MSG_REQUEST, imageRef);
			mImageLoaderHandler.sendMessage(message);

			mImageLoaderIdle = false;
			// Kept in send order so the reply handler can pair the returned bitmap with its
			// ImageView.
			mRequestQueue.add(imageRef);

		}
	}

	/**
	 * Runs on the image_loader thread and reports finished requests to the main thread as
	 * MSG_REPLY, carrying a bitmap or null.
	 */
	class ImageLoaderHandler extends Handler {

		public ImageLoaderHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message message) {
			if (null == message) return;
			Bitmap bitmap = null;
			switch (message.what) {
			case MSG_REQUEST:
				// A missing or foreign payload still reaches the reply with a null bitmap, so the
				// main thread dequeues the request and the loader becomes idle.
				if ((message.obj == null) || !(message.obj instanceof ImageRef))
					break;
				ImageRef imageRef = ((ImageRef) message.obj);
				String urlString = imageRef.url;
				if (urlString == null)
					return;
				/**
				 * 本地图片直接解码，否则在磁盘缓存中查找
				 */
				if (urlString.toLowerCase().contains("sdcard")
						|| urlString.toLowerCase().contains("storage")) {
					// Urls containing "sdcard" or "storage", in any case, are decoded as local
					// files and bypass the disk cache. The first decode reads only the dimensions.
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 1;
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(urlString, opts);
					// Integer division sets the sample size. A 4000x3000 image gives 48,000,000 /
					// 2,000,000 = 24, and sqrt truncates to 4, so it decodes at 1000x750. An
					// 800x600 image gives 0, which BitmapFactory treats as 1.
					opts.inSampleSize = (int) Math.sqrt(opts.outHeight * opts.outWidth * 4 / 2000000);
					opts.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeFile(urlString, opts);
					if (imageRef.width != 0 && imageRef.height != 0) {
						// OPTIONS_RECYCLE_INPUT recycles the full decoded bitmap once the centred,
						// cropped thumbnail exists.
						bitmap = ThumbnailUtils.extractThumbnail(bitmap,
								imageRef.width, imageRef.height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
							isFromNet = true;
					}
				} else {
					// A sized request keys on url + width + height, so a url ending "a.jpg" at
					// 120x80 becomes "...a.jpg12080". The memory cache below uses the same key.
					bitmap = mDiskCache.get(imageRef.width != 0 && imageRef.height != 0 ? urlString + imageRef.width + imageRef.height : urlString);
				}
				/**
				 * 命中则放入内存缓存，否则去网络加载图片
				 */
				if (bitmap != null) {
					// Local and disk hits are added to memory only if absent, then reported
					// without touching the network.
					if (imageRef.width == 0 || imageRef.height == 0) {
						// if miss, put into memory cache, then display
						if (mMemoryCache.get(urlString) == null)
							mMemoryCache.put(urlString, bitmap);
					} else {

						if (mMemoryCache.get(urlString + imageRef.width + imageRef.height) == null)
							mMemoryCache.put(urlString + imageRef.width + imageRef.height, bitmap);
					}
					break;
				}

				try {
					byte[] data = loadByteArrayFromNetwork(urlString);
					if (data == null)
						break;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inSampleSize = 1;
					opts.inJustDecodeBounds = true;
					BitmapFactory.decodeByteArray(data, 0, data.length, opts);
					// A download over 1,200,000 bytes at 4 bytes per pixel decodes at half width
					// and height. For example, 640x480 gives 1,228,800, so sample size 2 yields
					// 320x240.
					if (opts.outHeight * opts.outWidth * 4 > 1200000) {
						
						opts.inSampleSize = 2;
					}
					opts.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
					/** 存在宽高的情况，生成缩略图 */
					if (imageRef.width != 0 && imageRef.height != 0) {
						bitmap = ThumbnailUtils.extractThumbnail(bitmap, imageRef.width,
										imageRef.height,ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
					}
				} catch (OutOfMemoryError e) {
					// An out-of-memory decode reports null, so the view keeps its placeholder.
					bitmap = null;
					break;
				}

				// Stored on disk and in memory under the same key rules as the lookup. If a write
				// runs out of memory, the error is ignored and the bitmap is still reported.
				if (bitmap != null && urlString != null) {
					try {
						// 磁盘 和 内存缓存这张图片
						if (imageRef.width != 0 && imageRef.height != 0) {
							/**
							 * 磁盘缓存有宽高的图片
							 */
							mDiskCache.put(urlString + imageRef.width + imageRef.height, bitmap);
							/**
							 * 内存缓存，有宽高的图片
							 */
							mMemoryCache.put(urlString + imageRef.width + imageRef.height, bitmap);
						} else {
							/**
							 * 磁盘缓存没有宽高的图片
							 */
							mDiskCache.put(urlString, bitmap);
							/**
							 * 内存缓存，没有宽高的图片
							 */
							mMemoryCache.put(urlString, bitmap);
						}
						// Tells the main thread to cross-fade this result.
						isFromNet = true;
					} catch (OutOfMemoryError e) {
						/** do nothing */
					}
				}
				break;
			case MSG_STOP:
				// Quits the loader looper and sends no reply; the default case sends none either.
				Looper.myLooper().quit();
				return;
			default:
				return;
			}

			if (mImageManagerHandler != null) {
				final Message reply = mImageManagerHandler.obtainMessage(MSG_REPLY, bitmap);
				mImageManagerHandler.sendMessage(reply);
			}
		}
	}

	/**
	 * 主线程的Handler，即接收并执行MSG_REPLY逻辑
	 */
	private Handler mImageManagerHandler = new Handler() {
		// Runs on the main looper because the field is initialised in the constructor, which
		// from() allows only on the UI thread.
		@Override
		public void handleMessage(Message message) {
			if (message != null) {
				if (MSG_REPLY == message.what) {

					// The head is the request this reply answers, because sendRequest adds each
					// ref it dispatches and sends one at a time. remove() throws if the queue is
					// empty.
					final ImageRef imageRef = mRequestQueue.remove();
					if (null != imageRef && null != imageRef.imageView && null != imageRef.imageView.getTag() && null != imageRef.url) {
						if ((message.obj != null) && (message.obj instanceof Bitmap)) {
							// 对从网络获取的数据的处理
							Bitmap bitmap = (Bitmap) message.obj;
							// 这个判断是为了防止在ListView或GridView滑动中图片放置错位
							if (imageRef.url.equals((String) imageRef.imageView.getTag())) {
								// Shown only while the view's tag still equals the request url; a
								// view rebound in the meantime keeps its newer state. isFromNet
								// selects the cross-fade and is cleared after use.
								setImageBitmap(imageRef.imageView, bitmap, isFromNet);
								isFromNet = false;
							}

						}
					}

				}
			}
			// 标记线程空闲
			mImageLoaderIdle = true;
			// 发送请求
			if (mImageLoaderHandler != null) {
				// Every message here marks the loader idle, then the next stacked ref, if any, is
				// sent.
				sendRequest();
			}
		}
	};

	private static final String DISK_CACHE_SUBDIR = "thumbnails";
	/**
	 * 1024 * 1024 * 20 = 20,971,520 bytes.
	 */
	private static final int DISK_CACHE_SIZE = 1024 * 1024 * 20;

	/**
	 * MSG_REQUEST goes to the loader thread, MSG_REPLY to the main handler, and MSG_STOP ends the
	 * loader.
	 */
	private static final int MSG_REQUEST = 1;
	private static final int MSG_REPLY = 2;
	private static final int MSG_STOP = 3;


	/**
	 * 给ImageView设置图片的方法
	 * 
	 * @param imageView
	 * @param bm
	 * @param animate
	 */
	private void setImageBitmap(ImageView imageView, Bitmap bm, boolean animate) {
		// The animated path cross-fades from transparent to the bitmap over 300 ms; memory hits
		// pass false and set the bitmap directly.
		if (animate) {
			final Drawable[] arrayDrawable = new Drawable[2];
			arrayDrawable[0] = new ColorDrawable(Color.TRANSPARENT);
			arrayDrawable[1] = new BitmapDrawable(bm);
			final TransitionDrawable transitionDrawable = new TransitionDrawable(arrayDrawable);
			transitionDrawable.setCrossFadeEnabled(true);
			imageView.setImageDrawable(transitionDrawable);
			transitionDrawable.startTransition(300);
		} else {
			imageView.setImageBitmap(bm);
		}
	}

	/**
	 * 
	 * 将图片的网络地址转换为手机缓存图片的路径
	 * 
	 * @param urlString
	 * @return
	 */
	public String urlToFilePath(String urlString) {
		// The suffix starts at the last '.'. A url ending "/photo.jpg" yields the cache directory,
		// "/", MD5.Md5 of the whole url and ".jpg". A null url throws here.
		int dirIndex = urlString.lastIndexOf('.');
		// 无效图片类型
		if (dirIndex == -1) {
			return null;
		}
		return myapp.getCacheDir().toString() + "/" + MD5.Md5(urlString) + urlString.substring(dirIndex);
	}

	/**
	 * 网络请求，当前未实现，始终返回null
	 * 
	 * @param urlString
	 * @return
	 */
	private byte[] loadByteArrayFromNetwork(String urlString) {
		return null;
	}

	/**
	 * 停止工作，清空请求队列
	 */
	public void stop() {
		// Clear the image request queue.
		mImageQueue.clear();

	}

}
