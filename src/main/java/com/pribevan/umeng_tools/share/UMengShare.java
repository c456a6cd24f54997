/*
 * Holds three chained builders that assemble share content and pass it to the share action kept by
 * UMengShareBuilder. TextBuilder sends plain text, ImageBuilder sends an image, and LinkBuilder
 * sends a web link with an optional thumbnail. The subclasses redeclare each setter only to return
 * their own type, so a chain such as new LinkBuilder(ctx).url(u).image(f).platform(p).share()
 * keeps the link methods available. Apart from url(), setters only store values. Content checks,
 * compression settings and media assembly happen in share(), which reports missing content through
 * the listener's onError instead of throwing.
 */
package com.pribevan.umeng_tools.share;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.pribevan.umeng_tools.R;
import com.pribevan.umeng_tools.UMengTools;
import com.pribevan.umeng_tools.common.PlatformType;
import com.pribevan.umeng_tools.share.builder.ImageCompressStyle;
import com.pribevan.umeng_tools.share.builder.UMengShareBuilder;
import com.pribevan.umeng_tools.share.listener.UMShareListenerWrapper;
import com.pribevan.umeng_tools.share.listener.UMengShareListener;

import java.io.File;

public final class UMengShare {
    
    private UMengShare() {
    }

    /**
     * Extends ImageBuilder to reuse its image, compress and format fields. Here the image becomes
     * the link's thumbnail rather than the shared media, and share() does not call the parent's
     * share().
     */
    public static class LinkBuilder extends ImageBuilder {
        private String mLinkUrl;
        private String mTitle;
        private String mDescription;

        public LinkBuilder(@NonNull Context context) {
            super(context);
        }

        /**
         * Rejects blank URLs immediately. share() checks again because url() may never have been
         * called.
         */
        public LinkBuilder url(@NonNull String linkUrl) {
            if (linkUrl == null || linkUrl.trim().length() == 0) {
                throw new IllegalArgumentException("linkUrl is null or empty");
            }
            mLinkUrl = linkUrl;
            return LinkBuilder.this;
        }

        public LinkBuilder title(@Nullable String title) {
            mTitle = title;
            return LinkBuilder.this;
        }

        public LinkBuilder description(@Nullable String description) {
            mDescription = description;
            return LinkBuilder.this;
        }

        /**
         * These overrides only delegate to the parent and narrow the return type to LinkBuilder.
         */
        @Override
        public LinkBuilder image(@Nullable String imageUrl) {
            super.image(imageUrl);
            return LinkBuilder.this;
        }

        @Override
        public LinkBuilder image(@DrawableRes int resId) {
            super.image(resId);
            return LinkBuilder.this;
        }

        @Override
        public LinkBuilder image(@Nullable File image) {
            super.image(image);
            return LinkBuilder.this;
        }

        @Override
        public LinkBuilder image(@Nullable Bitmap image) {
            super.image(image);
            return LinkBuilder.this;
        }

        @Override
        public LinkBuilder image(@Nullable byte[] image) {
            super.image(image);
            return LinkBuilder.this;
        }

        @Override
        public LinkBuilder compress(@Nullable ImageCompressStyle compressStyle) {
            super.compress(compressStyle);
            return LinkBuilder.this;
        }

        @Override
        public LinkBuilder format(@Nullable Bitmap.CompressFormat compressFormat) {
            super.format(compressFormat);
            return LinkBuilder.this;
        }

        @Override
        public LinkBuilder text(@NonNull String text) {
            super.text(text);
            return LinkBuilder.this;
        }

        @Override
        public LinkBuilder platform(@NonNull PlatformType platformType) {
            super.platform(platformType);
            return LinkBuilder.this;
        }

        @Override
        public LinkBuilder callback(@Nullable UMengShareListener umengShareListener) {
            super.callback(umengShareListener);
            return LinkBuilder.this;
        }

        @Override
        public void share() {
            // Checks run in this order: platform support, then storage permissions when the
            // isCheckPermission resource is true, then a non-blank URL. The first failure returns
            // without sharing.
            if (!UMengTools.isSupported(mContext, mPlatformType, mUMengShareListener)) {
                return;
            }
            if (mContext.getResources().getBoolean(R.bool.isCheckPermission)
                    && UMengTools.isPermissionDenied(mContext, mPlatformType, mUMengShareListener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                return;
            }
            if (mLinkUrl == null || mLinkUrl.trim().length() == 0) {
                if (mUMengShareListener != null) {
                    mUMengShareListener.onError(mPlatformType, mContext.getString(R.string.xsb_share_link_empty));
                }
                return;
            }

            UMWeb umWeb = new UMWeb(mLinkUrl);
            // A null or blank title or description is replaced by a single space; for example,
            // title("  ") ends up as " ".
            umWeb.setTitle(mTitle != null && mTitle.trim().length() > 0 ? mTitle : " ");
            umWeb.setDescription(mDescription != null && mDescription.trim().length() > 0 ? mDescription : " ");
            // The thumbnail is optional. Compress style and format are applied here, so they take
            // effect whether they were set before or after image().
            if (mUMImage != null) {
                if (mImageCompressStyle != null) {
                    mUMImage.compressStyle = mImageCompressStyle.getCompressStyle();
                }
                if (mCompressFormat != null) {
                    mUMImage.compressFormat = mCompressFormat;
                }
                umWeb.setThumb(mUMImage);
            }
            mShareAction.withMedia(umWeb);
            // The platform and a UMShareListenerWrapper around the listener are attached just
            // before sending, because this override does not go through the parent's share().
            mShareAction.setPlatform(mPlatformType.getMedia()).setCallback(new UMShareListenerWrapper(mUMengShareListener)).share();
        }

        /**
         * Copies the link to the clipboard as plain text and reports the result through
         * onCopyLink. A blank or unset URL reports false with the empty-link message. Any
         * exception thrown while copying is reported as false with its message instead of
         * propagating.
         */
        public void copyLink(@Nullable UMengShareListener umengShareListener) {
            if (mLinkUrl == null || mLinkUrl.trim().length() == 0) {
                if (umengShareListener != null) {
                    umengShareListener.onCopyLink(false, mLinkUrl, mContext.getString(R.string.xsb_share_link_empty));
                }
                return;
            }

            try {
                ClipboardManager clipboardManager = (ClipboardManager) mContext.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText(null, mLinkUrl);
                clipboardManager.setPrimaryClip(clipData);
                if (umengShareListener != null) {
                    umengShareListener.onCopyLink(true, mLinkUrl, mContext.getString(R.string.xsb_share_link_copy_done));
                }
            } catch (Exception e) {
                if (umengShareListener != null) {
                    umengShareListener.onCopyLink(false, mLinkUrl, e.getMessage());
                }
            }
        }

        /**
         * Same copy, but without reporting the outcome to anyone.
         */
        public void copyLink() {
            copyLink(null);
        }
    }

