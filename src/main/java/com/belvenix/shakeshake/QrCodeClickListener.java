/*
 * Click handler bound to one present row that shows that row's QR code string in a QrCodePopup
 * centered over the activity's window.
 */
package com.belvenix.shakeshake;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;

import com.belvenix.util.CommonUtils;
import com.belvenix.mywidgets.QrCodePopup;

class QrCodeClickListener implements OnClickListener {

    final MyLiveShakePresentActivity.PresentHolder holder;
    private final String qrCode;

    QrCodeClickListener(MyLiveShakePresentActivity.PresentHolder holder, String qrCode) {
        this.holder = holder;
        this.qrCode = qrCode;
    }

    @Override
    public void onClick(View v) {
        // A null or empty code shows a toast instead.
        if (TextUtils.isEmpty(qrCode)) {
            CommonUtils.showToast(holder.activity, "二维码不存在~");
            return;
        }
        // The popup is anchored to the decor view, so it is centered on the whole window rather
        // than on the clicked view.
        QrCodePopup popup = new QrCodePopup(holder.activity, qrCode);
        popup.showAtLocation(holder.activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

}
