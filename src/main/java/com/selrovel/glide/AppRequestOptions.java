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

import com.bumptech.glide.d.b.h;
import com.bumptech.glide.d.b_2;
import com.bumptech.glide.d.j;
import com.bumptech.glide.d.n;
import com.bumptech.glide.g.g;

/**
 * Request options whose setters return this type, so calls can be chained.
 * The overrides of {@link g} forward to these setters.
 */
public final class AppRequestOptions extends g implements Cloneable {
  private static AppRequestOptions cachedOptions1;
  private static AppRequestOptions cachedOptions2;
  private static AppRequestOptions cachedOptions3;
  private static AppRequestOptions cachedOptions4;
  private static AppRequestOptions cachedOptions5;
  private static AppRequestOptions cachedOptions6;

  @Override
  @CheckResult
  public g a(@Nullable Resources.Theme theme) {
    return withTheme(theme);
  }

  @Override
  @CheckResult
  public g a(@NonNull g options) {
    return withOptions(options);
  }

  @Override
  @CheckResult
  public g a(@NonNull Class clazz, @NonNull n transformation) {
    return withOptionalTransformation(clazz, transformation);
  }

  @Override
  @CheckResult
  public g a(@NonNull n[] transformations) {
    return withTransformations(transformations);
  }

  @Override
  @CheckResult
  public g b(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return withSizeMultiplier(sizeMultiplier);
  }

  @Override
  @CheckResult
  public g b(int width, int height) {
    return withOverride(width, height);
  }

  @Override
  @CheckResult
  public g b(@IntRange(from = 0L) long frame) {
    return withFrame(frame);
  }

  @Override
  @CheckResult
  public g b(@NonNull Bitmap.CompressFormat format) {
    return withEncodeFormat(format);
  }

  @Override
  @CheckResult
  public g b(@NonNull h diskCacheStrategy) {
    return withDiskCacheStrategy(diskCacheStrategy);
  }

  @Override
  @CheckResult
  public g b(@NonNull b_2 decodeFormat) {
    return withDecodeFormat(decodeFormat);
  }

  @Override
  @CheckResult
  public g b(@NonNull com.bumptech.glide.d.d.a.n strategy) {
    return withDownsample(strategy);
  }

  @Override
  @CheckResult
  public g b(@NonNull com.bumptech.glide.d.h signature) {
    return withSignature(signature);
  }

  @Override
  @CheckResult
  public g b(@NonNull j option, @NonNull Object value) {
    return withOption(option, value);
  }

  @Override
  @CheckResult
  public g b(@NonNull n transformation) {
    return withTransformation(transformation);
  }

  @Override
  @CheckResult
  public g b(@NonNull com.bumptech.glide.j priority) {
    return withPriority(priority);
  }

  @Override
  @CheckResult
  public g b(@NonNull Class clazz) {
    return withDecodeClass(clazz);
  }

  @Override
  @CheckResult
  public g b(@NonNull Class clazz, @NonNull n transformation) {
    return withTransformation(clazz, transformation);
  }

  @Override
  @CheckResult
  public g b(boolean flag) {
    return withUnlimitedSourceGeneratorsPool(flag);
  }

  @Override
  @CheckResult
  public g c(@Nullable Drawable drawable) {
    return withPlaceholder(drawable);
  }

  @Override
  @CheckResult
  public g c(@NonNull n transformation) {
    return withOptionalTransformation(transformation);
  }

  @Override
  @CheckResult
  public g c(boolean flag) {
    return withAnimationPool(flag);
  }

  @Override
  @CheckResult
  public Object clone() throws CloneNotSupportedException {
    return cloneOptions();
  }

  @Override
  @CheckResult
  public g d(@Nullable Drawable drawable) {
    return withFallback(drawable);
  }

  @Override
  @CheckResult
  public g d(boolean flag) {
    return withOnlyRetrieveFromCache(flag);
  }

