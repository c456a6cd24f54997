/*
 * Extends Glide's RequestOptions so that every setter hands back this subclass and chained calls
 * keep its type. Three layers work together. The final with… methods call the superclass setter
 * through super and cast the result. The overrides of the base setters forward to those with…
 * methods, so code holding a plain RequestOptions still reaches them. Static …Of factories start a
 * fresh instance with one setting. Six more static methods return shared, lazily built instances
 * with auto-clone on, so setting anything on them gives a copy and leaves the shared one
 * unchanged.
 */
package com.selrovel.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.CheckResult;
import android.support.annotation.DrawableRes;
import android.support.annotation.FloatRange;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request options whose setters return this type, so calls can be chained.
 * The overrides of {@link g} forward to these setters.
 */
public final class AppRequestOptions extends RequestOptions implements Cloneable {
  /**
   * Lazy caches, one for each shared factory below (fit-center, center-inside, center-crop,
   * circle-crop, no transformation, no animation); each stays null until its factory first runs.
   */
  private static AppRequestOptions cachedOptions1;
  private static AppRequestOptions cachedOptions2;
  private static AppRequestOptions cachedOptions3;
  private static AppRequestOptions cachedOptions4;
  private static AppRequestOptions cachedOptions5;
  private static AppRequestOptions cachedOptions6;

  /**
   * Overriding keeps calls made through the RequestOptions type inside this class: theme goes to
   * withTheme, which calls super.theme, so control never loops back here.
   */
  @Override
  @CheckResult
  public RequestOptions theme(@Nullable Resources.Theme theme) {
    return withTheme(theme);
  }

  @Override
  @CheckResult
  public RequestOptions apply(@NonNull RequestOptions options) {
    // apply goes to withOptions, which merges the given options through the superclass and returns
    // this subclass type.
    return withOptions(options);
  }

  @Override
  @CheckResult
  public RequestOptions optionalTransform(@NonNull Class clazz, @NonNull Transformation transformation) {
    return withOptionalTransformation(clazz, transformation);
  }

  @Override
  @CheckResult
  public RequestOptions transforms(@NonNull Transformation[] transformations) {
    // The array is passed on as the varargs of withTransformations, so the superclass receives the
    // same array unchanged.
    return withTransformations(transformations);
  }

  @Override
  @CheckResult
  public RequestOptions sizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return withSizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  public RequestOptions override(int width, int height) {
    return withOverride(width, height);
  }

  @Override
  @CheckResult
  public RequestOptions frame(@IntRange(from = 0L) long frame) {
    return withFrame(frame);
  }

  @Override
  @CheckResult
  public RequestOptions encodeFormat(@NonNull Bitmap.CompressFormat format) {
    return withEncodeFormat(format);
  }

  @Override
  @CheckResult
  public RequestOptions diskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return withDiskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @CheckResult
  public RequestOptions format(@NonNull DecodeFormat decodeFormat) {
    return withDecodeFormat(decodeFormat);
  }

