/*
 * Reuses ResultPopup with outside taps closing it and the code as the text. It clears the popup
 * background and fills the QR image view, shown only here, with encode's bitmap at 200 dp.
 */
package com.belvenix.mywidgets;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;

import com.belvenix.shakeshakestglt.R;
import com.belvenix.util.CommonUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

/**
 * Shows a prize's code as a QR code, with the code under it, for the prize's giver to scan.
 */
public class QrCodePopup extends ResultPopup {

    public QrCodePopup(Activity activity, String qrCode) {
        super(activity, true, qrCode);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView image = (ImageView) getContentView().findViewById(R.id.imageViewQrCode);
        // 200 dp is converted to pixels, so the code has the same physical size on every density;
        // a null bitmap leaves the view empty.
        image.setImageBitmap(encode(qrCode, CommonUtils.dipToPx(activity, 200)));
        image.setVisibility(View.VISIBLE);
    }

    /** The text as a QR code of size by size pixels, black on white; null if it cannot be one. */
    static Bitmap encode(String text, int size) {
        try {
            // QRCodeWriter scales the code to the full size by size matrix.
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // Row-major order: for size 3, the point x 2, y 1 goes to index 5.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            return Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
        } catch (WriterException e) {
            return null;
        }
    }
}
