/*
 * Lets the user manage profile photos in a two-column grid: add, delete, choose the head portrait
 * and switch every photo between public and private. setData must run before onCreateView, because
 * the button text and the adapter both read editPhotosInfo. Adding a photo goes dialog, then
 * PhotoUploadHelper permission flow, then camera or gallery, then cropper, then upload. Each step
 * is an activity result that onActivityResult routes by request code, with the image passed
 * through the shared temp file mFileTemp. Each server call shows a progress dialog and, on
 * success, updates the adapter's list and m_currentheadportrait_index.
 */
package com.belvira.esynchrony.fragment.profile;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.adapters.profile.EditPhotosAdapter;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.dialog.ChoicePhotoSourceDialogFragment;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.fragment.BaseFragment;
import com.belvira.esynchrony.models.profile.EditPhotosInfo;
import com.belvira.esynchrony.models.profile.PhotoInfo;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.profile.photo.AddUserPhotoService;
import com.belvira.esynchrony.service.profile.photo.DeleteUserPhotoService;
import com.belvira.esynchrony.service.profile.photo.SetHeadPortraitService;
import com.belvira.esynchrony.service.profile.photo.UpdatePublicOfPhotoService;
import com.belvira.esynchrony.utils.ImageCroppingConstants;
import com.belvira.esynchrony.utils.PhotoUploadHelper;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.facebook.FacebookSdk;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class EditPhotosFragment extends BaseFragment {
    static final String tag_Class = EditPhotosFragment.class.getName();

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    RecyclerView m_list;

    EditPhotosAdapter editPhotosAdapter;

    EditPhotosInfo editPhotosInfo;

    private PhotoUploadHelper mPhotoUploadHelper;

    /**
     * List index of the photo whose photoType is 1, or -1 when there is none. Delete and
     * head-portrait changes keep it in step with the list.
     */
    int m_currentheadportrait_index = -1;
    private Button settingPhotosBtn;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        super.onCreateView(inflater, container, savedInstanceState);

        View v = inflater.inflate(R.layout.fragment_editpanel_photos, container, false);

        m_list = (RecyclerView) v.findViewById(R.id.uieditpanel_photos_list);

        settingPhotosBtn = (Button) v.findViewById(R.id.setting_photos_btn);
        // The privacy toggle is shown only to paid users whose trial flag is exactly "N". Any
        // other value, including null, hides it.
        if (PreferencesCenter.getInstance().isPaid() && "N".equals(PreferencesCenter.getInstance().getTrial())) {
            settingPhotosBtn.setVisibility(View.VISIBLE);
            updateSettingBtnTxt();
        } else
            settingPhotosBtn.setVisibility(View.GONE);
        settingPhotosBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPromptDialog();
            }
        });

        // Uses the shared external temp path when external storage is mounted, otherwise a file in
        // the app's internal files directory.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
            mFileTemp = new File(ImageCroppingConstants.FILE_TEMP_PATH);
        else
            mFileTemp = new File(getActivity().getFilesDir(), "prireza.jpg");
        // The directory and file are created only when the parent directory is missing. An
        // existing directory is left untouched, and the file is created by whatever writes to it
        // later.
        if (!mFileTemp.getParentFile().exists()) {
            mFileTemp.getParentFile().mkdirs();
            try {
                mFileTemp.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        bandingData();

        // The helper calls back onShowCamera or onShowGallery to open the real source. The
        // permission-refused callbacks leave the screen as it is.
        mPhotoUploadHelper = new PhotoUploadHelper((BaseFragment) this) {
            @Override
            public void onShowCamera() {
                showCameraPreview();
            }

            @Override
            public void onShowGallery() {
                getGallery();
            }

            @Override
            public void onNotAllCameraPermissionsGranted() {

            }

            @Override
            public void onNotAllGalleryPermissionsGranted() {

            }
        };


        return v;
    }

    private void updateSettingBtnTxt() {
        // The text names the action the button will perform, which is the opposite of the current
        // state. Public "Y" offers "make private".
        if ("Y".equals(editPhotosInfo.isPublic))
            settingPhotosBtn.setText(getString(R.string.make_photos_private));
        else
            settingPhotosBtn.setText(getString(R.string.make_photos_public));
    }

    /**
     * Keeps the first photo with photoType 1. If there is none, the index stays at its previous
     * value, which starts at -1.
     */
    public void setData(EditPhotosInfo info) {
        editPhotosInfo = info;

        // remember where the current head portrait (photo type 1) sits in the list
        for (int i = 0; i < editPhotosInfo.list.size(); i++) {
            PhotoInfo photo = (PhotoInfo) editPhotosInfo.list.get(i);
            if (photo.photoType == 1) {
                m_currentheadportrait_index = i;
                break;
            }
        }
    }

    //region banding data
    public void bandingData() {
        GridLayoutManager glm = new GridLayoutManager(getActivity(), 2);
        m_list.setLayoutManager(glm);
        // Adapter callbacks pass the list index and server photo id of the tapped item on to the
        // matching service call.
        editPhotosAdapter = new EditPhotosAdapter(getActivity(), editPhotosInfo.list, new EditPhotosAdapter.OnEditPhotoActionListener() {
            @Override
            public void onAddPhoto() {
                addPhoto();
            }

            @Override
            public void onDeletePhoto(final int indexInList, String photoId) {

                deletePhoto(indexInList, photoId);
            }

            @Override
            public void onSetHeadProtrait(final int indexInList, final String photoId) {

                setHeadProtrait(indexInList, photoId);
            }
        });
        m_list.setAdapter(editPhotosAdapter);

    }
    //endregion

    //region adapter action callback
    private void addPhoto() {

        // The dialog only chooses the source. Both choices go through mPhotoUploadHelper before
        // any intent is started.
        ChoicePhotoSourceDialogFragment.buildDialog(getFragmentManager(), "dialog", new ChoicePhotoSourceDialogFragment.OnChoicePhotoSourceListener() {
            @Override
            public void OnChoiceFromCamera() {
                takePicture();
            }

            @Override
            public void OnChoiceFromAlbum() {
                chooseFromGallery();
            }
        });
    }

    /**
     * These request codes are distinct so that onActivityResult can tell the camera, gallery and
     * cropper results apart.
     */
    private static final int REQUEST_CODE_CROP_IMAGE = 3;
    private static final int REQUEST_CODE_TAKE_PHOTO = 61;
    private static final int REQUEST_CODE_CHOOSE_FROM_GALLERY = 62;
    private File mFileTemp;

    private void chooseFromGallery() {
        mPhotoUploadHelper.doUserChooseFromGallery();

    }

    private void getGallery() {
        Intent albumIntent = new Intent(Intent.ACTION_PICK);
        albumIntent.setType("image/*");
        // The picker is started only if some activity can handle ACTION_PICK for images. Otherwise
        // nothing happens.
        if (albumIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(albumIntent, REQUEST_CODE_CHOOSE_FROM_GALLERY);
        }
    }

    private void takePicture() {
        mPhotoUploadHelper.doUserChooseToTakePhoto();

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        mPhotoUploadHelper.doOnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void showCameraPreview() {
        try {
            // The camera writes its full image into mFileTemp through a FileProvider content URI,
            // and onActivityResult then reads that same file.
            Uri outputFileUri = FileProvider.getUriForFile(getActivity().getApplicationContext(), "com.belvira.esynchrony", mFileTemp);

            final Intent i = new Intent();
            i.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            i.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            i.putExtra("return-data", true);

            startActivityForResult(i, REQUEST_CODE_TAKE_PHOTO);
        } catch (final ActivityNotFoundException e) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result from any step ends the flow without an upload.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        Bitmap result = null;
        switch (requestCode) {
            // The camera has already written mFileTemp, so cropping can start straight away.
            case REQUEST_CODE_TAKE_PHOTO:
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                result = null;
                // Only the crop step produces a bitmap, decoded from the file path in the
                // cropper's returned URI. The upload below runs only when decoding gave a non-null
                // bitmap.
                CropImage.ActivityResult activityResult = CropImage.getActivityResult(data);
                Uri filePath = activityResult.getUri();
                if (filePath != null) {
                    result = BitmapFactory.decodeFile(filePath.getPath());
                }
                break;
            case REQUEST_CODE_CHOOSE_FROM_GALLERY:
                final InputStream imageStream;
                try {
                    // The gallery image is copied into mFileTemp so that the cropper always works
                    // on the same file as in the camera path. Cropping starts only if the copy and
                    // both closes succeed.
                    imageStream = getActivity().getContentResolver().openInputStream(data.getData());
                    final FileOutputStream output = new FileOutputStream(mFileTemp);
                    try {
                        copyStream(imageStream, output);
                        output.close();
                        imageStream.close();

                        startCropImage();
                    } catch (Exception e) {

                    }
                } catch (final Exception e) {

                }
                break;
            default:
                break;
        }
        if (result != null)
            addPhotoToService(result);

    }

    /**
     * Copies in 1024-byte chunks until read returns -1. The streams are left open, so the caller
     * closes them.
     */
    private static void copyStream(InputStream input, OutputStream output)
            throws IOException {
        byte[] buffer = new byte[1024];
        int bytesRead;
        while ((bytesRead = input.read(buffer)) != -1) {
            output.write(buffer, 0, bytesRead);
        }
    }

    private void startCropImage() {
        // The cropper's result returns under REQUEST_CODE_CROP_IMAGE. The extras ask for a 1:1
        // aspect ratio with scaling.
        Uri uri = FileProvider.getUriForFile(FacebookSdk.getApplicationContext(), "com.belvira.esynchrony", mFileTemp);
        Intent intent = CropImage.activity(uri).getIntent(FacebookSdk.getApplicationContext());
        intent.putExtra("image-path", uri);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    //endregion

    private void addPhotoToService(Bitmap photoBitmap) {

        // The progress dialog is hidden in onPerHandler after 200 ms. Only onSuccess changes the
        // list.
        DialogUtils.showProgressLoading(getActivity());
        AddUserPhotoService service = new AddUserPhotoService(photoBitmap, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onAuthFailure(AuthFailureInfo info, String failureInfo) {

            }

            @Override
            public void onHttpFailure(HttpFailureInfo info, String failureInfo) {

            }
        }, new AddUserPhotoService.OnAddUserPhotoServiceListener() {
            @Override
            public void onPerHandler(String tag) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }

            @Override
            public void onSuccess(PhotoInfo info) {

                addPhotoSuccess(info);
            }

            @Override
            public void onBusinessError(BusinessFailureResult info) {

            }
        });
        service.build_PostRequest(getServiceTag());
    }


    //region add/delete/sethead photo service
    private void addPhotoSuccess(PhotoInfo photoInfo) {
        // The new photo is appended at the end of the list.
        editPhotosAdapter.getPhotoList().add(photoInfo);
        // The adapter position is the list size after the add, which is the list index plus one.
        // deletePhotoSuccess uses the same one-slot offset. Example: 3 photos, so the new one has
        // index 3 and is notified at position 4.
        editPhotosAdapter.notifyItemInserted(editPhotosAdapter.getPhotoList().size());
        m_list.smoothScrollToPosition(editPhotosAdapter.getItemCount());
    }

    private void deletePhoto(final int indexInList, String photoId) {
        DialogUtils.showProgressLoading(getActivity());
        DeleteUserPhotoService service = new DeleteUserPhotoService(photoId, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onAuthFailure(AuthFailureInfo info, String failureInfo) {

            }

            @Override
            public void onHttpFailure(HttpFailureInfo info, String failureInfo) {

            }
        }, new DeleteUserPhotoService.OnDeleteUserPhotoListener() {
            @Override
            public void onPerHandler(String tag) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }

            @Override
            public void onSuccess() {

                deletePhotoSuccess(indexInList);
            }

            @Override
            public void onBusinessError(BusinessFailureResult info) {

            }
        });
        service.build_PostRequest(getServiceTag());
    }

    private void deletePhotoSuccess(int indexInList) {
        // The list and the head index change only when the index is still inside the list.
        // Deleting the head clears the index, and deleting an earlier photo moves the head one
        // slot down. Example: head at 2, delete 0, head becomes 1.
        if (indexInList < editPhotosAdapter.getPhotoList().size()) {
            editPhotosAdapter.getPhotoList().remove(indexInList);
            if (indexInList == m_currentheadportrait_index)
                m_currentheadportrait_index = -1;
            else if (indexInList < m_currentheadportrait_index)
                m_currentheadportrait_index--;
        }
        // Adapter positions are one more than list indices, so index 0 is notified as position 1.
        editPhotosAdapter.notifyItemRemoved(indexInList + 1);
    }

    private void setHeadProtrait(final int indexInList, final String photoId) {
        DialogUtils.showProgressLoading(getActivity());
        SetHeadPortraitService service = new SetHeadPortraitService(photoId, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onAuthFailure(AuthFailureInfo info, String failureInfo) {

            }

            @Override
            public void onHttpFailure(HttpFailureInfo info, String failureInfo) {

            }
        }, new SetHeadPortraitService.OnSetPrimaryOfUserPhotoListener() {
            @Override
            public void onPerHandler(String tag) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }

            @Override
            public void onSuccess() {

                setHeadProtraitSuccess(indexInList);

            }

            @Override
            public void onBusinessError(BusinessFailureResult info) {

            }
        });
        service.build_PostRequest(getServiceTag());
    }

    private void setHeadProtraitSuccess(int indexInList) {
        // The chosen photo becomes type 1 with visible "D". If a head portrait already exists,
        // that one drops to type 2 and the chosen photo gets visible "P" instead.
        PhotoInfo headportraitphoto = (PhotoInfo) editPhotosAdapter.getPhotoList().get(indexInList);
        headportraitphoto.photoType = 1;
        headportraitphoto.visible = "D";

        if (m_currentheadportrait_index >= 0) {
            PhotoInfo current_headportraitphoto = (PhotoInfo) editPhotosAdapter.getPhotoList().get(m_currentheadportrait_index);
            current_headportraitphoto.photoType = 2;

            headportraitphoto.visible = "P";
        }


        // The new head is moved to the front, which shifts the photos before it up by one. That is
        // why the whole data set is refreshed. Example: head at 0, choose 3, so the old head ends
        // at 1 and the new head sits at 0.
        editPhotosAdapter.getPhotoList().remove(indexInList);
        editPhotosAdapter.getPhotoList().add(0, headportraitphoto);

        m_currentheadportrait_index = 0;
        editPhotosAdapter.notifyDataSetChanged();
    }

    private void updatePublicOfPhoto() {
        // The request asks for the opposite of the current flag. Any value other than "Y" counts
        // as private, so it asks for "Y".
        String value;
        if ("Y".equals(editPhotosInfo.isPublic))
            value = "N";
        else
            value = "Y";
        DialogUtils.showProgressLoading(getActivity());
        UpdatePublicOfPhotoService service = new UpdatePublicOfPhotoService(value, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onAuthFailure(AuthFailureInfo info, String failureInfo) {

            }

            @Override
            public void onHttpFailure(HttpFailureInfo info, String failureInfo) {

            }
        }, new UpdatePublicOfPhotoService.OnUpdatePublicPhotoListener() {
            @Override
            public void onPerHandler(String tag) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }, 200);
            }

            @Override
            public void onSuccess() {


                // The local flag flips only after the server accepts the change, and then the
                // button text follows it.
                if ("Y".equals(editPhotosInfo.isPublic))
                    editPhotosInfo.isPublic = "N";
                else
                    editPhotosInfo.isPublic = "Y";

                updateSettingBtnTxt();
            }

            @Override
            public void onBusinessError(BusinessFailureResult info) {

            }
        });
        service.build_PostRequest(getServiceTag());
    }
    //endregion

    public void showPromptDialog() {
        String message;
        // The prompt describes the change about to be made. Only the OK button sends the request,
        // and cancel does nothing.
        if ("Y".equals(editPhotosInfo.isPublic))
            message = getString(R.string.make_photos_private_prompt);
        else
            message = getString(R.string.make_photos_public_prompt);
        new AlertDialogFragment().setMessage(message)
                .setNegativeButton(getString(R.string.cancel), null)
                .setPositiveButton(getString(R.string.ok_caps), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        updatePublicOfPhoto();
                    }
                })
                .show(getFragmentManager(), "AlertDialog");
    }

}