  @Override
  @CheckResult
  public g e(@Nullable Drawable drawable) {
    return withError(drawable);
  }

  @Override
  @CheckResult
  public g e(boolean flag) {
    return withSkipMemoryCache(flag);
  }

  @Override
  @CheckResult
  public g f(@DrawableRes int resId) {
    return withPlaceholder(resId);
  }

  @Override
  @CheckResult
  public g g() {
    return cloneOptions();
  }

  @Override
  @CheckResult
  public g g(@DrawableRes int resId) {
    return withFallback(resId);
  }

  @Override
  @CheckResult
  public g h(@DrawableRes int resId) {
    return withError(resId);
  }

  @Override
  @CheckResult
  public g i(int size) {
    return withOverride(size);
  }

  @Override
  @CheckResult
  public g j(@IntRange(from = 0L, to = 100L) int quality) {
    return withEncodeQuality(quality);
  }

  @Override
  @CheckResult
  public g k() {
    return withoutHardwareConfig();
  }

  @Override
  @CheckResult
  public g k(@IntRange(from = 0L) int timeout) {
    return withTimeout(timeout);
  }

  @Override
  @CheckResult
  public g l() {
    return withOptionalCenterCrop();
  }

  @Override
  @CheckResult
  public g m() {
    return withCenterCrop();
  }

  @Override
  @CheckResult
  public g n() {
    return withOptionalFitCenter();
  }

  @Override
  @CheckResult
  public g o() {
    return withFitCenter();
  }

  @Override
  @CheckResult
  public g p() {
    return withOptionalCenterInside();
  }

  @Override
  @CheckResult
  public g q() {
    return withCenterInside();
  }

  @Override
  @CheckResult
  public g r() {
    return withOptionalCircleCrop();
  }

  @Override
  @CheckResult
  public g s() {
    return withCircleCrop();
  }

  @Override
  @CheckResult
  public g t() {
    return withoutTransformation();
  }

  @Override
  @CheckResult
  public g u() {
    return withoutAnimation();
  }

  @Override
  public g v() {
    return lockOptions();
  }

  @Override
  public g w() {
    return autoCloneOptions();
  }

  @CheckResult
  public static AppRequestOptions sizeMultiplierOf(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return new AppRequestOptions().withSizeMultiplier(sizeMultiplier);
  }

  @CheckResult
  public static AppRequestOptions skipMemoryCacheOf(boolean flag) {
    return new AppRequestOptions().withSkipMemoryCache(flag);
  }

  @CheckResult
  public static AppRequestOptions diskCacheStrategyOf(@NonNull h diskCacheStrategy) {
    return new AppRequestOptions().withDiskCacheStrategy(diskCacheStrategy);
  }

