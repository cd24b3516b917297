/*
 * Runs the photo step of the quiz. Panel events from EventBus choose a source, and
 * PhotoUploadHelper checks permissions and then calls back onShowCamera or onShowGallery; every
 * source ends in the crop screen. Camera and Facebook images are first written to mFileTemp and
 * cropped from its content URI, while a gallery pick is cropped from its own URI. onActivityResult
 * routes the three request codes, decodes the cropped file and posts it with AddUserPhotoService,
 * whose success calls finishAllInputs.
 */
package com.belvira.esynchrony.activity.quizz;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.models.profile.PhotoInfo;
import com.belvira.esynchrony.service.MYVolleyManager;
import com.belvira.esynchrony.service.profile.photo.AddUserPhotoService;
import com.belvira.esynchrony.utils.EventBusPendFaceBookImage;
import com.belvira.esynchrony.utils.FaceBookAlbumModel;
import com.belvira.esynchrony.utils.FaceBookImageUtil;
import com.belvira.esynchrony.utils.ImageCroppingConstants;
import com.belvira.esynchrony.utils.MessageEvent;
import com.belvira.esynchrony.utils.PhotoUploadHelper;
import com.facebook.AccessToken;
import com.prireza.commonlib.widget.UINavigationBar;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Last quiz step: the photo panel posts gallery, camera or Facebook on EventBus; the picked
 * photo is cropped and uploaded, and the upload submits the step, which leads to the main
 * screen.
 */