    /**
     * Keeps a single UMImage that each image() overload replaces, so the last call wins. Empty
     * input clears it: a blank string, resource id 0, a zero-length or missing file (File.length()
     * is 0 then), a null bitmap or an empty array all leave mUMImage null.
     */
    public static class ImageBuilder extends UMengShareBuilder {
        protected UMImage mUMImage;
        protected ImageCompressStyle mImageCompressStyle;
        protected Bitmap.CompressFormat mCompressFormat;

        public ImageBuilder(@NonNull Context context) {
            super(context);
        }

        public ImageBuilder image(@Nullable String imageUrl) {
            mUMImage = (imageUrl == null || imageUrl.trim().length() == 0) ? null : new UMImage(mContext, imageUrl);
            return ImageBuilder.this;
        }

        public ImageBuilder image(@DrawableRes int resId) {
            mUMImage = (resId == 0) ? null : new UMImage(mContext, resId);
            return ImageBuilder.this;
        }

        public ImageBuilder image(@Nullable File image) {
            mUMImage = (image == null || image.length() == 0) ? null : new UMImage(mContext, image);
            return ImageBuilder.this;
        }

        public ImageBuilder image(@Nullable Bitmap image) {
            mUMImage = (image == null) ? null : new UMImage(mContext, image);
            return ImageBuilder.this;
        }

        public ImageBuilder image(@Nullable byte[] image) {
            mUMImage = (image == null || image.length == 0) ? null : new UMImage(mContext, image);
            return ImageBuilder.this;
        }

        /**
         * Only stored here; share() applies it to the image.
         */
        public ImageBuilder compress(@Nullable ImageCompressStyle compressStyle) {
            this.mImageCompressStyle = compressStyle;
            return ImageBuilder.this;
        }

        public ImageBuilder format(@Nullable Bitmap.CompressFormat compressFormat) {
            this.mCompressFormat = compressFormat;
            return ImageBuilder.this;
        }

        @Override
        public ImageBuilder text(@NonNull String text) {
            super.text(text);
            return ImageBuilder.this;
        }

        @Override
        public ImageBuilder platform(@NonNull PlatformType platformType) {
            super.platform(platformType);
            return ImageBuilder.this;
        }

        @Override
        public ImageBuilder callback(@Nullable UMengShareListener umengShareListener) {
            super.callback(umengShareListener);
            return ImageBuilder.this;
        }

        @Override
        public void share() {
            // An unset or cleared image stops the share with the image-empty error.
            if (mUMImage == null) {
                if (mUMengShareListener != null) {
                    mUMengShareListener.onError(mPlatformType, mContext.getString(R.string.xsb_share_image_empty));
                }
                return;
            }

            if (mImageCompressStyle != null) {
                mUMImage.compressStyle = mImageCompressStyle.getCompressStyle();
            }
            if (mCompressFormat != null) {
                mUMImage.compressFormat = mCompressFormat;
            }
            // The image is set as its own thumbnail and attached to the share action before
            // UMengShareBuilder.share() is called.
            mUMImage.setThumb(mUMImage);
            mShareAction.withMedia(mUMImage);
            super.share();
        }
    }

    /**
     * Shares text only. share() requires mText to be non-blank before delegating to the parent.
     */
    public static class TextBuilder extends UMengShareBuilder {

        public TextBuilder(@NonNull Context context) {
            super(context);
        }

        @Override
        public TextBuilder text(@NonNull String text) {
            super.text(text);
            return TextBuilder.this;
        }

        @Override
        public TextBuilder platform(@NonNull PlatformType platformType) {
            super.platform(platformType);
            return TextBuilder.this;
        }

        @Override
        public TextBuilder callback(@Nullable UMengShareListener umengShareListener) {
            super.callback(umengShareListener);
            return TextBuilder.this;
        }

        @Override
        public void share() {
            // Null or whitespace-only text, such as "  ", reports the text-empty error and sends
            // nothing.
            if (mText == null || mText.trim().length() == 0) {
                if (mUMengShareListener != null) {
                    mUMengShareListener.onError(mPlatformType, mContext.getString(R.string.xsb_share_text_empty));
                }
                return;
            }
            super.share();
        }
    }
}