  @CheckResult
  public static AppRequestOptions priorityOf(@NonNull com.bumptech.glide.j priority) {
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
  public static AppRequestOptions signatureOf(@NonNull com.bumptech.glide.d.h signature) {
    return new AppRequestOptions().withSignature(signature);
  }

  @CheckResult
  public static AppRequestOptions bitmapTransformationOf(@NonNull n<Bitmap> transformation) {
    return new AppRequestOptions().withTransformation(transformation);
  }

  @CheckResult
  public static <T> AppRequestOptions optionOf(@NonNull j<T> option, @NonNull T value) {
    return new AppRequestOptions().withOption(option, value);
  }

  @CheckResult
  public static AppRequestOptions decodeTypeOf(@NonNull Class<?> clazz) {
    return new AppRequestOptions().withDecodeClass(clazz);
  }

  @CheckResult
  public static AppRequestOptions decodeFormatOf(@NonNull b_2 decodeFormat) {
    return new AppRequestOptions().withDecodeFormat(decodeFormat);
  }

  @CheckResult
  public static AppRequestOptions frameOf(@IntRange(from = 0L) long frame) {
    return new AppRequestOptions().withFrame(frame);
  }

  @CheckResult
  public static AppRequestOptions downsampleOf(@NonNull com.bumptech.glide.d.d.a.n strategy) {
    return new AppRequestOptions().withDownsample(strategy);
  }

  @CheckResult
  public static AppRequestOptions timeoutOf(@IntRange(from = 0L) int timeout) {
    return new AppRequestOptions().withTimeout(timeout);
  }

  @CheckResult
  public static AppRequestOptions encodeQualityOf(@IntRange(from = 0L, to = 100L) int quality) {
    return new AppRequestOptions().withEncodeQuality(quality);
  }

  @CheckResult
  public static AppRequestOptions encodeFormatOf(@NonNull Bitmap.CompressFormat format) {
    return new AppRequestOptions().withEncodeFormat(format);
  }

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

  @CheckResult
  public final AppRequestOptions withSizeMultiplier(@FloatRange(from = 0.0, to = 1.0) float sizeMultiplier) {
    return (AppRequestOptions) super.b(sizeMultiplier);
  }

  @CheckResult
  public final AppRequestOptions withUnlimitedSourceGeneratorsPool(boolean flag) {
    return (AppRequestOptions) super.b(flag);
  }

  @CheckResult
  public final AppRequestOptions withAnimationPool(boolean flag) {
    return (AppRequestOptions) super.c(flag);
  }

  @CheckResult
  public final AppRequestOptions withOnlyRetrieveFromCache(boolean flag) {
    return (AppRequestOptions) super.d(flag);
  }

  @CheckResult
  public final AppRequestOptions withDiskCacheStrategy(@NonNull h diskCacheStrategy) {
    return (AppRequestOptions) super.b(diskCacheStrategy);
  }

  @CheckResult
  public final AppRequestOptions withPriority(@NonNull com.bumptech.glide.j priority) {
    return (AppRequestOptions) super.b(priority);
  }

  @CheckResult
  public final AppRequestOptions withPlaceholder(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.c(drawable);
  }

  @CheckResult
  public final AppRequestOptions withPlaceholder(@DrawableRes int resId) {
    return (AppRequestOptions) super.f(resId);
  }

  @CheckResult
  public final AppRequestOptions withFallback(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.d(drawable);
  }

  @CheckResult
  public final AppRequestOptions withFallback(@DrawableRes int resId) {
    return (AppRequestOptions) super.g(resId);
  }

  @CheckResult
  public final AppRequestOptions withError(@Nullable Drawable drawable) {
    return (AppRequestOptions) super.e(drawable);
  }

  @CheckResult
  public final AppRequestOptions withError(@DrawableRes int resId) {
    return (AppRequestOptions) super.h(resId);
  }

  @CheckResult
  public final AppRequestOptions withTheme(@Nullable Resources.Theme theme) {
    return (AppRequestOptions) super.a(theme);
  }

  @CheckResult
  public final AppRequestOptions withSkipMemoryCache(boolean flag) {
    return (AppRequestOptions) super.e(flag);
  }

  @CheckResult
  public final AppRequestOptions withOverride(int width, int height) {
    return (AppRequestOptions) super.b(width, height);
  }

  @CheckResult
  public final AppRequestOptions withOverride(int size) {
    return (AppRequestOptions) super.i(size);
  }

  @CheckResult
  public final AppRequestOptions withSignature(@NonNull com.bumptech.glide.d.h signature) {
    return (AppRequestOptions) super.b(signature);
  }

  @CheckResult
  public final AppRequestOptions cloneOptions() {
    return (AppRequestOptions) super.g();
  }

  @CheckResult
  public final AppRequestOptions withTransformation(@NonNull n<Bitmap> transformation) {
    return (AppRequestOptions) super.b(transformation);
  }

  @SafeVarargs
  @CheckResult
  public final AppRequestOptions withTransformations(@NonNull n<Bitmap>... transformations) {
    return (AppRequestOptions) super.a(transformations);
  }

  @CheckResult
  public final AppRequestOptions withOptionalTransformation(@NonNull n<Bitmap> transformation) {
    return (AppRequestOptions) super.c(transformation);
  }

  @CheckResult
  public final <T> AppRequestOptions withOptionalTransformation(@NonNull Class<T> clazz,
      @NonNull n<T> transformation) {
    return (AppRequestOptions) super.a(clazz, transformation);
  }

  @CheckResult
  public final <T> AppRequestOptions withTransformation(@NonNull Class<T> clazz,
      @NonNull n<T> transformation) {
    return (AppRequestOptions) super.b(clazz, transformation);
  }

  @CheckResult
  public final <T> AppRequestOptions withOption(@NonNull j<T> option, @NonNull T value) {
    return (AppRequestOptions) super.b(option, value);
  }

  @CheckResult
  public final AppRequestOptions withDecodeClass(@NonNull Class<?> clazz) {
    return (AppRequestOptions) super.b(clazz);
  }

  @CheckResult
  public final AppRequestOptions withDecodeFormat(@NonNull b_2 decodeFormat) {
    return (AppRequestOptions) super.b(decodeFormat);
  }

  @CheckResult
  public final AppRequestOptions withFrame(@IntRange(from = 0L) long frame) {
    return (AppRequestOptions) super.b(frame);
  }

  @CheckResult
  public final AppRequestOptions withDownsample(@NonNull com.bumptech.glide.d.d.a.n strategy) {
    return (AppRequestOptions) super.b(strategy);
  }

  @CheckResult
  public final AppRequestOptions withTimeout(@IntRange(from = 0L) int timeout) {
    return (AppRequestOptions) super.k(timeout);
  }

  @CheckResult
  public final AppRequestOptions withEncodeFormat(@NonNull Bitmap.CompressFormat format) {
    return (AppRequestOptions) super.b(format);
  }

  @CheckResult
  public final AppRequestOptions withEncodeQuality(@IntRange(from = 0L, to = 100L) int quality) {
    return (AppRequestOptions) super.j(quality);
  }

  @CheckResult
  public final AppRequestOptions withoutHardwareConfig() {
    return (AppRequestOptions) super.k();
  }

  @CheckResult
  public final AppRequestOptions withOptionalCenterCrop() {
    return (AppRequestOptions) super.l();
  }

  @CheckResult
  public final AppRequestOptions withCenterCrop() {
    return (AppRequestOptions) super.m();
  }

  @CheckResult
  public final AppRequestOptions withOptionalFitCenter() {
    return (AppRequestOptions) super.n();
  }

  @CheckResult
  public final AppRequestOptions withFitCenter() {
    return (AppRequestOptions) super.o();
  }

  @CheckResult
  public final AppRequestOptions withOptionalCenterInside() {
    return (AppRequestOptions) super.p();
  }

  @CheckResult
  public final AppRequestOptions withCenterInside() {
    return (AppRequestOptions) super.q();
  }

  @CheckResult
  public final AppRequestOptions withOptionalCircleCrop() {
    return (AppRequestOptions) super.r();
  }

  @CheckResult
  public final AppRequestOptions withCircleCrop() {
    return (AppRequestOptions) super.s();
  }

  @CheckResult
  public final AppRequestOptions withoutTransformation() {
    return (AppRequestOptions) super.t();
  }

  @CheckResult
  public final AppRequestOptions withoutAnimation() {
    return (AppRequestOptions) super.u();
  }

  public final AppRequestOptions lockOptions() {
    return (AppRequestOptions) super.v();
  }

  public final AppRequestOptions autoCloneOptions() {
    return (AppRequestOptions) super.w();
  }

  @CheckResult
  public final AppRequestOptions withOptions(@NonNull g options) {
    return (AppRequestOptions) super.a(options);
  }
}