public class Quizz_UploadHeadPortrait_Activity extends QuizzBaseActivity implements
		AddUserPhotoService.OnAddUserPhotoServiceListener {
	final static String tag_Class = Quizz_UploadHeadPortrait_Activity.class
			.getName();

	/**
	 * Quiz step number returned by getStep.
	 */
	int step = 9;

	/**
	 * Request codes that onActivityResult uses to tell the three returning screens apart.
	 */
	private static final int REQUEST_CODE_CROP_IMAGE = 3;
	private static final int REQUEST_CODE_TAKE_PHOTO = 61;
	private static final int REQUEST_CODE_CHOOSE_FROM_GALLERY = 62;
	/**
	 * Shared target for camera output and the downloaded Facebook photo; the no-argument
	 * startCropImage always crops this file.
	 */
	private File mFileTemp;
	private PhotoUploadHelper mPhotoUploadHelper;

	@Override
	protected int getStep() {

		return step;
	}

	@Override
	protected String getTag() {
		return tag_Class;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		m_navigationbar.setTitle(R.string.your_photo);

		// Camera output and the Facebook photo go to this file, which is cropped; a gallery pick is
		// cropped where it is.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			mFileTemp = new File(ImageCroppingConstants.FILE_TEMP_PATH);
		} else {
			mFileTemp = new File(getFilesDir(), "prireza.jpg");
		}
		// Creates the folder so the camera app and the FileOutputStream can write the file.
		mFileTemp.getParentFile().mkdirs();

		mPhotoUploadHelper = new PhotoUploadHelper(this) {
			@Override
			public void onShowCamera() {
				showCameraPreview();
			}

			@Override
			public void onShowGallery() {
				getGallery();
			}

			// A denied permission does nothing here; the user stays on the panel and can pick
			// again.
			@Override
			public void onNotAllCameraPermissionsGranted() {

			}

			@Override
			public void onNotAllGalleryPermissionsGranted() {

			}
		};
		// Registered only after mPhotoUploadHelper exists, because panel events call it.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	@Subscribe
	public void onEventMainThread(MessageEvent message) {
		switch (message) {
			case chooseFromGallery:
				mPhotoUploadHelper.doUserChooseFromGallery();
				break;
			case takePicture:
				mPhotoUploadHelper.doUserChooseToTakePhoto();
				break;
			case chooseFromFacebook:
				// The albums land in PreferencesCenter.fbAlbumList; the end is posted as
				// EventBusPendFaceBookImage.
				buildAndShowProgressDialog();
				// onFaceBookImageLoaded closes the progress dialog on each of its paths.
				FaceBookImageUtil.retriveAlbum(AccessToken.getCurrentAccessToken(),
						PreferencesCenter.getInstance().getFacebookId());
				break;
			default:
				break;
		}
	}

	/**
	 * Takes the first photo found in the albums, in its first (largest) size, to the crop step.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFaceBookImageLoaded(EventBusPendFaceBookImage event) {
		String source = null;
		// An incomplete load is treated the same as finding no photo.
		if (event.isLoadCompleted()) {
			for (FaceBookAlbumModel album : PreferencesCenter.getInstance().fbAlbumList) {
				if (album.getPhotos().size() > 0
						&& album.getPhotos().get(0).getImagesInDifferentSize().size() > 0) {
					source = album.getPhotos().get(0).getImagesInDifferentSize().get(0).getSource();
					break;
				}
			}
		}
		// When no photo is found, the progress dialog closes and the panel stays as it was.
		if (source == null) {
			closeProgressDialog();
			return;
		}
		// A max width and height of 0 ask Volley for the image at full size. The bitmap is decoded
		// as ARGB_8888, and the request is tagged with this screen's tag.
		MYVolleyManager.getInstance().addToRequestQueue(new ImageRequest(source,
				new Response.Listener<Bitmap>() {
					@Override
					public void onResponse(Bitmap bitmap) {
						closeProgressDialog();
						try {
							FileOutputStream output = new FileOutputStream(mFileTemp);
							// Quality 100 keeps the JPEG as close to the download as possible
							// before cropping.
							bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
							output.close();
							startCropImage();
						} catch (IOException e) {
						}
					}
				}, 0, 0, ImageView.ScaleType.CENTER_INSIDE, Bitmap.Config.ARGB_8888,
				new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						closeProgressDialog();
					}
				}), tag_Class);
	}

	private void getGallery() {
		Intent albumIntent = new Intent(Intent.ACTION_PICK);
		albumIntent.setType("image/*");
		// If no app answers ACTION_PICK, nothing opens.
		if (albumIntent.resolveActivity(getPackageManager()) != null) {
			startActivityForResult(albumIntent, REQUEST_CODE_CHOOSE_FROM_GALLERY);
		}
	}

	private void showCameraPreview() {
		try {
			// EXTRA_OUTPUT makes the camera write the full photo to mFileTemp's content URI
			// instead of returning it in data. That is why the result handler crops mFileTemp and
			// ignores data.
			Uri outputFileUri = FileProvider.getUriForFile(getApplicationContext(), "com.belvira.esynchrony", mFileTemp);
			Intent i = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
			startActivityForResult(i, REQUEST_CODE_TAKE_PHOTO);
		} catch (ActivityNotFoundException e) {

		}
	}

	private void startCropImage() {
		startCropImage(FileProvider.getUriForFile(getApplicationContext(), "com.belvira.esynchrony", mFileTemp));
	}

	private void startCropImage(Uri uri) {
		// CropImage builds the crop screen's intent from the source URI; the aspect extras ask for
		// a 1 to 1 square.
		Intent intent = CropImage.activity(uri).getIntent(getApplicationContext());
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		mPhotoUploadHelper.doOnRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed result from any of the three screens ends the flow with no change.
		if (resultCode != Activity.RESULT_OK) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_TAKE_PHOTO:
				// The camera left its photo in mFileTemp, so the no-argument startCropImage crops
				// that file.
				startCropImage();
				break;
			case REQUEST_CODE_CHOOSE_FROM_GALLERY:
				// data carries the URI of the picked image.
				startCropImage(data.getData());
				break;
			case REQUEST_CODE_CROP_IMAGE:
				Uri filePath = CropImage.getActivityResult(data).getUri();
				// The cropped URI is read as a file path. A null URI or a file that cannot be
				// decoded gives a null bitmap, and then nothing is uploaded.
				Bitmap bitmap = filePath == null ? null : BitmapFactory.decodeFile(filePath.getPath());
				if (bitmap != null) {
					buildAndShowProgressDialog();
					new AddUserPhotoService(bitmap, this, this).build_PostRequest(tag_Class);
				}
				break;
			default:
				break;
		}
	}

	/**
	 * The photo is stored; submitting the step moves on.
	 */
	@Override
	public void onSuccess(PhotoInfo photoInfo) {
		finishAllInputs();
	}

	@Override
	public void onSuccess(int result, String nextStep) {

		// The last panel leads to the main screen (step 10), passing the server's step and
		// nextStep.
		if (m_current_input_index == m_list.length - 1) {
			Bundle b = new Bundle();
			b.putInt("step", result);
			b.putString("nextStep", nextStep);
			navegateToNewActivity(Quizz_UploadHeadPortrait_Activity.this,
					MainActivity.class, b);
		} else {

			// Otherwise the pager moves to the next panel, and the bar's back button returns to
			// the previous one.
			m_current_input_index++;
			m_inputbase_viewPager.setCurrentItem(m_current_input_index);

			if (m_current_input_index > 0) {
				m_navigationbar
						.setBackButton(new UINavigationBar.OnNavigateBackClickListener() {
							@Override
							public void onNavigateBack() {
								previouItem();
							}
						});
			}
			// Ten percent per panel.
			m_inputsbase_progressBar.setProgress(10 * (m_current_input_index + 1));
		}

	}

}
