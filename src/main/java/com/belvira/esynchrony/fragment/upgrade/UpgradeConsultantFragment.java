/*
 * Offers two ways to reach a consultant from the upgrade screens: a phone call or an Intercom
 * chat. The call path runs from the button click to a confirmation dialog showing the number for
 * the user's stored state ID. Confirming checks the CALL_PHONE permission and then starts an
 * ACTION_CALL intent with a tel: URI, either at once or after the permission callback. The ask
 * path logs an event and opens the Intercom messenger. While the fragment is started, the floating
 * Intercom button of MainActivity is hidden.
 */
package com.belvira.esynchrony.fragment.upgrade;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belvira.esynchrony.AppApplication;
import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.R;
import com.belvira.esynchrony.activity.MainActivity;
import com.belvira.esynchrony.dialog.AlertDialogFragment;
import com.belvira.esynchrony.fragment.BaseNodeFragment;
import com.belvira.esynchrony.utils.GaTrackKey;

import io.intercom.android.sdk.Intercom;

/**
 * Upgrade consultant fragment.
 */

public class UpgradeConsultantFragment extends BaseNodeFragment {
    static final String tag_Class=UpgradeConsultantFragment.class.getName();

    @Override
    public void loadingBusinessData() {
        // Here loading only records the screen view, because this page has no data to fetch.
        AppApplication.getInstance().trackScreenName(GaTrackKey.PAYMENT_SCREEN_1);
    }

    View callUsBtn;
    View askUsBtn;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.fragment_upgrade_consultant, container, false);

        callUsBtn = v.findViewById(R.id.call_us_btn);
        callUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallUs();
            }
        });

        askUsBtn = v.findViewById(R.id.ask_us_btn);
        askUsBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickAskUs();
            }
        });
        return v;
    }

    /**
     * Logs the tap first. No call starts here; it waits until the user confirms in the dialog.
     */
    private void clickCallUs() {
        AppApplication.getInstance().trackEvent("clickCallUs");
        showCallUsConfirmationDialog();
    }

    /**
     * Opens the Intercom chat directly, with no confirmation or permission step.
     */
    private void clickAskUs() {
        AppApplication.getInstance().trackEvent("clickAskUs");
        Intercom.client().displayMessenger();
    }

    /**
     * Maps the state ID stored in PreferencesCenter to a dial number, so the same fragment gives
     * different numbers per region.
     */
    @Nullable
    private String getContactPhoneNumber() {
        int stateId = PreferencesCenter.getInstance().getStateID();
        switch (stateId) {
            case 1:
                // SG
                return "+6560000000";
            case 2:
                // MY
                return "+60300000000";
            case 3:
                // HK
                return "+85220000000";
            case 8:
                // Indonesia
                return "+62210000000";
            case 203:
                // Thailand
                return "+6620000000";

            // Any state ID without a case gives null, and the callers must handle that.
            default:
                return null;
        }
    }

    /**
     * Wraps the number as a tel: URI, for example "tel:" followed by the digits, or returns null
     * when the state has no number.
     */
    @Nullable
    private Uri getCallPhoneIntentUri() {
        final String phoneNumber = getContactPhoneNumber();
        if (phoneNumber == null) {
            return null;
        }
        return Uri.parse(String.format("tel:%s", phoneNumber));
    }

    /**
     * A null number is replaced by an empty string, so the dialog still opens, just without a
     * number.
     */
    private String getCallConfirmationMessage() {
        final String phoneNumber = getContactPhoneNumber();
        return getString(R.string.consultant_call_confirmation, phoneNumber == null ? "" : phoneNumber);
    }

    private void callConsultant() {
        Log.v(tag_Class, "callConsultant() # ENTER...");
        final Uri uriIntent = getCallPhoneIntentUri();
        // For a state with no number the confirmed call does nothing, with no message to the user.
        if (uriIntent == null) {
            return; // No phone number for the current state
        }
        Log.v(tag_Class, "Sending URI intent: " + uriIntent);
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(uriIntent);
        startActivity(intent);
    }

    /**
     * From Android 6.0 on, CALL_PHONE is granted at runtime. If it is not yet held, the call is
     * deferred to onRequestPermissionsResult. On older versions the install-time grant is enough.
     */
    private void checkPermissionAndCallConsultant() {
        // Check the SDK version and whether the permission is already granted or not.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CALL_PHONE
            ) != PackageManager.PERMISSION_GRANTED) {

                //Asking request Permissions
                requestPermissions(new String[]{Manifest.permission.CALL_PHONE}, PERMISSIONS_REQUEST_CALL_PHONE);
            } else {
                callConsultant();
            }
        } else {
            callConsultant();
        }
    }

    /**
     * Only the request code sent in checkPermissionAndCallConsultant is handled. Other codes fall
     * through the switch untouched.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Proceed the result from permission request
        switch (requestCode) {
            // An empty grantResults array, as when the request is interrupted, is treated like a
            // denial, so no call is made.
            case PERMISSIONS_REQUEST_CALL_PHONE:
                // Requested permission is granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    callConsultant();

                }
                break;
        }
    }

    @Override
    public String getServiceTag() {
        return tag_Class;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The floating Intercom button is hidden here and shown again in onStop, so the two calls
        // stay paired across the visible lifetime.
        MainActivity.hideIntercomButton();
    }

    @Override
    public void onStop() {
        MainActivity.showIntercomButton();
        super.onStop();
    }

    /**
     * The empty title leaves only the message. Cancel has no listener and just closes the dialog.
     */
    private void showCallUsConfirmationDialog() {

        new AlertDialogFragment().setTitle("").setMessage(getCallConfirmationMessage())
                .setNegativeButton(getString(R.string.cancel), null).
                setPositiveButton(getString(R.string.call_caps),
                        new AlertDialogFragment.OnClickListener() {
                            @Override
                            public void onClick(int which) {
                                // Runs the permission check only after the user confirms, so the
                                // permission prompt never appears unless the user has chosen to
                                // call.
                                checkPermissionAndCallConsultant();
                            }
                        }).show(getFragmentManager(), "AlertDialog");
    }
    /* Request code for the CALL_PHONE permission request */
    private static final int PERMISSIONS_REQUEST_CALL_PHONE = 1;
}
