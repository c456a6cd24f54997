/*
 * Launches the system camera and crop screens and shrinks, rotates and saves images for them. The
 * public static imageFile holds the destination created just before each camera or crop launch, so
 * the result handler for request code 1 (capture) or 2 (crop) reads the file from there, and a
 * later launch replaces it. compressImage reads only the bounds first, picks an output size,
 * decodes, crops to a thumbnail and hands the bitmap to saveBitmap, which writes a new file
 * obtained from FileUtils. getExifRotation and rotateBitmap together turn a photo upright, and
 * insertImageToGallery copies a finished file into the system gallery.
 */
package com.pribevan.xsb_mine.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.pribevan.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 图片的工具类
 */

public class ImageUtils2 {

    /**
     * Overwritten by each startCameraCapture call that finds a camera app and by each cropImage
     * call, so only the most recent destination is reachable; saveBitmap leaves it alone because
     * its local variable of the same name hides this field.
     */
    public static File imageFile;

    private static final String LOG_TAG = "i";


    /**
     * 调用系统摄像头
     */
    public static boolean startCameraCapture(Activity activity) {
        // Returns false before any file is created when no installed app answers
        // ACTION_IMAGE_CAPTURE, so callers can react instead of starting an intent nothing
        // handles.
        if (!ImageUtils2.hasCameraActivity(activity)) {
            return false;
        }

        imageFile = FileUtils.createImageFile(false);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".provider"; it must match a FileProvider
        // declared for the app, otherwise getUriForFile throws.
        Uri photoURI = FileProvider.getUriForFile(activity, activity.getApplicationContext().getPackageName() + ".provider", imageFile);

        // 手动赋予读写权限
        List<ResolveInfo> resInfoList = activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        // Each app that can handle the capture intent gets read and write grants, because a
        // content Uri handed to another app cannot otherwise be written by it.
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            activity.grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
        // Request code 1 marks a capture result; the photo lands in imageFile, not in the returned
        // intent.
        activity.startActivityForResult(intent, 1);
        return true;
    }

    /**
     * Same flow as the Activity version, with a fixed provider authority and the result delivered
     * to the fragment; getActivity() must be non-null, so call it only while the fragment is
     * attached.
     */
    public static boolean startCameraCapture(Fragment fragment) {
        if (!ImageUtils2.hasCameraActivity(fragment.getActivity())) {
            return false;
        }

        imageFile = FileUtils.createImageFile(false);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri photoURI = FileProvider.getUriForFile(fragment.getContext(), "com.pribevan.xsb_mine.provider", imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);

        // 手动赋予读写权限
        List<ResolveInfo> resInfoList = fragment.getActivity().getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resInfoList) {
            String packageName = resolveInfo.activityInfo.packageName;
            fragment.getActivity().grantUriPermission(packageName, photoURI, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        }
        fragment.startActivityForResult(intent, 1);
        return true;
    }

