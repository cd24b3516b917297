/*
 * Base activity for screens that act on match notifications: accepting or rejecting a match,
 * agreeing to or refusing a photo exchange, opening the set-date and date-feedback forms, and
 * uploading a verification photo. Subclasses supply the service tag for every request, plus hooks
 * that drop the current list item and refresh verification info. Each network action shows a
 * progress dialog, posts through a service object and hides the dialog 200 ms after onPerHandler.
 * On any HTTP or auth failure it sends the user to LoginActivity. The photo flow is: source
 * chooser, permission check, camera or gallery, copy into mFileTemp, crop, decode, upload;
 * onActivityResult routes each step by request code, and mFileTemp and m_current_verifiType carry
 * state between steps.
 */
package com.belvira.esynchrony.activity.notification;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;

import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.BaseOpenWindowActivity;
import com.belvira.esynchrony.activity.account.LoginActivity;
import com.belvira.esynchrony.activity.date.SetDateFeedBackActivity;
import com.belvira.esynchrony.activity.date.setdate.SetDateActivity;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.dialog.ChoicePhotoSourceDialogFragment;
import com.belvira.esynchrony.dialog.DialogUtils;
import com.belvira.esynchrony.dialog.RejectMatchDialogFragment;
import com.belvira.esynchrony.dialog.ToastHelper;
import com.belvira.esynchrony.permission.PermissionsChecker;
import com.belvira.esynchrony.service.AuthFailureInfo;
import com.belvira.esynchrony.service.BusinessFailureResult;
import com.belvira.esynchrony.service.HandleAuthFailureService;
import com.belvira.esynchrony.service.match.ApproveMatchService;
import com.belvira.esynchrony.service.match.RejectMatchService;
import com.belvira.esynchrony.service.matchprofile.AgreeExchangePhotoServcie;
import com.belvira.esynchrony.service.matchprofile.RejectExchangePhotoService;
import com.belvira.esynchrony.service.profile.photo.AddVerificationPhotoService;
import com.belvira.esynchrony.utils.ImageCroppingConstants;
import com.prireza.commonlib.http.service.HttpFailureInfo;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class BaseBusinessActionActivity extends BaseOpenWindowActivity {

    /**
     * Called after a verification photo upload succeeds, so the subclass can refresh what it
     * shows.
     */
    public abstract void changeVerificationINfoInAdapter();
    /**
     * Tag passed to every build_PostRequest call in this class.
     */
    public abstract String getServiceTag();
    /**
     * Called when an action on the selected item completes: after approve, reject or
     * photo-exchange success, and on OK results for request codes 21, 22 and, unless the
     * notification type is 1, 31.
     */
    public abstract void removeCurrentActionItem();
    /**
     * Permission request codes, routed in doNext. The crop code below is an activity result code;
     * the camera (61), gallery (62), set-date (21) and feedback (22) codes are written as
     * literals.
     */
    private static final int REQUEST_CAMERA = 0;
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    private static final int REQUEST_CODE_CROP_IMAGE = 3;

    /**
     * One file shared by camera capture, the gallery copy, cropping and decoding; each new photo
     * overwrites it, so only one upload flow can be in progress at a time.
     */
    private File mFileTemp;
    int m_currentAction_indexINlist = -1;
    /**
     * Read only when request 31 returns: a value of 1 keeps the current item, any other value
     * removes it.
     */
    int m_current_notificationType = -1;
    /**
     * Set by uploadVeriPhoto and sent with the upload, which happens several activity results
     * later.
     */
    int m_current_verifiType = -1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The temporary photo lives in a fixed path on external storage when that is mounted.
        // Otherwise it goes in app-private storage as "prireza.jpg".
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            mFileTemp = new File(ImageCroppingConstants.FILE_TEMP_PATH);
        } else {
            mFileTemp = new File(getFilesDir(), "prireza.jpg");
        }

        // Directories and the empty file are created only when the parent directory is missing; if
        // the directory exists, the file is left for the first write to create.
        if (!mFileTemp.getParentFile().exists()) {
            mFileTemp.getParentFile().mkdirs();
            try {
                mFileTemp.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only the positive button submits; the negative button just dismisses.
     */
    public void openAcceptDialog(final String macc_no){
        new AlertDialogFragment()
                .setTitle(getString(R.string.alertdialog_acceptmatch_title))
                .setMessage(getString(R.string.alertdialog_acceptmatch_message))
                .setNegativeButton(getString(R.string.not_agree_caps), null)
                .setPositiveButton(getString(R.string.agree_caps), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        submitAcceptMatch(macc_no);
                    }
                }).show(getFragmentManager(), "AlertDialog");
    }
    /**
     * Posts the approval. On success it removes the item, then offers to set a date for the same
     * macc_no.
     */
    private void submitAcceptMatch(final String macc_no){
        DialogUtils.showProgressLoading(this);
        ApproveMatchService.buildService(macc_no, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo failureMessage, String url) {
                // Any HTTP failure, not just an auth failure, leads to the login screen with
                // request code 1.
                navegateToNewActivity(BaseBusinessActionActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo info, String message) {
                navegateToNewActivity(BaseBusinessActionActivity.this, LoginActivity.class, null, 1);
            }
        }, new ApproveMatchService.OnApproveMatchListener() {
            @Override
            public void onPerHandler(String url) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }
                        , 200);
            }

            @Override
            public void onSuccess() {
                removeCurrentActionItem();
                openSetDatePage(macc_no);

            }

            // Business errors show nothing here, so the user gets no message.
            @Override
            public void onBusinessError(BusinessFailureResult failureResult) {

            }
        }).build_PostRequest(getServiceTag());
    }

    /**
     * Declining leaves the user here. Agreeing opens SetDateActivity with request code 21, whose
     * OK result removes the current item.
     */
    public void openSetDatePage(final String macc_no){
        new AlertDialogFragment()
                .setTitle(getString(R.string.alertdialog_setdate_title))
                .setMessage(getString(R.string.alertdialog_setdate_message))
                .setNegativeButton(getString(R.string.not_agree_caps), null)
                .setPositiveButton(getString(R.string.agree_caps), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        Bundle bundle = new Bundle();
                        bundle.putString("macc_no", macc_no);
                        startActivityForResult(BaseBusinessActionActivity.this, SetDateActivity.class, bundle, 21);
                    }
                }).show(getFragmentManager(), "AlertDialog");
    }
    /**
     * The reason dialog returns a reason code and free text, and both are sent with the rejection.
     */
    public void openRejectDialog(final String macc_no){
        RejectMatchDialogFragment.buildDialog(getFragmentManager(), "RejectMatch", new RejectMatchDialogFragment.OnSubmitReasonListener() {
            @Override
            public void onSumit(String code, String reason) {
                submitRejectMatch(macc_no,code,reason);
            }
        });
    }

    private void submitRejectMatch(final String macc_no, final String code, final String reason){
        DialogUtils.showProgressLoading(this);
        RejectMatchService.buildService(macc_no, code, reason, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo failureMessage, String url) {
                navegateToNewActivity(BaseBusinessActionActivity.this, LoginActivity.class, null, 1);
            }

            @Override
            public void onAuthFailure(AuthFailureInfo info, String message) {
                navegateToNewActivity(BaseBusinessActionActivity.this, LoginActivity.class, null, 1);
            }
        }, new RejectMatchService.OnRejectMatchListener(){
            @Override
            public void onPerHandler(String url) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }
                        ,   200);
            }

            @Override
            public void onSuccess() {
                // On success a toast is shown before the item is removed.
                ToastHelper.ShowTop(BaseBusinessActionActivity.this, R.string.update_success);
                removeCurrentActionItem();
            }

            @Override
            public void onBusinessError(BusinessFailureResult failureResult) {

            }
        }).build_PostRequest(getServiceTag());
    }
    /**
     * Opens the feedback form with request code 22; an OK result removes the current item.
     */
    public void openDateFeedBackForm(final String macc_no){
        Bundle bundle = new Bundle();
        bundle.putString(SetDateFeedBackActivity.INTENT_DATA_MACCNO, macc_no);
        startActivityForResult(BaseBusinessActionActivity.this, SetDateFeedBackActivity.class, bundle, 22);
    }

    /**
     * The type is stored first because the chooser, camera or gallery, and crop steps all finish
     * before the upload reads it.
     */
    public void uploadVeriPhoto(final int verificationType) {
        m_current_verifiType = verificationType;
        ChoicePhotoSourceDialogFragment.buildDialog(
                getFragmentManager(), "dialog", new ChoicePhotoSourceDialogFragment.OnChoicePhotoSourceListener() {
                    @Override
                    public void OnChoiceFromCamera() {
                        takePicture();
                    }
                    @Override
                    public void OnChoiceFromAlbum() {
                        chooseFromGallery();
                    }
                }
        );
    }

    /**
     * Both read and write storage must be granted. Otherwise the request goes out, and the reply
     * reaches doNext under REQUEST_EXTERNAL_STORAGE, which opens the gallery if the grant
     * succeeds.
     */
    private void chooseFromGallery(){
        // Verify that the storage permissions have been granted.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Storage permissions have been granted. Open the gallery.
            getGallery();
        } else {
            // Permissions have not been granted. Ask for them.
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    REQUEST_EXTERNAL_STORAGE);
        }
    }
    private void getGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The picker starts only if some app handles ACTION_PICK for images; otherwise nothing
        // happens and the flow stops.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 62);
        }

    }

    /**
     * The camera path needs camera permission and both storage permissions; if any is missing, all
     * three are requested under REQUEST_CAMERA.
     */
    private void takePicture(){
        String[] PERMISSIONS = {
                android.Manifest.permission.CAMERA,android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };
        PermissionsChecker checker = new PermissionsChecker(BaseBusinessActionActivity.this);
        if (checker.lacksPermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_CAMERA);
        } else {
            showCameraPreview();
        }
    }

    private void showCameraPreview(){
        try {
            // Exposes mFileTemp as a content URI under this authority so the camera app can write
            // the capture into it. The authority must match the app's FileProvider declaration, or
            // getUriForFile throws.
            Uri mImageCaptureUri = FileProvider.getUriForFile(getApplicationContext(),
                    "com.belvira.esynchrony",
                    mFileTemp);
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
            intent.putExtra("return-data", true);
            // Request 61 expects the capture to be written into mFileTemp, so its result handler
            // goes straight to cropping.
            startActivityForResult(intent, 61);
        }
        catch (ActivityNotFoundException e) {

        }
    }

    @Override
    public void onRequestPermissionsResult(int resultCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(resultCode, permissions, grantResults);
        // The framework passes the request code as the first argument, despite the parameter name.
        doNext(resultCode, grantResults);
    }

    private void doNext(int requestCode, int[] grantResults) {
        // Only the first grant entry is checked. For the camera request that entry is CAMERA; for
        // the storage request it is READ_EXTERNAL_STORAGE.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == REQUEST_CAMERA) {
                showCameraPreview();
            } else if (requestCode == REQUEST_EXTERNAL_STORAGE) {
                getGallery();
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are dropped for every request code, so a cancelled set-date or
        // feedback form keeps the current item.
        if(resultCode != RESULT_OK){
            return;
        }
        switch (requestCode){
            case 62:
                try {
                    // Copies the picked content into mFileTemp so the crop step reads the same
                    // file as in the camera path. Any exception, including a null data intent,
                    // ends the flow silently.
                    final Uri imageUri = data.getData();
                    final InputStream imageStream = getContentResolver().openInputStream(imageUri);
                    final FileOutputStream fos = new FileOutputStream(mFileTemp);
                    copyStream(imageStream, fos);
                    fos.close();
                    imageStream.close();
                    startCropImage();
                }
                catch (Exception ex){
                }
                break;
            case 61:
                startCropImage();
                break;
            case REQUEST_CODE_CROP_IMAGE:
                // Only the presence of "image-path" is checked; the bitmap is always decoded from
                // mFileTemp. If the file cannot be decoded, nothing is uploaded.
                final Uri resultUri = (Uri) data.getExtras().get("image-path");
                if(resultUri == null){
                    return;
                }
                final Bitmap bitmap = BitmapFactory.decodeFile(mFileTemp.getPath());
                if (bitmap != null) {
                    addVeriPhotoToService(bitmap);
                }
                break;

            case 21:
                removeCurrentActionItem();
                break;
            case 22:
                removeCurrentActionItem();
                break;
            // After the check, the case falls through to default, which only breaks.
            case 31:
                if(m_current_notificationType != 1) {
                    removeCurrentActionItem();
                }
            default:
                break;
        }
    }

    /**
     * Builds the crop intent for mFileTemp with 1:1 aspect extras. It also puts the source URI
     * under "image-path", which the REQUEST_CODE_CROP_IMAGE branch reads back.
     */
    private void startCropImage() {
        Uri mImageCaptureUri = FileProvider.getUriForFile(getApplicationContext(),
                "com.belvira.esynchrony",
                mFileTemp);

        Intent intent = CropImage.activity(mImageCaptureUri).getIntent(getApplicationContext());
        intent.putExtra("image-path", mImageCaptureUri);
        intent.putExtra("scale", true);
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);

        startActivityForResult(intent, REQUEST_CODE_CROP_IMAGE);
    }

    /**
     * Uploads the decoded bitmap with the verification type stored by uploadVeriPhoto.
     */
    private void addVeriPhotoToService(Bitmap bitmap){
        DialogUtils.showProgressLoading(this);
        AddVerificationPhotoService addVerificationPhotoService = new AddVerificationPhotoService(m_current_verifiType,
                bitmap, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo failureMessage, String url) {
                navegateToNewActivity(BaseBusinessActionActivity.this, LoginActivity.class, null, 1);
            }
            @Override
            public void onAuthFailure(AuthFailureInfo info, String message) {
                navegateToNewActivity(BaseBusinessActionActivity.this, LoginActivity.class, null, 1);
            }
        }, new AddVerificationPhotoService.OnAddVerificationPhotoServiceListener() {
            @Override
            public void onBusinessError(BusinessFailureResult failureResult) {
            }

            @Override
            public void onPerHandler(String url) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }
                        ,   200);
            }

            @Override
            public void onSuccess() {
                addVerificationPhotoSuccess();
            }
        });
        addVerificationPhotoService.build_PostRequest(getServiceTag());
    }
    /**
     * Shows a fixed English toast, then lets the subclass update its verification display.
     */
    private void addVerificationPhotoSuccess(){

        ToastHelper.Show(this,"upload verification photo success");

        changeVerificationINfoInAdapter();
    }

    /**
     * Only "yes" sends the refusal.
     */
    public void reject_exchangephotoDialog(final String macc_no){
        new AlertDialogFragment()
                .setTitle(getString(R.string.rejectexchangephotodialog_title))
                .setMessage(getString(R.string.rejectexchangephotodialog_comment))
                .setNegativeButton(getString(R.string.no_caps), null)
                .setPositiveButton(getString(R.string.yes_caps), new AlertDialogFragment.OnClickListener() {
                    @Override
                    public void onClick(int which) {
                        rejectExchangePhoto(macc_no);
                    }
                }).show(getFragmentManager(), "AlertDialog");
    }


    private void rejectExchangePhoto(final String macc_no){
        DialogUtils.showProgressLoading(this);
        RejectExchangePhotoService rejectExchangePhotoService = new RejectExchangePhotoService(macc_no, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo failureMessage, String url) {
                navegateToNewActivity(BaseBusinessActionActivity.this, LoginActivity.class, null, 1);
            }
            @Override
            public void onAuthFailure(AuthFailureInfo info, String message) {
                navegateToNewActivity(BaseBusinessActionActivity.this, LoginActivity.class, null, 1);
            }
        }, new RejectExchangePhotoService.OnRejectExchangePhotoListener() {
            @Override
            public void onPerHandler(String url) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }
                        ,   200);
            }

            @Override
            public void onBusinessError(BusinessFailureResult failureResult) {
                // Unlike the match approve and reject calls, photo-exchange calls show the
                // server's business error message.
                ToastHelper.Show(BaseBusinessActionActivity.this, failureResult.getMessage());
            }

            @Override
            public void onSuccess() {
                ToastHelper.Show(BaseBusinessActionActivity.this, "You have reject to exchange photo with each other.");
                removeCurrentActionItem();
            }
        });
        rejectExchangePhotoService.build_PostRequest(getServiceTag());
    }

    /**
     * Posts the agreement directly, with no confirmation dialog; success shows a toast and removes
     * the current item.
     */
    void agreeExchangePhoto(final String macc_no){
        DialogUtils.showProgressLoading(this);
        AgreeExchangePhotoServcie agreeExchangePhotoServcie = new AgreeExchangePhotoServcie(macc_no, new HandleAuthFailureService.IAuthFailureListener() {
            @Override
            public void onHttpFailure(HttpFailureInfo failureMessage, String url) {
                navegateToNewActivity(BaseBusinessActionActivity.this, LoginActivity.class, null, 1);
            }
            @Override
            public void onAuthFailure(AuthFailureInfo info, String message) {
                navegateToNewActivity(BaseBusinessActionActivity.this, LoginActivity.class, null, 1);
            }
        }, new AgreeExchangePhotoServcie.OnAgreeExchangePhotoListener() {
            @Override
            public void onPerHandler(String url) {
                (new Handler()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.hideProgressLoading();
                    }
                }
                        ,   200);
            }

            @Override
            public void onBusinessError(BusinessFailureResult failureResult) {
                ToastHelper.Show(BaseBusinessActionActivity.this, failureResult.getMessage());
            }

            @Override
            public void onSuccess() {
                ToastHelper.Show(BaseBusinessActionActivity.this, "You have agreed to exchange photo with each other.");
                removeCurrentActionItem();
            }
        });
        agreeExchangePhotoServcie.build_PostRequest(getServiceTag());
    }

    /**
     * Copies in chunks of up to 1024 bytes until read returns -1. For example, a 2500-byte image
     * is written as 1024, 1024 and 452 bytes. Neither stream is closed here; the caller closes
     * both.
     */
    private static void copyStream(InputStream input, OutputStream output) throws IOException{
        byte[] buffer = new byte[1024];
        int i = 0;
        while ((i = input.read(buffer)) != -1) {
            output.write(buffer, 0, i);
        }
    }
}