  @Override
  @CheckResult
  public RequestOptions downsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return withDownsample(strategy);
  }

  @Override
  @CheckResult
  public RequestOptions signature(@NonNull com.bumptech.glide.load.Key signature) {
    return withSignature(signature);
  }

  @Override
  @CheckResult
  public RequestOptions set(@NonNull Option option, @NonNull Object value) {
    return withOption(option, value);
  }

  @Override
  @CheckResult
  public RequestOptions transform(@NonNull Transformation transformation) {
    return withTransformation(transformation);
  }

  @Override
  @CheckResult
  public RequestOptions priority(@NonNull com.bumptech.glide.Priority priority) {
    return withPriority(priority);
  }

  @Override
  @CheckResult
  public RequestOptions decode(@NonNull Class clazz) {
    return withDecodeClass(clazz);
  }

  @Override
  @CheckResult
  public RequestOptions transform(@NonNull Class clazz, @NonNull Transformation transformation) {
    return withTransformation(clazz, transformation);
  }

  @Override
  @CheckResult
  public RequestOptions useUnlimitedSourceGeneratorsPool(boolean flag) {
    return withUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  @CheckResult
  public RequestOptions placeholder(@Nullable Drawable drawable) {
    return withPlaceholder(drawable);
  }

  @Override
  @CheckResult
  public RequestOptions optionalTransform(@NonNull Transformation transformation) {
    return withOptionalTransformation(transformation);
  }

  @Override
  @CheckResult
  public RequestOptions useAnimationPool(boolean flag) {
    return withAnimationPool(flag);
  }


  /**
   * Glide shows the error drawable when a load fails and the fallback when the model is null; the
   * Drawable and resource-id overloads both go to the matching with… method.
   */
  @Override
  @CheckResult
  public RequestOptions fallback(@Nullable Drawable drawable) {
    return withFallback(drawable);
  }

  @Override
  @CheckResult
  public RequestOptions onlyRetrieveFromCache(boolean flag) {
    // Passing true makes the load use only cached data and not fetch from the source when the item
    // is missing.
    return withOnlyRetrieveFromCache(flag);
  }

  @Override
  @CheckResult
  public RequestOptions error(@Nullable Drawable drawable) {
    return withError(drawable);
  }

  @Override
  @CheckResult
  public RequestOptions skipMemoryCache(boolean flag) {
    // Passing true bypasses the in-memory cache for this load; the disk cache is controlled
    // separately through diskCacheStrategy.
    return withSkipMemoryCache(flag);
  }

  @Override
  @CheckResult
  public RequestOptions placeholder(@DrawableRes int resId) {
    return withPlaceholder(resId);
  }

  /**
   * clone is the only override declared with the subclass as its return type, so cloned options
   * keep the typed setters without a cast.
   */
  @Override
  @CheckResult
  public AppRequestOptions clone() {
    return cloneOptions();
  }

  @Override
  @CheckResult
  public RequestOptions fallback(@DrawableRes int resId) {
    return withFallback(resId);
  }

  @Override
  @CheckResult
  public RequestOptions error(@DrawableRes int resId) {
    return withError(resId);
  }

  @Override
  @CheckResult
  public RequestOptions override(int size) {
    // Forwards to withOverride(int), where one size covers both width and height.
    return withOverride(size);
  }

  @Override
  @CheckResult
  public RequestOptions encodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
    return withEncodeQuality(quality);
  }

  @Override
  @CheckResult
  public RequestOptions disallowHardwareConfig() {
    return withoutHardwareConfig();
  }

  @Override
  @CheckResult
  public RequestOptions timeout(@IntRange(from = 0L) int timeout) {
    return withTimeout(timeout);
  }

  @Override
  @CheckResult
  public RequestOptions optionalCenterCrop() {
    return withOptionalCenterCrop();
  }

  @Override
  @CheckResult
  public RequestOptions centerCrop() {
    return withCenterCrop();
  }

  @Override
  @CheckResult
  public RequestOptions optionalFitCenter() {
    return withOptionalFitCenter();
  }

  @Override
  @CheckResult
  public RequestOptions fitCenter() {
    return withFitCenter();
  }

  @Override
  @CheckResult
  public RequestOptions optionalCenterInside() {
    return withOptionalCenterInside();
  }

  @Override
  @CheckResult
  public RequestOptions centerInside() {
    return withCenterInside();
  }

  @Override
  @CheckResult
  public RequestOptions optionalCircleCrop() {
    return withOptionalCircleCrop();
  }

  @Override
  @CheckResult
  public RequestOptions circleCrop() {
    return withCircleCrop();
  }

  @Override
  @CheckResult
  public RequestOptions dontTransform() {
    return withoutTransformation();
  }

  @Override
  @CheckResult
  public RequestOptions dontAnimate() {
    return withoutAnimation();
  }

  /**
   * lock and autoClone carry no CheckResult because they change this object's own state and return
   * it, so ignoring the result loses nothing.
   */
  @Override
  public RequestOptions lock() {
    return lockOptions();
  }

  @Override
  public RequestOptions autoClone() {
    return autoCloneOptions();
  }

  /**
   * Each …Of factory builds a new instance, so the options it returns are not shared with other
   * callers.
   */
  @CheckResult
  public static AppRequestOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return new AppRequestOptions().withSizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  public static AppRequestOptions skipMemoryCacheOf(boolean flag) {
    return new AppRequestOptions().withSkipMemoryCache(flag);
  }

  @CheckResult
  public static AppRequestOptions diskCacheStrategyOf(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return new AppRequestOptions().withDiskCacheStrategy(diskCacheStrategy);
  }

  @CheckResult
  public static AppRequestOptions priorityOf(@NonNull com.bumptech.glide.Priority priority) {
    return new AppRequestOptions().withPriority(priority);
  }

  @CheckResult
  public static AppRequestOptions placeholderOf(@Nullable Drawable drawable) {
    return new AppRequestOptions().withPlaceholder(drawable);
  }

  @CheckResult
  public static AppRequestOptions placeholderOf(@DrawableRes int resId) {
    return new AppRequestOptions().withPlaceholder(resId);
  }

  @CheckResult
  public static AppRequestOptions errorOf(@Nullable Drawable drawable) {
    return new AppRequestOptions().withError(drawable);
  }

  @CheckResult
  public static AppRequestOptions errorOf(@DrawableRes int resId) {
    return new AppRequestOptions().withError(resId);
  }

  /**
   * The annotations require both sizes to be zero or more; for example, overrideOf(100, 50) asks
   * Glide for a 100 by 50 result.
   */
  @CheckResult
  public static AppRequestOptions overrideOf(@IntRange(from = 0L) int width,
      @IntRange(from = 0L) int height) {
    return new AppRequestOptions().withOverride(width, height);
  }

  @CheckResult
  public static AppRequestOptions overrideOf(@IntRange(from = 0L) int size) {
    return new AppRequestOptions().withOverride(size);
  }

  @CheckResult
  public static AppRequestOptions signatureOf(@NonNull com.bumptech.glide.load.Key signature) {
    return new AppRequestOptions().withSignature(signature);
  }

  /**
   * Accepts only Bitmap transformations; class-specific ones go through withTransformation(Class,
   * Transformation) on an instance.
   */
  @CheckResult
  public static AppRequestOptions bitmapTransformationOf(@NonNull Transformation<Bitmap> transformation) {
    return new AppRequestOptions().withTransformation(transformation);
  }

  /**
   * The generic T ties the value to the option's type, so a mismatched value fails to compile.
   */
  @CheckResult
  public static <T> AppRequestOptions optionOf(@NonNull Option<T> option, @NonNull T value) {
    return new AppRequestOptions().withOption(option, value);
  }

  @CheckResult
  public static AppRequestOptions decodeTypeOf(@NonNull Class<?> clazz) {
    return new AppRequestOptions().withDecodeClass(clazz);
  }

  @CheckResult
  public static AppRequestOptions decodeFormatOf(@NonNull DecodeFormat decodeFormat) {
    return new AppRequestOptions().withDecodeFormat(decodeFormat);
  }

  @CheckResult
  public static AppRequestOptions frameOf(@IntRange(from = 0L) long frame) {
    return new AppRequestOptions().withFrame(frame);
  }

  @CheckResult
  public static AppRequestOptions downsampleOf(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return new AppRequestOptions().withDownsample(strategy);
  }

  @CheckResult
  public static AppRequestOptions timeoutOf(@IntRange(from = 0L) int timeout) {
    return new AppRequestOptions().withTimeout(timeout);
  }

  /**
   * The annotation limits quality to 0 through 100; it is passed to the superclass unchanged.
   */
  @CheckResult
  public static AppRequestOptions encodeQualityOf(@IntRange(from = 0L, to = 100L) int quality) {
    return new AppRequestOptions().withEncodeQuality(quality);
  }

  @CheckResult
  public static AppRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
    return new AppRequestOptions().withEncodeFormat(format);
  }

  /**
   * Built on the first call, then reused. autoCloneOptions locks the shared instance and turns on
   * auto-clone, so a later setter returns a changed copy and the cached one keeps only fit-center.
   */
  @CheckResult
  public static AppRequestOptions fitCenterOptions() {
    if (cachedOptions1 == null) {
      cachedOptions1 = new AppRequestOptions().withFitCenter().autoCloneOptions();
    }
    return cachedOptions1;
  }

  @CheckResult
  public static AppRequestOptions centerInsideOptions() {
    if (cachedOptions2 == null) {
      cachedOptions2 = new AppRequestOptions().withCenterInside().autoCloneOptions();
    }
    return cachedOptions2;
  }

  @CheckResult
  public static AppRequestOptions centerCropOptions() {
    if (cachedOptions3 == null) {
      cachedOptions3 = new AppRequestOptions().withCenterCrop().autoCloneOptions();
    }
    return cachedOptions3;
  }

  /**
   * Follows the same lazy pattern as fitCenterOptions, with a separate cache because its
   * transformation differs.
   */
  @CheckResult
  public static AppRequestOptions circleCropOptions() {
    if (cachedOptions4 == null) {
      cachedOptions4 = new AppRequestOptions().withCircleCrop().autoCloneOptions();
    }
    return cachedOptions4;
  }

  @CheckResult
  public static AppRequestOptions noTransformationOptions() {
    if (cachedOptions5 == null) {
      cachedOptions5 = new AppRequestOptions().withoutTransformation().autoCloneOptions();
    }
    return cachedOptions5;
  }

  @CheckResult
  public static AppRequestOptions noAnimationOptions() {
    if (cachedOptions6 == null) {
      cachedOptions6 = new AppRequestOptions().withoutAnimation().autoCloneOptions();
    }
    return cachedOptions6;
  }

  /**
   * The with… methods call super directly; calling the unprefixed name instead would dispatch to
   * this class's override, which calls back here, and recurse without end.
   */
  @CheckResult
  public final AppRequestOptions withSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    // The cast holds because the superclass setter returns either this object or, with auto-clone
    // on, a clone of it, and both are AppRequestOptions at runtime.
    return (AppRequestOptions) super.sizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  public final AppRequestOptions withUnlimitedSourceGeneratorsPool(boolean flag) {
    return (AppRequestOptions) super.useUnlimitedSourceGeneratorsPool(flag);
  }

  @CheckResult
  public final AppRequestOptions withAnimationPool(boolean flag) {
    return (AppRequestOptions) super.useAnimationPool(flag);
  }

  @CheckResult
  public final AppRequestOptions withOnlyRetrieveFromCache(boolean flag) {
    return (AppRequestOptions) super.onlyRetrieveFromCache(flag);
  }

  @CheckResult
  public final AppRequestOptions withDiskCacheStrategy(@NonNull DiskCacheStrategy diskCacheStrategy) {
    return (AppRequestOptions) super.diskCacheStrategy(diskCacheStrategy);
  }

  @CheckResult
  public final AppRequestOptions withPriority(@NonNull com.bumptech.glide.Priority priority) {
    return (AppRequestOptions) super.priority(priority);
  }

  @CheckResult
  public final AppRequestOptions withPlaceholder(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.placeholder(drawable);
  }

  @CheckResult
  public final AppRequestOptions withPlaceholder(@DrawableRes int resId) {
    return (AppRequestOptions) super.placeholder(resId);
  }

  @CheckResult
  public final AppRequestOptions withFallback(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.fallback(drawable);
  }

  @CheckResult
  public final AppRequestOptions withFallback(@DrawableRes int resId) {
    return (AppRequestOptions) super.fallback(resId);
  }

  @CheckResult
  public final AppRequestOptions withError(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.error(drawable);
  }

  @CheckResult
  public final AppRequestOptions withError(@DrawableRes int resId) {
    return (AppRequestOptions) super.error(resId);
  }

  @CheckResult
  public final AppRequestOptions withTheme(@Nullable Resources.Theme theme) {
    return (AppRequestOptions) super.theme(theme);
  }

  @CheckResult
  public final AppRequestOptions withSkipMemoryCache(boolean flag) {
    return (AppRequestOptions) super.skipMemoryCache(flag);
  }

  @CheckResult
  public final AppRequestOptions withOverride(int width, int height) {
    return (AppRequestOptions) super.override(width, height);
  }

  /**
   * One size sets both dimensions: withOverride(64) requests 64 by 64.
   */
  @CheckResult
  public final AppRequestOptions withOverride(int size) {
    return (AppRequestOptions) super.override(size);
  }

  @CheckResult
  public final AppRequestOptions withSignature(@NonNull com.bumptech.glide.load.Key signature) {
    return (AppRequestOptions) super.signature(signature);
  }

  /**
   * super.clone keeps the runtime class, so the cast succeeds; the copy comes back unlocked and
   * separate, so changing it leaves this object as it was.
   */
  @CheckResult
  public final AppRequestOptions cloneOptions() {
    return (AppRequestOptions) super.clone();
  }

  /**
   * Applies a transformation to Bitmap resources; use the Class overload to target another
   * resource type.
   */
  @CheckResult
  public final AppRequestOptions withTransformation(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.transform(transformation);
  }

  @SafeVarargs
  @CheckResult
  public final AppRequestOptions withTransformations(@NonNull Transformation<Bitmap>... transformations) {
    return (AppRequestOptions) super.transforms(transformations);
  }

  /**
   * Unlike withTransformation, the optional form does not fail the load when the transformation
   * cannot apply to the decoded type.
   */
  @CheckResult
  public final AppRequestOptions withOptionalTransformation(@NonNull Transformation<Bitmap> transformation) {
    return (AppRequestOptions) super.optionalTransform(transformation);
  }

  @CheckResult
  public final <T> AppRequestOptions withOptionalTransformation(@NonNull Class<T> clazz,
      @NonNull Transformation<T> transformation) {
    return (AppRequestOptions) super.optionalTransform(clazz, transformation);
  }

  @CheckResult
  public final <T> AppRequestOptions withTransformation(@NonNull Class<T> clazz,
      @NonNull Transformation<T> transformation) {
    return (AppRequestOptions) super.transform(clazz, transformation);
  }

  @CheckResult
  public final <T> AppRequestOptions withOption(@NonNull Option<T> option, @NonNull T value) {
    return (AppRequestOptions) super.set(option, value);
  }

  @CheckResult
  public final AppRequestOptions withDecodeClass(@NonNull Class<?> clazz) {
    return (AppRequestOptions) super.decode(clazz);
  }

  @CheckResult
  public final AppRequestOptions withDecodeFormat(@NonNull DecodeFormat decodeFormat) {
    return (AppRequestOptions) super.format(decodeFormat);
  }

  @CheckResult
  public final AppRequestOptions withFrame(@IntRange(from = 0L) long frame) {
    return (AppRequestOptions) super.frame(frame);
  }

  @CheckResult
  public final AppRequestOptions withDownsample(@NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy strategy) {
    return (AppRequestOptions) super.downsample(strategy);
  }

  /**
   * Timeout must be zero or more, per the annotation; it is passed to the superclass unchanged.
   */
  @CheckResult
  public final AppRequestOptions withTimeout(@IntRange(from = 0L) int timeout) {
    return (AppRequestOptions) super.timeout(timeout);
  }

  @CheckResult
  public final AppRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (AppRequestOptions) super.encodeFormat(format);
  }

  @CheckResult
  public final AppRequestOptions withEncodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
    return (AppRequestOptions) super.encodeQuality(quality);
  }

  /**
   * Stops Glide from decoding this request into hardware bitmaps.
   */
  @CheckResult
  public final AppRequestOptions withoutHardwareConfig() {
    return (AppRequestOptions) super.disallowHardwareConfig();
  }

  /**
   * Optional crop variants apply the crop where they can, but unlike withCenterCrop they do not
   * require it.
   */
  @CheckResult
  public final AppRequestOptions withOptionalCenterCrop() {
    return (AppRequestOptions) super.optionalCenterCrop();
  }

  @CheckResult
  public final AppRequestOptions withCenterCrop() {
    return (AppRequestOptions) super.centerCrop();
  }

  @CheckResult
  public final AppRequestOptions withOptionalFitCenter() {
    return (AppRequestOptions) super.optionalFitCenter();
  }

  @CheckResult
  public final AppRequestOptions withFitCenter() {
    return (AppRequestOptions) super.fitCenter();
  }

  @CheckResult
  public final AppRequestOptions withOptionalCenterInside() {
    return (AppRequestOptions) super.optionalCenterInside();
  }

  @CheckResult
  public final AppRequestOptions withCenterInside() {
    return (AppRequestOptions) super.centerInside();
  }

  @CheckResult
  public final AppRequestOptions withOptionalCircleCrop() {
    return (AppRequestOptions) super.optionalCircleCrop();
  }

  @CheckResult
  public final AppRequestOptions withCircleCrop() {
    return (AppRequestOptions) super.circleCrop();
  }

  /**
   * Clears any transformations set so far in the chain, such as a center crop added earlier.
   */
  @CheckResult
  public final AppRequestOptions withoutTransformation() {
    return (AppRequestOptions) super.dontTransform();
  }

  @CheckResult
  public final AppRequestOptions withoutAnimation() {
    return (AppRequestOptions) super.dontAnimate();
  }

  public final AppRequestOptions lockOptions() {
    return (AppRequestOptions) super.lock();
  }

  /**
   * The six shared factories call this; once locked, setters on the instance act on a copy.
   */
  public final AppRequestOptions autoCloneOptions() {
    return (AppRequestOptions) super.autoClone();
  }

  /**
   * Values set explicitly in the argument replace this object's values; the result keeps this
   * subclass type for further chaining.
   */
  @CheckResult
  public final AppRequestOptions withOptions(@NonNull RequestOptions options) {
    return (AppRequestOptions) super.apply(options);
  }
}
