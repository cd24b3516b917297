/*
 * Gates camera and gallery launches behind runtime permission checks for an Activity or a
 * Fragment. A subclass supplies the four callbacks. A caller invokes doUserChooseToTakePhoto or
 * doUserChooseFromGallery. Each of these calls the show callback at once when every listed
 * permission is already granted, or otherwise asks the system with request code 0 or 1. The host
 * must pass its permission result into doOnRequestPermissionsResult, which uses the request code
 * to choose the camera or gallery outcome. Each callback runs inside a try block, so an exception
 * it throws is logged rather than propagated.
 */
package com.belvira.esynchrony.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Fragment;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

/**
 * Helper that checks and requests the permissions needed before taking a photo
 * with the camera or picking one from the gallery.
 */
public abstract class PhotoUploadHelper {

	// *========================================================================
	// ** Variables
	// *========================================================================
	/** TAG. */
	static final String tag_Class = PhotoUploadHelper.class.getName();

	/**
	 * Request codes private to this helper; the host's permission result must carry the same value
	 * for doOnRequestPermissionsResult to act on it.
	 */
	private static final int REQUEST_CODE_CAMERA = 0;

	private static final int REQUEST_CODE_GALLERY = 1;

	private Activity
			mActivity;

	/**
	 * Stays null when the helper is built from an Activity, and that null later decides whether
	 * permissions are requested through ActivityCompat or through the fragment.
	 */
	private Fragment mFragment;


	// *========================================================================
	// ** Constructor
	// *========================================================================
	public PhotoUploadHelper(Activity activity) {
		mActivity = activity;

		// A null activity is only logged: construction still completes, and later permission
		// checks receive the null activity.
		if (mActivity == null) {
			Log.e(tag_Class, "PhotoUploadHelper() # activity is null!");
		}
	}

	public PhotoUploadHelper(Fragment fragment) {
		mFragment = fragment;
		// The activity is read once here, so the fragment should already be attached; a later
		// re-attach is not picked up.
		mActivity = mFragment.getActivity();
	}

	// *========================================================================
	// ** Abstract Method
	// *========================================================================
	/**
	 * 显示相机
	 */
	public abstract void onShowCamera();

	/**
	 * 显示相册
	 */
	public abstract void onShowGallery();

	/**
	 * 某些PERMISSION没有授予
	 */
	public abstract void onNotAllCameraPermissionsGranted();

	/**
	 * 某些PERMISSION没有授予
	 */
	public abstract void onNotAllGalleryPermissionsGranted();

	// *========================================================================
	// ** Private Method
	// *========================================================================

	private void callOnShowCamera() {
		Log.v(tag_Class, "callOnShowCamera() # ENTER...");

		// Exceptions from the subclass callback are logged and swallowed, so a failing
		// onShowCamera never escapes into the permission flow.
		try{

			onShowCamera();

		}catch(Exception ex){
			Log.e(tag_Class, "An error occurred while trying to show camera.", ex);
		}
	}

	private void callOnShowGallery() {
		Log.v(tag_Class, "callOnShowGallery() # ENTER...");

		try{

			onShowGallery();

		}catch(Exception ex){
			Log.e(tag_Class, "An error occurred while trying to show gallery.", ex);
		}
	}

	private void callOnNotAllCameraPermissionsGranted(String[] permissions, int[] grantResults) {
		Log.v(tag_Class, "callOnNotAllCameraPermissionsGranted() # ENTER...");

		try{

			onNotAllCameraPermissionsGranted();

		}catch(Exception ex){
			Log.e(tag_Class, "An error occurred while trying to call onNotAllCameraPermissionsGranted().", ex);
		}
	}

	private void callOnNotAllGalleryPermissionsGranted(String[] permissions, int[] grantResults) {
		Log.v(tag_Class, "callOnNotAllCameraPermissionsGranted() # ENTER...");

		try{

			onNotAllGalleryPermissionsGranted();

		}catch(Exception ex){
			Log.e(tag_Class, "An error occurred while trying to call onNotAllCameraPermissionsGranted().", ex);
		}
	}

	// *========================================================================
	// ** Public Method
	// *========================================================================
	public void doUserChooseToTakePhoto(){
		Log.v(tag_Class, "doUserChooseToTakePhoto() # ENTER...");

		// 获取PERMISSION状态
		String[] permissions = new String[] {
				Manifest.permission.CAMERA,
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		boolean isAllGranted = true;

		for(String permission : permissions){
			// Every permission is checked without an early break, and one denied entry is enough
			// to make the whole set count as not granted.
			if(ContextCompat.checkSelfPermission(mActivity,permission) != PackageManager.PERMISSION_GRANTED) {
				isAllGranted = false;
			}
		}

		if(isAllGranted){
			callOnShowCamera();
		}
		else{
			// Without a fragment the request goes through ActivityCompat, so the result arrives in
			// the activity's permission callback.
			if (mFragment == null) {
				ActivityCompat
						.requestPermissions(
								mActivity,
								permissions,
								REQUEST_CODE_CAMERA);
			}
			else {
				// Fragment.requestPermissions is called only from API level 23 upward.
				if(Build.VERSION.SDK_INT >= 23) {
					mFragment
							.requestPermissions(
									permissions,
									REQUEST_CODE_CAMERA);
				}
			}
		}
	}

	public void doUserChooseFromGallery(){
		Log.v(tag_Class, "doUserChooseFromGallery() # ENTER...");

		// 获取PERMISSION状态
		String[] permissions = new String[] {
				Manifest.permission.READ_EXTERNAL_STORAGE,
				Manifest.permission.WRITE_EXTERNAL_STORAGE
		};

		boolean isAllGranted = true;

		for(String permission : permissions){
			if(ContextCompat.checkSelfPermission(mActivity,permission) != PackageManager.PERMISSION_GRANTED) {
				isAllGranted = false;
			}
		}

		if(isAllGranted){
			callOnShowGallery();
		}
		else{
			if (mFragment == null) {
				ActivityCompat
						.requestPermissions(
								mActivity,
								permissions,
								REQUEST_CODE_GALLERY);
			}
			else {
				if(Build.VERSION.SDK_INT >= 23) {
					mFragment
							.requestPermissions(
									permissions,
									REQUEST_CODE_GALLERY);
				}
			}
		}
	}

	// check the permissions result.
	public void doOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
		Log.v(tag_Class, "doOnRequestPermissionsResult() # ENTER...");

		// Request codes other than 0 and 1 match no case and are ignored.
		switch(requestCode){
			// 相机PERMISSION的回应
			case REQUEST_CODE_CAMERA:{
				boolean isAllGranted = true;

				for(int grantResult : grantResults){
					// Once a denial sets the flag false it stays false; for results {GRANTED,
					// DENIED, GRANTED} the flag goes true, false, false. An empty array leaves it
					// true, so the success callback runs.
					isAllGranted = grantResult == PackageManager.PERMISSION_GRANTED && isAllGranted;
				}

				if(isAllGranted){
					callOnShowCamera();
				}
				else{
					callOnNotAllCameraPermissionsGranted(permissions, grantResults);
				}
				break;
			}

			// 相册PERMISSION的回应
			case REQUEST_CODE_GALLERY:{
				boolean isAllGranted = true;

				for(int grantResult : grantResults){
					isAllGranted = grantResult == PackageManager.PERMISSION_GRANTED && isAllGranted;
				}

				if(isAllGranted){
					callOnShowGallery();
				}
				else{
					callOnNotAllGalleryPermissionsGranted(permissions, grantResults);
				}
				break;
			}
		}
	}
}
