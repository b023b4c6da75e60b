/*
 * Shows Android toasts. showToast uses the platform's plain text toast. The other two methods
 * inflate a layout, put the text into its R.id.text TextView, and show it in a new Toast. They
 * differ only in the layout used and the y offset, which is 5 or 10.
 */
package com.prilabex.dartsmaster2;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

public class ToastHelper {

    public static void showToast(Context context, String text, int duration) {
        Toast toast = Toast.makeText(context, text, duration);
        toast.show();
    }
    
	public static void showCustomToast(Context context, String text, ViewGroup root, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);

		// A non-null root makes inflate attach the layout to root and return root, so findViewById
		// then searches root. A null root returns the inflated view itself.
		View layout = inflater.inflate(R.layout.custom_toast, root);

		TextView tv = (TextView) layout.findViewById(R.id.text);
		tv.setText(text);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 5);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();

	}
    
	public static void showSpecialScoresToast(Context context, String text, ViewGroup root, int duration) {
		LayoutInflater inflater = LayoutInflater.from(context);

		View layout = inflater.inflate(R.layout.special_scores_toast, root);

		TextView tv = (TextView) layout.findViewById(R.id.text);
		tv.setText(text);

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.BOTTOM | Gravity.CENTER, 0, 10);
		toast.setDuration(duration);
		toast.setView(layout);
		toast.show();

	}
}
