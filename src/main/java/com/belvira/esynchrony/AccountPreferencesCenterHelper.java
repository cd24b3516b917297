/*
 * Copies a login response into the PreferencesCenter singleton and clears it again on logout, so
 * other code can read session and profile values from shared preferences. saveLoginAccountinfo
 * writes the token, account number, country id and Facebook fields on every call, but writes the
 * profile fields only when the response's step is positive. PreferencesCenter.build must have run
 * first, because getInstance throws otherwise.
 */
package com.belvira.esynchrony;

import com.belvira.esynchrony.service.user.AccountServiceResult;
import com.belvira.esynchrony.utils.StringHelper;

import io.intercom.android.sdk.Intercom;

public class AccountPreferencesCenterHelper {
    /**
     * fbInfo is dereferenced without a check, so a response without it throws a
     * NullPointerException after the login flag, account number and token have already been
     * committed.
     */
    public static void saveLoginAccountinfo(AccountServiceResult accountServiceResult){
        PreferencesCenter preferencesCenter = PreferencesCenter.getInstance();
        preferencesCenter.setIsLogin(true);
        preferencesCenter.setAccNO(accountServiceResult.acc_no);
        preferencesCenter.setTokenKey(accountServiceResult.token_key);

        preferencesCenter.setDefaultCtyId(accountServiceResult.defaultCtyId);
        preferencesCenter.setFbGender(accountServiceResult.fbInfo.gender);
        preferencesCenter.setFbFname(accountServiceResult.fbInfo.fname);
        preferencesCenter.setFbNname(accountServiceResult.fbInfo.nname);
        preferencesCenter.setFbDob(accountServiceResult.fbInfo.dob);

        if(StringHelper.isNotEmpty(accountServiceResult.fbInfo.picture)) {
            preferencesCenter.setFbPicture(accountServiceResult.fbInfo.picture);
        }else{
            String pictureurl = PreferencesCenter.getInstance().getFbPicture();
            PreferencesCenter.getInstance().setFbPicture(pictureurl);
        }

        // With step 0 or below, the nickname, contact and paid/VIP fields keep whatever an earlier
        // login stored.
        if(accountServiceResult.step > 0){
            preferencesCenter.setNname(accountServiceResult.nname);
            preferencesCenter.setStateID(accountServiceResult.state_id);
            preferencesCenter.setGender(accountServiceResult.gender);
            preferencesCenter.setDob(accountServiceResult.dob);
            preferencesCenter.setEmail(accountServiceResult.email);
            preferencesCenter.setHandphone(accountServiceResult.handphone);
            preferencesCenter.setNric(accountServiceResult.nric);
            preferencesCenter.setPaid(accountServiceResult.is_paid);
            preferencesCenter.setVip(accountServiceResult.is_vip);
            preferencesCenter.setTrial(accountServiceResult.trial);
        }
    }

    public static void setLogout()
    {
        // Intercom is reset before the local keys are blanked; defaultCtyId and trial are not
        // touched here, so they survive logout.
        Intercom.client().reset();

        PreferencesCenter preferencesCenter = PreferencesCenter.getInstance();
        preferencesCenter.setIsLogin(false);
        preferencesCenter.setAccNO("");
        preferencesCenter.setTokenKey("");
        preferencesCenter.setNname("");
        preferencesCenter.setStateID("");
        preferencesCenter.setGender("");
        preferencesCenter.setDob("");
        preferencesCenter.setEmail("");
        preferencesCenter.setHandphone("");
        preferencesCenter.setNric("");
        preferencesCenter.setPaid(false);
        preferencesCenter.setVip(false);

        preferencesCenter.setFbGender("");
        preferencesCenter.setFbFname("");
        preferencesCenter.setFbNname("");
        preferencesCenter.setFbDob("");
        preferencesCenter.setFbPicture("");
    }
}
