/*
 * Preview button handler for the share dialog: each tap builds a new plain dialog that shows the
 * bitmap about to be posted.
 */
package com.prilabex.dartsmaster2.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

class PreviewClickListener implements View.OnClickListener {
    private final Bitmap bitmap;
    final ShareDialog shareDialog;

    PreviewClickListener(ShareDialog shareDialog, Bitmap bitmap) {
        this.shareDialog = shareDialog;
        this.bitmap = bitmap;
    }

    @Override
    public void onClick(View v) {
        LinearLayout layout = new LinearLayout(shareDialog.context);
        ImageView imageView = new ImageView(shareDialog.context);
        // FIT_XY stretches the bitmap to fill the view and ignores its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setImageBitmap(bitmap);
        layout.addView(imageView);
        // A new dialog is made on every tap; it has no close button, so the user closes it with
        // back.
        Dialog previewDialog = new Dialog(shareDialog.context);
        previewDialog.setContentView(layout);
        previewDialog.show();
        // Tells the user how to leave the preview dialog.
        Toast.makeText(shareDialog.context, "Press back to close.", Toast.LENGTH_LONG).show();
    }
}
