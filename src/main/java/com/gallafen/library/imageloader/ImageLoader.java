/*
 * Starts Glide image loads for ImageViews, bitmap callbacks and cache preloads, and reads the
 * pixel size of local pictures and videos. The static helpers build each Glide request directly,
 * and most of them return early when the view's context is a destroyed Activity. Builder and
 * RequestBuilder collect settings in fields instead. start checks those settings and passes the
 * builder to loadImageByGlide, which turns the numeric codes into Glide options in a fixed order
 * and then preloads or calls into. getImageSize is separate from Glide: it reads the size on the
 * calling thread and hands it to a callback.
 */
package com.gallafen.library.imageloader;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.lang.ref.WeakReference;

import jp.wasabeef.glide.transformations.CropCircleTransformation;
import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

public class ImageLoader {

	/**
	 * The bitmap request is bound to the view's context, so Glide ties its lifetime to that
	 * screen; getBitmap and getBitmapForCenterCrop both start from it.
	 */
	public static GlideRequest<Bitmap> getBitmapRequest(View view) {
		return GlideApp.with(view.getContext()).asBitmap();
	}

	public static void loadGif(Object targetUri, ImageView imageView) {
		// Glide refuses to start a load for a destroyed Activity by throwing, so the call returns
		// early instead, and nothing is shown or reported.
		if (isActivityDestroyed(imageView.getContext())) {
			return;
		}
		// DATA caches the fetched source data on disk rather than a decoded or transformed result.
		GlideApp.with(imageView.getContext())
				.load(targetUri)
				.diskCacheStrategy(DiskCacheStrategy.DATA)
				.into(imageView);
	}

	/** The float order row's form (OrderCombView): the image at url, with no placeholder. */
	public static void display(String url, ImageView imageView) {
		loadImage(url, 0, 0, imageView);
	}

	/**
	 * A resource id of 0 for defaultPic or errorPic means Glide shows no placeholder or error
	 * image; display and the two-argument loadImage rely on that.
	 */
	public static void loadImage(Object targetUri, int defaultPic, int errorPic, ImageView imageView) {
		if (isActivityDestroyed(imageView.getContext())) {
			return;
		}
		GlideApp.with(imageView.getContext())
				.load(targetUri)
				.placeholder(defaultPic)
				.error(errorPic)
				.into(imageView);
	}

	/**
	 * Glide uses these dimensions instead of waiting for the view to be measured.
	 */
	public static void loadImageWithSize(Object targetUri, int width, int height, int defaultPic, int errorPic, ImageView imageView) {
		if (isActivityDestroyed(imageView.getContext())) {
			return;
		}
		GlideApp.with(imageView.getContext())
				.load(targetUri)
				.placeholder(defaultPic)
				.error(errorPic)
				.override(width, height)
				.into(imageView);
	}

	public static void loadUserCircleAvatar(Object targetUri, ImageView imageView) {
		if (isActivityDestroyed(imageView.getContext())) {
			return;
		}
		// The same avatar drawable serves as both placeholder and error image, so a failed load
		// looks the same as one still running.
		int defaultAvatar = R.drawable.icon_default_avatar;
		loadCircleImage(targetUri, defaultAvatar, defaultAvatar, imageView);
	}

	public static void loadCircleImage(Object targetUri, int defaultPicRes, int errorPicRes, ImageView imageView) {
		if (isActivityDestroyed(imageView.getContext())) {
			return;
		}
		// dontAnimate drops the default fade, and CropCircleTransformation crops the decoded image
		// to a circle before it reaches the view.
		GlideApp.with(imageView.getContext())
				.load(targetUri)
				.placeholder(defaultPicRes)
				.error(errorPicRes)
				.dontAnimate()
				.transform(new CropCircleTransformation())
				.into(imageView);
	}

	/** The same as loadRoundImage(targetUri, radius, imageView), under the names some rows call. */
	public static void loadRoundCornerImage(Object targetUri, int radius, ImageView imageView) {
		loadRoundImage(targetUri, radius, imageView);
	}

	/**
	 * Another name for loadRoundImage(targetUri, radius, imageView).
	 */
	public static void loadRoundedImage(Object targetUri, int radius, ImageView imageView) {
		loadRoundImage(targetUri, radius, imageView);
	}

