/*
 * Wraps the shared Universal Image Loader instance. Constructing an ImageLoaderKit stores the
 * context and a fallback drawable id in static fields and initializes the loader; the static
 * methods then work from that shared state. The cache getters return a Bitmap synchronously and
 * fall back to the drawable when a remote image is not cached or cannot be decoded. The loadImage
 * variants first show the fallback and tag the target view with the URL. They then start a load
 * that is not bound to the view, and the listener applies the result only if the tag still
 * matches, optionally blurring it on a worker thread first.
 */
package com.obbelor.charge.tools;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.imageaware.NonViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageLoaderKit {
	private final static String TAG = ImageLoaderKit.class.getSimpleName();
	/**
	 * 1 << 20 = 1,048,576, the byte count of one mebibyte.
	 */
	private final static int M = 1 << 20;
    /**
     * Assigned by the constructor and read by getDefaultConfig and getContext, so an instance must
     * be built before the synchronous getters or the blur paths run.
     */
    private static Context context;
	private static List<String> uriSchemes;
	/**
	 * Fallback drawable id shared by every static loader; it holds 0 until the constructor assigns
	 * it.
	 */
	private static int defaultRes;
    public ImageLoaderKit(Context context,ImageLoaderConfiguration config,int defaultResId,String path){
    	ImageLoaderKit.context = context;
    	ImageLoaderKit.defaultRes=defaultResId;
    	try {
    		// The static context is assigned above before this call, because getDefaultConfig
    		// reads that field rather than a parameter.
    		if (config==null) {
				config = getDefaultConfig(path);
			}
            // If building the default config throws IOException, control jumps to the catch before
            // init, and the shared loader is left uninitialized.
            ImageLoader.getInstance().init(config);
        } catch (IOException e) {
        }
    }
    
    /**
     * Has the same effect as the static clearMemoryCache.
     */
    public void clear() {
    	ImageLoader.getInstance().clearMemoryCache();
    }
    
    private static Context getContext() {
		return context;
    }

    public static ImageLoaderConfiguration getDefaultConfig(String path) throws IOException{
    	 File cache = StorageUtils.getOwnCacheDirectory(context, path); 
    	 // Three download threads run at priority NORM_PRIORITY - 2 = 3. Memory keeps one size per
    	 // URI through weak references, and disk files are named by the MD5 of the URI. Connect
    	 // and read timeouts are 5 000 and 30 000 ms.
    	 return new ImageLoaderConfiguration.Builder(context)
		 .threadPoolSize(3)
		 .threadPriority(Thread.NORM_PRIORITY -2)
		 .denyCacheImageMultipleSizesInMemory()
		 .memoryCache(new WeakMemoryCache())
		 .diskCache(new LruDiscCache(cache,new Md5FileNameGenerator(), 0))
		 .defaultDisplayImageOptions(DisplayImageOptions.createSimple())
         .imageDownloader(new BaseImageDownloader(context, 5 * 1000, 30 * 1000)).writeDebugLogs()
         .build();
	}
    
    /**
     * Blocks the caller inside loadImageSync, so call it off the UI thread. An empty path returns
     * null here, unlike the Resources overload below.
     */
    public static Bitmap getBitmapFromCache(String urlOrlocalPath,int w, int h) {
    	if (TextUtils.isEmpty(urlOrlocalPath)) {
			return null;
		}
    	boolean isHave = true;
    	
    	ImageDownloader.Scheme s = ImageDownloader.Scheme.ofUri(urlOrlocalPath);
    	if (s == ImageDownloader.Scheme.HTTP || s == ImageDownloader.Scheme.HTTPS || s == ImageDownloader.Scheme.UNKNOWN) {
			// Memory is checked first, then the disk cache; a hit in either is enough.
			if (MemoryCacheUtils.findCachedBitmapsForImageUri(urlOrlocalPath,  ImageLoader.getInstance().getMemoryCache()).size() > 0) {
				isHave = true;
			}else if (DiskCacheUtils.findInCache(urlOrlocalPath, ImageLoader.getInstance().getDiskCache())  != null) {
				isHave = true;
			}else {
				isHave = false;
			}
    	}
    	if(isHave){
    		ImageSize targetSize =  new ImageSize(w, h);
    		Bitmap b = ImageLoader.getInstance().loadImageSync(urlOrlocalPath ,targetSize);
    		// A null result, for instance from a failed decode, is replaced by the fallback
    		// drawable.
    		if(b == null){
    			b = BitmapFactory.decodeResource(getContext().getResources(), defaultRes);
    		}
    		return b;
    	}else{
    		return BitmapFactory.decodeResource(getContext().getResources(), defaultRes);
    	}
	}
    
    /**
     * Same lookup as the overload above, except that an empty path decodes the fallback from res
     * instead of returning null. The later fallbacks still use the stored context's resources.
     */
    public static Bitmap getBitmapFromCache(Resources res,String urlOrlocalPath,int w, int h) {
    	if (TextUtils.isEmpty(urlOrlocalPath)) {
			return BitmapFactory.decodeResource(res, defaultRes);
		}
    	boolean isHave = true;
    	
    	ImageDownloader.Scheme s = ImageDownloader.Scheme.ofUri(urlOrlocalPath);
    	if (s == ImageDownloader.Scheme.HTTP || s == ImageDownloader.Scheme.HTTPS || s == ImageDownloader.Scheme.UNKNOWN) {
			if (MemoryCacheUtils.findCachedBitmapsForImageUri(urlOrlocalPath,  ImageLoader.getInstance().getMemoryCache()).size() > 0) {
				isHave = true;
			}else if (DiskCacheUtils.findInCache(urlOrlocalPath, ImageLoader.getInstance().getDiskCache())  != null) {
				isHave = true;
			}else {
				isHave = false;
			}
    	}
    	if(isHave){
    		ImageSize targetSize =  new ImageSize(w, h);
    		Bitmap b = ImageLoader.getInstance().loadImageSync(urlOrlocalPath ,targetSize);
    		if(b == null){
    			b = BitmapFactory.decodeResource(getContext().getResources(), defaultRes);
    		}
    		return b;
    	}else{
    		return BitmapFactory.decodeResource(getContext().getResources(), defaultRes);
    	}
	}
    
    /**
     * Passing 0 selects the stored defaultRes, which is shown while loading, on failure and for an
     * empty URI. Results are cached in memory and on disk as RGB_565, two bytes per pixel.
     */
    private static final DisplayImageOptions createImageOptions(int defaultResId) {
    	if(defaultResId == 0){
    		defaultResId = defaultRes;
    	}
    	DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
        	.showImageOnLoading(defaultResId)
        	.showImageOnFail(defaultResId)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.showImageForEmptyUri(defaultResId)
        	.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
        return imageOptions;
    }
         
	/**
	 * Built once during class initialization, before any constructor can assign defaultRes, so the
	 * id it reads is 0.
	 */
	private static DisplayImageOptions teamImageOption = createTeamImageOption();

	private static final DisplayImageOptions createTeamImageOption() {
		DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.showImageForEmptyUri(defaultRes)
		.showImageOnFail(defaultRes)
		.build();
		return imageOptions;
	}
	
	/**
	 * Prefixing the file scheme makes the loader read a local path; the view is bound directly and
	 * the config's default display options apply.
	 */
	public static void loadLocalImage(String imgPath,ImageView img) {
		ImageLoader.getInstance().displayImage("file:///"+imgPath ,img);
	}
	public static void loadDrawableImage(int drawableId,ImageView img) {
		ImageLoader.getInstance().displayImage("drawable://"+drawableId ,img);
	}
	/**
	 * Uses the stored fallback id and no callback.
	 */
	public static void loadImage(String url,ImageView img) {
		loadImage(url, img, defaultRes,null);
		
	}
	
	/**
	 * The defaultRes parameter hides the static field of the same name.
	 */
	public static void loadImage(String url,ImageView img,int defaultRes) {
		loadImage(url, img, defaultRes,null);
	}
	
	public static void loadImage(String url,ViewGroup layout,int defaultRes) {
		loadImage(url, layout, defaultRes, null);
	}
	
	public static void loadImage(Context context,final String url,final ImageView imageView,final int defaultRes,final boolean blur,final int radius,final Callback callback) {
		// The tag records the URL this view currently wants. The listener compares against it, so
		// if the view was reused for another URL in the meantime, the older result is dropped and
		// the view keeps what the newer load gives it.
		imageView.setTag(url);
		imageView.getTag();
		// Showing the fallback first keeps a reused view from displaying its previous image while
		// the load runs.
		imageView.setImageResource(defaultRes);
		// For an empty URL the fallback stays in place and the callback is never invoked.
		if (StringUtils.isEmpty(url)) {
			return;
		}
		// NonViewAware stops the loader from setting the view itself, so the listener alone
		// decides whether the result still applies.
		ImageLoader.getInstance().displayImage(url, new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP),  createImageOptions(defaultRes), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
				if (imageView.getTag()!=null && imageView.getTag().equals(url)) {
					if (loadedImage==null) {
						// An id of 0 is skipped, leaving the view as it is.
						if (defaultRes!=0) {
							imageView.setImageResource(defaultRes);
						}
					}else {
						if (blur) {
							// The blur runs on a new thread, and post hands the result back to the
							// view's UI thread, because views may only be changed there.
							new Thread(new Runnable() {
								@Override
								public void run() {
									final Bitmap blurredBitmap = ImageFilter.doBlur(getContext(), BitmapCompressor.compressBitmap(loadedImage, 100), radius, loadedImage.getWidth(), loadedImage.getHeight());
									imageView.post(new Runnable() {
										@Override
										public void run() {
											imageView.setImageBitmap(blurredBitmap);
										}
									});
								}
							}).start();
						}else {
							imageView.setImageBitmap(loadedImage);
						}
					}
				}
				// Runs after every completed load, including a null bitmap or a stale tag, and
				// reports to the callback this load was given.
				if (callback!=null) {
					callback.succeed(url);
				}
			}
		});
	}
	
	/**
	 * Same flow as the blurring overload, with the bitmap set directly in the listener.
	 */
	public static void loadImage(String url,final ImageView img,final int defaultRes,final Callback callback) {
		img.setTag(url);
		img.getTag();
		img.setImageResource(defaultRes);
		if (StringUtils.isEmpty(url)) {
			return;
		}
		ImageLoader.getInstance().displayImage(url, new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP), createImageOptions(defaultRes), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (img.getTag()!=null && img.getTag().equals(url)) {
					if (loadedImage==null) {
						if (defaultRes!=0) {
							img.setImageResource(defaultRes);
						}
					}else {
						img.setImageBitmap(loadedImage);
					}
				}
				if (callback!=null) {
					callback.succeed(url);
				}
			}
		});
	}
	
	/**
	 * A background variant that always blurs: the bitmap is compressed, scaled to w by h, blurred
	 * with radius, then posted as the layout background.
	 */
	public static void loadImage(String url,final ViewGroup layout,final int defaultRes,final int radius,final int w,final int h,final Callback callback) {
		layout.setTag(url);
		layout.getTag();
		layout.setBackgroundResource(defaultRes);
		if (StringUtils.isEmpty(url)) {
			return;
		}
		ImageLoader.getInstance().displayImage(url, new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP), createImageOptions(defaultRes), new SimpleImageLoadingListener() {
			@Override
			public void onLoadingComplete(String imageUri, View view, final Bitmap loadedImage) {
				if (layout.getTag()!=null && layout.getTag().equals(url)) {
					if (loadedImage==null) {
						if (defaultRes!=0) {
							layout.setBackgroundResource(defaultRes);
						}
					}else {
						// Compress, scale and blur off the UI thread, then set the background on it
						new Thread(new Runnable() {
							@Override
							public void run() {
								Bitmap bitmap = BitmapCompressor.compressBitmap(loadedImage, 100);
								// createScaledBitmap ignores aspect ratio, so a 400×400 source
								// with w=200 and h=100 becomes 200×100, squashed to half its
								// height.
								bitmap =Bitmap.createScaledBitmap(bitmap, w, h, true);
								final Bitmap blurredBitmap = ImageFilter.doBlur(getContext(),bitmap, radius,w,h);
								layout.post(new Runnable() {
									@Override
									public void run() {
										layout.setBackgroundDrawable(new BitmapDrawable(blurredBitmap));
									}
								}); 
							}
						}).start();
					}
				}
				if (callback!=null) {
					callback.succeed(url);
				}
			}
		});
	}
	
	/**
	 * Unblurred background variant: the loaded bitmap is wrapped directly as the layout
	 * background.
	 */
	public static void loadImage(String url,final ViewGroup layout,final int defaultRes, final Callback callback) {
		layout.setTag(url);
		layout.getTag();
		layout.setBackgroundResource(defaultRes);
		if (StringUtils.isEmpty(url)) {
			return;
		}
		ImageLoader.getInstance().displayImage(url, new NonViewAware(new ImageSize(0, 0), ViewScaleType.CROP), createImageOptions(defaultRes), new SimpleImageLoadingListener() {
			
			@Override
			public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
				if (layout.getTag()!=null && layout.getTag().equals(url)) {
					if (loadedImage==null) {
						if (defaultRes!=0) {
							layout.setBackgroundResource(defaultRes);
						}
					}else {
						layout.setBackgroundDrawable(new BitmapDrawable(loadedImage));
					}
				}
				if (callback!=null) {
					callback.succeed(url);
				}
			}
		});
	}
	
	/**
	 * Deletes the shared loader's cached files on disk.
	 */
	public static void clearDiscCache() {
		ImageLoader.getInstance().clearDiscCache();
	}
	public static void clearMemoryCache() {
		ImageLoader.getInstance().clearMemoryCache();
	}
	
	/**
	 * Called only from onLoadingComplete. The listener's failure and cancel methods are not
	 * overridden, so no call is made in those cases.
	 */
	public static interface Callback{
		public void succeed(String url);
	}
}