    /**
     * 判断设备是否有可拍照的应用
     */
    private static boolean hasCameraActivity(Context context) {
        List<ResolveInfo> resultList = context.getPackageManager().queryIntentActivities(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), PackageManager.MATCH_DEFAULT_ONLY);
        return resultList.size() > 0;
    }

    /**
     * 裁剪图片
     */
    public static void cropImage(Activity activity, File file) throws Exception {
        // The output file is created first and kept in imageFile so the crop result handler can
        // find the cropped image.
        imageFile = FileUtils.createImageFile(false);

        // The extras ask for a 1:1 selection scaled to 150 by 150 pixels; return-data false makes
        // the crop app write to EXTRA_OUTPUT instead of putting a bitmap in the result intent.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileUtils.insertImageToMediaStore(file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(imageFile));
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Same crop request as the Activity version, except that the output target is the Uri
     * FileUtils.insertImageToMediaStore returns for imageFile rather than Uri.fromFile.
     */
    public static void cropImage(Fragment fragment, File file) throws Exception {
        imageFile = FileUtils.createImageFile(false);

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(FileUtils.insertImageToMediaStore(file), "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUtils.insertImageToMediaStore(imageFile));
        fragment.startActivityForResult(intent, 2);
    }

    /**
     * 保存图片
     *
     * @param bitmap 要保存的位图
     * @param usePng 使用png格式
     * @return 保存成功返回生成文件对象，失败返回null
     */
    public static File saveBitmap(Bitmap bitmap, boolean usePng) {
        if (bitmap == null) {
            return null;
        }

        File imageFile;
        try {
            imageFile = FileUtils.createImageFile(usePng);// 创建文件对象
            FileOutputStream fos = new FileOutputStream(imageFile);// 构造文件输出流对象
            // Quality 90 only affects JPEG, since PNG is lossless and ignores it; flush and close
            // follow so the whole encoding is on disk before the file is returned.
            bitmap.compress(usePng ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, fos);// 使用位图的压缩函数
            fos.flush();
            fos.close();// 关闭文件输出流对象
        } catch (FileNotFoundException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
            return null;
        }

        return imageFile;
    }

    /**
     * 压缩图片：长或宽超过1280时按比例计算输出尺寸，再截取缩略图保存。
     *
     * @param file   要压缩的文件
     * @param usePng 是否使用png格式
     * @return 保存成功返回生成文件对象，失败返回null
     */
    public static File compressImage(File file, boolean usePng) {
        // 压缩大小限制，大于此值压缩
        int maxImageSizeLine = 1280;
        // 长宽比限制
        int maxDimension = 2;

        // 只读取图片尺寸
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels and only fills outWidth and
        // outHeight.
        options.inJustDecodeBounds = true;

        String filePath = file.getAbsolutePath();
        BitmapFactory.decodeFile(filePath, options);

        int inputWidth = options.outWidth;
        int inputHeight = options.outHeight;

        LogUtils.logErrorTagged("saveImage", "inputWidth=" + inputWidth + ",inputHeight=" + inputHeight);
        // Starts as the input size, which is kept when neither side exceeds 1280.
        int outputWidth = inputWidth, outputHeight = inputHeight;
        float ratio;

        // 若长或宽有一个大于限制，则为需要压缩的大图，若无则为小图，保持原尺寸
        if (inputWidth > maxImageSizeLine || inputHeight > maxImageSizeLine) {
            // 判断长宽比
            float ratioDimension = inputWidth >= inputHeight ? 1.0f * inputWidth / inputHeight : 1.0f * inputHeight / inputWidth;

            // At a long-to-short ratio of 2 or less the longer side becomes 1280 and the other
            // keeps proportion: 2560x1920 gives ratio 0.5 and output 1280x960, and 2560x1280 gives
            // 1280x640.
            if (ratioDimension <= maxDimension) {
                // 按较长的边缩放到限制值
                ratio = inputWidth >= inputHeight ? (float) maxImageSizeLine / inputWidth : (float) maxImageSizeLine / inputHeight;

                outputWidth = inputWidth >= inputHeight ? maxImageSizeLine : (int) (ratio * inputWidth);
                outputHeight = inputHeight < inputWidth ? (int) (ratio * inputHeight) : maxImageSizeLine;
            }
            else if (inputWidth > maxImageSizeLine && inputHeight > maxImageSizeLine) {
                // 长条图只有在长和宽都大于限制时，才按较短的边缩放到限制值
                ratio = inputWidth >= inputHeight ? (float) maxImageSizeLine / inputHeight : (float) maxImageSizeLine / inputWidth;

                // Reached when the ratio exceeds 2 and both sides exceed 1280; the shorter side is
                // scaled to 1280. Example: 6400x2560 gives ratio 0.5 and output 3200x1280,
                // 2560x6400 gives 1280x3200. A strip like 3000x1000, with one side under the
                // limit, matches neither branch and keeps its size.
                outputWidth = inputWidth < inputHeight ? maxImageSizeLine : (int) (ratio * inputWidth);
                outputHeight = inputHeight >= outputWidth ? (int) (ratio * inputHeight) : maxImageSizeLine;
            }
        }

        LogUtils.logErrorTagged("saveImage", "outputWidth=" + outputWidth + ",outputHeight=" + outputHeight);

        Bitmap bitmapToCompress;

        bitmapToCompress = BitmapFactory.decodeFile(filePath);

        // extractThumbnail scales to cover the target and crops the center; OPTIONS_RECYCLE_INPUT
        // recycles the full-size decode, so bitmapToCompress must not be used after this line.
        Bitmap bitmapFinal = ThumbnailUtils.extractThumbnail(bitmapToCompress, outputWidth, outputHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        return saveBitmap(bitmapFinal, usePng);
    }

    /**
     * Maps the EXIF orientation tag to degrees for rotateBitmap; only the four plain rotations
     * produce a value, while mirrored or transposed orientations, a missing tag and an unreadable
     * file all give 0.
     */
    public static int getExifRotation(String filePath) {
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            int exif = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);

            switch (exif) {
                case ExifInterface.ORIENTATION_NORMAL: {
                    return 0;
                }

                case ExifInterface.ORIENTATION_ROTATE_90: {
                    return 90;
                }

                case ExifInterface.ORIENTATION_ROTATE_180: {
                    return 180;
                }

                case ExifInterface.ORIENTATION_ROTATE_270: {
                    return 270;
                }
            }
        }
        catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return 0;
    }

    /**
     * 使用Matrix将Bitmap按指定角度旋转，旋转后会回收传入的Bitmap
     *
     * @param bitmapToRotate 要旋转的Bitmap
     * @param angle          要旋转的角度0到360
     * @return 按角度旋转后的Bitmap，若有回收也是回收后的新Bitmap
     */
    public static Bitmap rotateBitmap(Bitmap bitmapToRotate, int angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);

        Bitmap bitmapFinal;

        try {
            // createBitmap may hand back the source itself when the matrix changes nothing, such
            // as angle 0; the identity check below keeps that shared bitmap from being recycled.
            bitmapFinal = Bitmap.createBitmap(bitmapToRotate, 0, 0, bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), matrix, true);
        }
        catch (OutOfMemoryError e) {
            ThrowableExtension.printStackTrace(e);
            bitmapFinal = null; // 防范异常情况
        }

        if (bitmapFinal == null) {
            bitmapFinal = bitmapToRotate;
        }

        // The input is recycled only when a separate rotated copy exists, so callers must use the
        // returned bitmap and drop their reference to the argument.
        if (bitmapToRotate != bitmapFinal) {
            bitmapToRotate.recycle();
        }
        return bitmapFinal;
    }

    /**
     * 保存图片到系统相册
     *
     * @param context 上下文
     * @param file    图片文件
     */
    public static void insertImageToGallery(Context context, File file) {
        if (file != null) {
            try {
                // insertImage copies the file into the media store under its file name; a missing
                // file is only logged, and the scan broadcast uses a content Uri with a fixed
                // authority.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                // 发送广播，通知相册更新
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, FileProvider.getUriForFile(context, "com.pribevan.xsb_mine.provider", file)));

            }
            catch (FileNotFoundException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
    }
}