	/** A rounded picture in a view already laid out at width x height. */
	public static void loadRoundImage(Object targetUri, int radius, ImageView imageView, int width, int height) {
		// width and height are not passed on, so the request takes its size from the view, as the
		// three-argument form does.
		loadRoundImage(targetUri, radius, imageView);
	}

	/** The size of a local picture, or of a video's frames, to the callback; 0 x 0 when unreadable. */
	public static void getImageSize(Context context, String path, SizeCallback callback) {
		android.graphics.BitmapFactory.Options bounds = new android.graphics.BitmapFactory.Options();
		// With inJustDecodeBounds only the header is read and no pixels are allocated; decodeFile
		// then fills outWidth and outHeight, which are -1 when the file cannot be decoded.
		bounds.inJustDecodeBounds = true;
		android.graphics.BitmapFactory.decodeFile(path, bounds);
		// Clamping turns that -1 into 0, the value tested below.
		int width = Math.max(bounds.outWidth, 0);
		int height = Math.max(bounds.outHeight, 0);
		// A width of 0 means no picture header was found, so the path is tried as a video; for
		// example, a clip whose metadata gives 1920 and 1080 yields 1920 x 1080.
		if (width == 0 && path != null) {
			android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
			try {
				retriever.setDataSource(path);
				width = parseInt(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
				height = parseInt(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
			} catch (RuntimeException e) {
				width = 0;
				height = 0;
			} finally {
				// release runs on every path so the retriever's native resources are freed; a
				// failure here is ignored because the size is already settled.
				try {
					retriever.release();
				} catch (Exception ignored) {
				}
			}
		}
		// The callback runs on the calling thread before getImageSize returns.
		if (callback != null) {
			callback.onSizeLoaded(width, height);
		}
	}

	/**
	 * Metadata values arrive as text; null or non-numeric text, such as an absent key, gives 0
	 * rather than an exception.
	 */
	private static int parseInt(String text) {
		try {
			return text == null ? 0 : Integer.parseInt(text);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Receives the measured size, which is 0 x 0 when neither reading succeeded.
	 */
	public interface SizeCallback {
		void onSizeLoaded(int imageWidth, int imageHeight);
	}

	public static void loadRoundImage(Object targetUri, int radius, ImageView imageView) {
		if (isActivityDestroyed(imageView.getContext())) {
			return;
		}
		// Rounds all four corners, with no margin and no placeholder or error image.
		loadRoundImage(targetUri, radius, RoundedCornersTransformation.CornerType.ALL, 0, 0, imageView);
	}

	/**
	 * Overload resolution matters here: four arguments pick this corner-code form and five pick
	 * the placeholder form below, so loadRoundImage(uri, 8, 3, view) rounds the left corners by 8.
	 */
	public static void loadRoundImage(Object targetUri, int radius, int cornerType, ImageView imageView) {
		loadRoundImage(targetUri, radius, cornerType, 0, 0, imageView);
	}

	public static void loadRoundImage(Object targetUri, int radius, int defaultPicRes, int errorPicRes, ImageView imageView) {
		loadRoundImage(targetUri, radius, RoundedCornersTransformation.CornerType.ALL, defaultPicRes, errorPicRes, imageView);
	}

	public static void loadRoundImage(Object targetUri, int radius, int cornerType, int defaultPicRes, int errorPicRes, ImageView imageView) {
		RoundedCornersTransformation.CornerType imageCornerType;
		// Codes 1 to 8 map to TOP, BOTTOM, LEFT, RIGHT and the four single corners, while 0 and
		// any other value round all corners. getCornerType holds the same table, so the two must
		// change together.
		switch (cornerType) {
			case 1:
				imageCornerType = RoundedCornersTransformation.CornerType.TOP;
				break;
			case 2:
				imageCornerType = RoundedCornersTransformation.CornerType.BOTTOM;
				break;
			case 3:
				imageCornerType = RoundedCornersTransformation.CornerType.LEFT;
				break;
			case 4:
				imageCornerType = RoundedCornersTransformation.CornerType.RIGHT;
				break;
			case 5:
				imageCornerType = RoundedCornersTransformation.CornerType.TOP_LEFT;
				break;
			case 6:
				imageCornerType = RoundedCornersTransformation.CornerType.TOP_RIGHT;
				break;
			case 7:
				imageCornerType = RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
				break;
			case 8:
				imageCornerType = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
				break;
			default:
				imageCornerType = RoundedCornersTransformation.CornerType.ALL;
		}

		loadRoundImage(targetUri, radius, imageCornerType, defaultPicRes, errorPicRes, imageView);
	}

	public static void loadRoundImage(Object targetUri, int radius, RoundedCornersTransformation.CornerType cornerType, int defaultPicRes, int errorPicRes, ImageView imageView) {
		if (isActivityDestroyed(imageView.getContext())) {
			return;
		}
		// A margin of 0 puts the rounded edge at the image border, and dontAnimate makes the
		// transformed image replace the placeholder without a fade.
		GlideApp.with(imageView.getContext())
				.load(targetUri)
				.dontAnimate()
				.placeholder(defaultPicRes)
				.error(errorPicRes)
				.transform(new RoundedCornersTransformation(radius, 0, cornerType))
				.into(imageView);
	}

	public static void loadThumbnailImage(Object targetUri, int errorPicRes, ImageView imageView) {
		if (isActivityDestroyed(imageView.getContext())) {
			return;
		}
		// thumbnail(0.25f) also loads a copy at a quarter of the target size, which is shown until
		// the full image arrives.
		GlideApp.with(imageView.getContext())
				.load(targetUri)
				.thumbnail(0.25f)
				.error(errorPicRes)
				.dontAnimate()
				.into(imageView);
	}

	public static void preloadImage(Context context, Object targetUri) {
		// No view is set: the preLoad flag lets start accept that, and it makes loadImageByGlide
		// call preload, which fills Glide's caches so a later load of the same uri can be served
		// from them.
		Builder builder = new Builder();
		builder.setContext(context);
		builder.setTargetUri(targetUri);
		builder.setPreLoad();
		builder.start();
	}

	/**
	 * The view only supplies the context, and the bitmap goes to callBack, not to the view.
	 * CenterCrop runs first and the corners are rounded after it. callBack must be non-null, since
	 * it is called without a check.
	 */
	public static void getBitmapForCenterCrop(Object targetUri, final int radius, View view, final IBitmapCallBack callBack) {
		if (isActivityDestroyed(view.getContext())) {
			return;
		}
		getBitmapRequest(view)
				.load(targetUri)
				.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
				.dontAnimate()
				.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(radius, 0, RoundedCornersTransformation.CornerType.ALL)))
				.into(new CustomTarget<Bitmap>() {
					@Override
					public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						callBack.getBitmapSuccess(resource);
					}

					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						callBack.getBitmapFail();
					}

					// Glide calls this when it clears the target, and the bitmap from
					// onResourceReady must not be used after that.
					@Override
					public void onLoadCleared(@Nullable Drawable placeholder) {
					}
				});
	}

