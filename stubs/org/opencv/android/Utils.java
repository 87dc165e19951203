// Stand-in for OpenCV's org.opencv.android.Utils: the served class (org.bytedeco opencv) copies the
// pixels in native code that exists only in OpenCV's Android build and does not load here. This one
// does the same copy in Java through Bitmap.getPixels/setPixels and Mat.put/get.
package org.opencv.android;

import android.graphics.Bitmap;

import org.opencv.core.CvType;
import org.opencv.core.Mat;

/** Copies between an Android Bitmap and an OpenCV Mat with RGBA byte order. */
public class Utils {

    /**
     * The Mat is (re)created as CV_8UC4 of the bitmap's size and filled with its pixels, one
     * R, G, B, A byte each.
     */
    public static void bitmapToMat(Bitmap bmp, Mat mat) {
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        byte[] rgba = new byte[pixels.length * 4];
        for (int i = 0; i < pixels.length; i++) {
            int color = pixels[i];
            rgba[i * 4] = (byte) (color >> 16);
            rgba[i * 4 + 1] = (byte) (color >> 8);
            rgba[i * 4 + 2] = (byte) color;
            rgba[i * 4 + 3] = (byte) (color >>> 24);
        }
        mat.create(height, width, CvType.CV_8UC4);
        mat.put(0, 0, rgba);
    }

    /**
     * The Mat must have the bitmap's size and be CV_8UC1 (gray), CV_8UC3 (RGB) or CV_8UC4 (RGBA);
     * gray and RGB pixels become opaque.
     */
    public static void matToBitmap(Mat mat, Bitmap bmp) {
        if (mat == null) {
            throw new IllegalArgumentException("mat == null");
        }
        if (bmp == null) {
            throw new IllegalArgumentException("bmp == null");
        }
        int width = bmp.getWidth();
        int height = bmp.getHeight();
        if (mat.rows() != height || mat.cols() != width) {
            throw new IllegalArgumentException("Mat and Bitmap sizes differ");
        }
        int type = mat.type();
        int channels;
        if (type == CvType.CV_8UC1) {
            channels = 1;
        } else if (type == CvType.CV_8UC3) {
            channels = 3;
        } else if (type == CvType.CV_8UC4) {
            channels = 4;
        } else {
            throw new IllegalArgumentException("Mat type must be CV_8UC1, CV_8UC3 or CV_8UC4");
        }
        Mat source = mat.isContinuous() ? mat : mat.clone();
        byte[] data = new byte[width * height * channels];
        source.get(0, 0, data);
        int[] pixels = new int[width * height];
        for (int i = 0; i < pixels.length; i++) {
            int offset = i * channels;
            int red = data[offset] & 0xFF;
            int green = channels == 1 ? red : data[offset + 1] & 0xFF;
            int blue = channels == 1 ? red : data[offset + 2] & 0xFF;
            int alpha = channels == 4 ? data[offset + 3] & 0xFF : 0xFF;
            pixels[i] = (alpha << 24) | (red << 16) | (green << 8) | blue;
        }
        bmp.setPixels(pixels, 0, width, 0, 0, width, height);
        if (source != mat) {
            source.release();
        }
    }
}
