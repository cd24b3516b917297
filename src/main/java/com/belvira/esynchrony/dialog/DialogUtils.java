/*
 * Keeps at most one loading indicator at a time in the static mDialog, shared by every caller.
 * Showing first dismisses any earlier indicator, and hideProgressLoading dismisses the current
 * one. Exceptions during show and dismiss are caught, so callers never see them.
 */
package com.belvira.esynchrony.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.belvira.esynchrony.R;

public class DialogUtils {
	private static Dialog mDialog = null;

	public static void showProgressLoading(Context context) {
		showProgressLoading(context, true);
	}

	public static void showCannotDismissProgressLoading(Context context) {
		showProgressLoading(context, false);
	}

	private static void showProgressLoading(final Context context, boolean enableDismiss) {
		try {
			if (null != mDialog) {
				mDialog.dismiss();
				mDialog = null;
			}
		} catch (Exception e) {
		}

		try {
			mDialog = new Dialog(context, R.style.LoadingDialogTheme);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.dialog_loading);
			LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// A second copy of the layout is inflated so a click listener can be set on it; it
			// then replaces the content set just above.
			View loadingView = layoutInflater.inflate(R.layout.dialog_loading, null,true);
			if (enableDismiss) {
				mDialog.setCanceledOnTouchOutside(true);
				mDialog.setCancelable(true);
				loadingView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						// Tapping the view dismisses the dialog and clears the static reference,
						// so a later hide does nothing.
						if (null != mDialog) {
							mDialog.dismiss();
						}
						mDialog = null;
					}
				});
			} else {
				mDialog.setCanceledOnTouchOutside(false);
				mDialog.setCancelable(false);
				loadingView.setOnClickListener(null);
			}
			mDialog.setContentView(loadingView);

			ImageView spinner = (ImageView) mDialog.findViewById(R.id.uiloading_img_progress);
			AnimationDrawable drawable = (AnimationDrawable) (spinner.getDrawable());
			drawable.start();
			mDialog.show();
		} catch (Exception e) {

		}

	}

	public static void hideProgressLoading() {
		try {
			if (null != mDialog) {
				// A dialog already closed by a back press or an outside tap is not showing, so its
				// reference stays set until the next show replaces it.
				if (mDialog.isShowing()) {
					mDialog.dismiss();
					mDialog = null;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