	/**
	 * Decodes without any transformation or override, then hands the bitmap to callBack, or calls
	 * getBitmapFail when Glide gives up.
	 */
	public static void getBitmap(Object targetUri, View view, final IBitmapCallBack callBack) {
		if (isActivityDestroyed(view.getContext())) {
			return;
		}
		getBitmapRequest(view)
				.load(targetUri)
				.dontAnimate()
				.into(new CustomTarget<Bitmap>() {
					@Override
					public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
						callBack.getBitmapSuccess(resource);
					}

					@Override
					public void onLoadFailed(@Nullable Drawable errorDrawable) {
						callBack.getBitmapFail();
					}

					@Override
					public void onLoadCleared(@Nullable Drawable placeholder) {
					}
				});
	}


	/**
	 * The same request under the names the home page cards use: url, target view, placeholder and
	 * error image, size, corner radius and shape (1 rounded corners, 2 center crop with rounded
	 * corners), then load.
	 */
	public static class RequestBuilder extends Builder {
		/**
		 * Each setter forwards to the matching Builder setter and returns this typed as
		 * RequestBuilder, so a chain keeps the names below.
		 */
		public RequestBuilder setUrl(String url) {
			setTargetUri(url);
			return this;
		}

		public RequestBuilder setTarget(ImageView imageView) {
			setImageView(imageView);
			return this;
		}

		public RequestBuilder into(ImageView imageView) {
			return setTarget(imageView);
		}

		public RequestBuilder setPlaceholder(int placeholder) {
			setLoadingHolder(placeholder);
			return this;
		}

		public RequestBuilder setErrorRes(int errorRes) {
			setErrorHolder(errorRes);
			return this;
		}

		public RequestBuilder setErrorImage(int errorRes) {
			return setErrorRes(errorRes);
		}

		/** The loader that runs the request (1 is the only one there is). */
		public RequestBuilder setLoadType(int loadType) {
			// Any value other than 1 makes start do nothing, because its switch has no other case.
			super.loaderType = loadType;
			return this;
		}

		public RequestBuilder setSize(int width, int height) {
			setResize(width, height);
			return this;
		}

		public RequestBuilder override(int width, int height) {
			return setSize(width, height);
		}

		public RequestBuilder setCornerRadius(int radius) {
			setRadius(radius);
			return this;
		}

		/**
		 * For example, setShape(2).setCornerRadius(12) makes loadImageByGlide center-crop the
		 * image and then round all corners by 12.
		 */
		public RequestBuilder setShape(int shape) {
			setTransformation(shape);
			return this;
		}

		public RequestBuilder setTransformType(int type) {
			return setShape(type);
		}

		/**
		 * The same as submit: it runs the checks in start and then the Glide load.
		 */
		public void load() {
			start();
		}

		/** Sets the url; the request starts with submit. */
		public RequestBuilder load(String url) {
			return setUrl(url);
		}

		public void submit() {
			start();
		}
	}

	/**
	 * Collects request settings in fields that loadImageByGlide reads directly, and nothing is
	 * sent to Glide until start. Views and contexts are held weakly, so a builder kept around does
	 * not keep a screen in memory.
	 */
	public static class Builder {
		/**
		 * Any model Glide can load, such as a url String, a Uri or an Integer drawable id; start
		 * refuses null.
		 */
		private Object targetUri;
		private WeakReference<ImageView> imageViewReference;
		private WeakReference<Context> contextReference;
		private int width;
		private int height;
		private int loaderType = 1;
		private int radius;
		/**
		 * A corner code read through getCornerType: 1 to 8 pick sides or single corners, and
		 * anything else rounds all corners.
		 */
		private int cornerType;
		/**
		 * 0 means none, 1 means rounded corners when radius is nonzero, and 2 means center crop
		 * plus rounded corners.
		 */
		private int transformation;
		/**
		 * For this field and loadingHolder, 0 leaves Glide's error image or placeholder unset.
		 */
		private int errorHolder;
		private int loadingHolder;
		/**
		 * Codes 1 to 4 map to NONE, DATA, RESOURCE and ALL; 0 and any other value give AUTOMATIC.
		 */
		private int diskCacheStrategy;
		/**
		 * The size multiplier for a parallel thumbnail load; 0 means no thumbnail.
		 */
		private float thumbnail;
		private boolean dontAnimate;
		private boolean asBitmap;
		private boolean preLoad;
		private IBitmapCallBack bitmapCallBack;
		private ILoadStatusCallBack loadStatusCallBack;
		/**
		 * When true, the load goes into target instead of the image view, and start accepts a
		 * missing view.
		 */
		private boolean isTarget;
		private Target target;

		/**
		 * 查找图片资源
		 */
		public Builder setTargetUri(Object targetUri) {
			this.targetUri = targetUri;
			return this;
		}

		/**
		 * 绑定 ImageView 对象，used for Glide
		 */
		public Builder setImageView(ImageView imageView) {
			this.imageViewReference = new WeakReference<>(imageView);
			// The context is taken from the view so that start passes its first check; a later
			// setContext replaces it.
			this.contextReference = new WeakReference<>(imageView.getContext());
			return this;
		}

		/**
		 * 绑定上下文对象
		 */
		public Builder setContext(Context context) {
			this.contextReference = new WeakReference<>(context);
			return this;
		}

		public Builder setResize(int width, int height) {
			this.width = width;
			this.height = height;
			return this;
		}

		public Builder setRadius(int radius) {
			this.radius = radius;
			return this;
		}

		public Builder setTransformation(int transformation) {
			this.transformation = transformation;
			return this;
		}

		public Builder setCornerType(int cornerType) {
			this.cornerType = cornerType;
			return this;
		}

		public Builder setErrorHolder(int errorHolder) {
			this.errorHolder = errorHolder;
			return this;
		}

		public Builder setLoadingHolder(int loadingHolder) {
			this.loadingHolder = loadingHolder;
			return this;
		}

		/** The same request under the names the old home page uses. */
		public Builder setResourceId(Integer resourceId) {
			return setTargetUri(resourceId);
		}

		public Builder setUri(android.net.Uri uri) {
			return setTargetUri(uri);
		}

		public Builder into(ImageView imageView) {
			return setImageView(imageView);
		}

		public Builder resize(int width, int height) {
			return setResize(width, height);
		}

		public void load() {
			start();
		}

		public Builder setPreLoad() {
			this.preLoad = true;
			return this;
		}

		public void start() {
			// The checks run in this order, and each one only logs and returns, so a misconfigured
			// builder loads nothing and tells the caller nothing.
			if (contextReference == null || contextReference.get() == null) {
				Log.e("cpt", "context can't be empty");
				return;
			}
			if (ImageLoader.isActivityDestroyed(contextReference.get())) {
				return;
			}
			if (targetUri == null) {
				Log.e("cpt", "targetUri can't be empty");
				return;
			}
			// One of a custom target, a view or the preload flag must be present, so that the
			// result has somewhere to go.
			if (!(isTarget || imageViewReference != null || preLoad)) {
				Log.e("cpt", "imageView object can't be empty");
				return;
			}
			// 1: Glide
			switch (loaderType) {
				case 1:
					// Exceptions thrown while building or starting the Glide request, such as for
					// a null view from a cleared reference, are printed and dropped.
					try {
						loadImageByGlide(this);
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
			}
		}
	}

	private static boolean isActivityDestroyed(Context context) {
		// Only an Activity can be reported destroyed; an application context or other wrapper
		// always passes, so the guard depends on which context the view holds.
		return context instanceof Activity && ((Activity) context).isDestroyed();
	}

	private static void loadImageByGlide(final Builder builder) {
		// Options are applied in a fixed order, each only when its field differs from 0 or false,
		// so a default Builder gives a cross-faded, automatically cached load at the view's size.
		GlideRequest glideRequest;
		if (builder.asBitmap) {
			glideRequest = GlideApp.with(builder.contextReference.get())
					.asBitmap()
					.load(builder.targetUri);
		} else {
			glideRequest = GlideApp.with(builder.contextReference.get())
					.load(builder.targetUri);
		}

		if (builder.dontAnimate) {
			glideRequest = glideRequest.dontAnimate();
		} else {
			glideRequest = glideRequest.transition(DrawableTransitionOptions.withCrossFade(300));
		}
		// Either dimension being nonzero is enough; for example, setResize(300, 200) becomes
		// override(300, 200).
		if (builder.width != 0 || builder.height != 0) {
			glideRequest = glideRequest.override(builder.width, builder.height);
		}

		if (builder.errorHolder != 0) {
			glideRequest = glideRequest.error(builder.errorHolder);
		}

		if (builder.loadingHolder != 0) {
			glideRequest = glideRequest.placeholder(builder.loadingHolder);
		}

		if (builder.thumbnail != 0.0F) {
			glideRequest = glideRequest.thumbnail(builder.thumbnail);
		}
		// 1: rounded corners, 2: center crop plus rounded corners
		switch (builder.transformation) {
			case 1:
				// With transformation 1 a radius of 0 skips this step, but transformation 2 still
				// center-crops even when the radius is 0.
				if (builder.radius != 0) {
					glideRequest = glideRequest
							.transform(new RoundedCornersTransformation(builder.radius, 0, getCornerType(builder.cornerType)));
				}
				break;
			case 2:
				glideRequest = glideRequest
						.transform(new MultiTransformation<>(new CenterCrop(), new RoundedCornersTransformation(builder.radius, 0, getCornerType(builder.cornerType))));
				break;
		}

		if (builder.loadStatusCallBack != null || builder.bitmapCallBack != null) {
			// Both listener methods return false, so Glide still delivers the result to the view
			// or target after the callbacks run.
			glideRequest = glideRequest.addListener(new RequestListener() {
				@Override
				public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
					// The bitmap callback fires only for bitmap requests, since only then is
					// resource a Bitmap.
					if (builder.asBitmap && builder.bitmapCallBack != null) {
						builder.bitmapCallBack.getBitmapFail();
					}
					if (builder.loadStatusCallBack != null) {
						builder.loadStatusCallBack.onFail(e, model);
					}
					return false;
				}

				@Override
				public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
					if (builder.asBitmap && builder.bitmapCallBack != null) {
						builder.bitmapCallBack.getBitmapSuccess((Bitmap) resource);
					}
					if (builder.loadStatusCallBack != null) {
						// A BitmapDrawable or a Bitmap yields a bitmap, while any other drawable
						// gives no onSuccess call. The last argument is true only when the data
						// came from a remote source rather than a cache.
						Bitmap resultBitmap = null;
						if (resource instanceof BitmapDrawable) {
							BitmapDrawable bitmapDrawable = (BitmapDrawable) resource;
							resultBitmap = bitmapDrawable.getBitmap();
						} else if (resource instanceof Bitmap) {
							resultBitmap = (Bitmap) resource;
						}
						if (resultBitmap != null) {
							builder.loadStatusCallBack.onSuccess(resultBitmap, model, dataSource == DataSource.REMOTE);
						}
					}
					return false;
				}
			});
		}

		// 1: none, 2: data, 3: resource, 4: all, otherwise automatic
		switch (builder.diskCacheStrategy) {
			case 1:
				glideRequest = glideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
				break;
			case 2:
				glideRequest = glideRequest.diskCacheStrategy(DiskCacheStrategy.DATA);
				break;
			case 3:
				glideRequest = glideRequest.diskCacheStrategy(DiskCacheStrategy.RESOURCE);
				break;
			case 4:
				glideRequest = glideRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
				break;
			default:
				glideRequest = glideRequest.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
		}
		// A preload fills Glide's caches and touches no view; otherwise the request goes into the
		// custom target or the weakly held view.
		if (builder.preLoad) {
			if (builder.diskCacheStrategy == 0) {
				glideRequest.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).preload();
			} else {
				glideRequest.preload();
			}
		} else {
			if (builder.isTarget) {
				glideRequest.into(builder.target);
			} else {
				glideRequest.into(builder.imageViewReference.get());
			}
		}
	}

	/**
	 * The same code table as the int cornerType form of loadRoundImage; for example, 6 gives
	 * TOP_RIGHT.
	 */
	private static RoundedCornersTransformation.CornerType getCornerType(int type) {
		RoundedCornersTransformation.CornerType imageCornerType;
		switch (type) {
			case 1:
				imageCornerType = RoundedCornersTransformation.CornerType.TOP;
				break;
			case 2:
				imageCornerType = RoundedCornersTransformation.CornerType.BOTTOM;
				break;
			case 3:
				imageCornerType = RoundedCornersTransformation.CornerType.LEFT;
				break;
			case 4:
				imageCornerType = RoundedCornersTransformation.CornerType.RIGHT;
				break;
			case 5:
				imageCornerType = RoundedCornersTransformation.CornerType.TOP_LEFT;
				break;
			case 6:
				imageCornerType = RoundedCornersTransformation.CornerType.TOP_RIGHT;
				break;
			case 7:
				imageCornerType = RoundedCornersTransformation.CornerType.BOTTOM_LEFT;
				break;
			case 8:
				imageCornerType = RoundedCornersTransformation.CornerType.BOTTOM_RIGHT;
				break;
			default:
				imageCornerType = RoundedCornersTransformation.CornerType.ALL;
		}
		return imageCornerType;
	}

	/** Loads the image into the view, with no placeholder. */
	public static void loadImage(Object targetUri, ImageView imageView) {
		loadImage(targetUri, 0, 0, imageView);
	}

	/** Loads the image into a bitmap and hands it to the callback, which shows it (or its failure). */
	public static void loadImage(Object targetUri, ImageView imageView, final ImageLoadCallback callback) {
		// The view only supplies the context and nothing is set into it; callback receives the
		// decoded bitmap or the failure.
		getBitmap(targetUri, imageView, new IBitmapCallBack() {
			@Override
			public void getBitmapSuccess(Bitmap bitmap) {
				callback.onLoadSuccess(bitmap);
			}

			@Override
			public void getBitmapFail() {
				callback.onLoadFailed();
			}
		});
	}
}
