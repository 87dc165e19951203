// Plain stand-in for an internal of ML Kit barcode scanning (the barhopper engine's options); it does no real work beyond letting the project's code run.
package com.google.android.libraries.barhopper;

/**
 * The barcode formats a scan looks for, as the ML Kit format bits (1 Code 128, 2 Code 39, 4 Code
 * 93, 8 Codabar, 16 Data Matrix, 32 EAN-13, 64 EAN-8, 128 ITF, 256 QR Code, 512 UPC-A, 1024
 * UPC-E, 2048 PDF417, 4096 Aztec); 0 means every format.
 */
public class RecognitionOptions {
    public int formats;

    public void a(int formats) {
        this.formats = formats;
    }
}
