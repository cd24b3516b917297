package com.belvira.esynchrony;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.belvira.esynchrony.ui_business.account.UILanguageRadioGroup;
import com.belvira.esynchrony.utils.FaceBookAlbumModel;
import com.prireza.commonlib.device.DeviceManager;

import java.util.ArrayList;

/**
 * Singleton wrapper over one private SharedPreferences file named after this package. Every getter
 * returns "" or false for a key that was never set.
 */
public class PreferencesCenter {

    //List of db keys to be used in app
    private static final String DATAKEY_ISLOGIN = "ISLOGIN";
    private static final String DATAKEY_ACC_NO = "ACC_NO";
    private static final String DATAKEY_NNAME = "NNAME";
    private static final String DATAKEY_STATE_ID = "STATE_ID";
    private static final String DATAKEY_GENDER = "GENDER";
    private static final String DATAKEY_DOB = "DOB";
    private static final String DATAKEY_EMAIL = "EMAIL";
    private static final String DATAKEY_HANDPHONE = "HANDPHONE";
    private static final String DATAKEY_NRIC = "NRIC";
    private static final String DATAKEY_TOKEN_KEY = "TOKEN_KEY";
    private static final String DATAKEY_LANGUAGE = "LANGUAGE";
    private static final String DATAKEY_IS_PAID = "IS_PAID";
    private static final String DATAKEY_IS_VIP = "IS_VIP";
    private static final String DATAKEY_CAN_CHAT = "CAN_CHAT";

    public ArrayList<FaceBookAlbumModel> fbAlbumList  = new ArrayList<FaceBookAlbumModel>();

    // Application name
    private static final String APP_NAME = PreferencesCenter.class.getPackage().toString();

    // Application context
    private Application mContext;

    // Singleton instance
    private static PreferencesCenter mInstance;

    private PreferencesCenter(Application context)
    {
        mContext = context;
    }

    //Register the instance of the class and obtain the application context
    public static void build(Application context)
    {
        // The null check sits outside the lock and is not repeated inside, so only the first build
        // in normal use keeps its context.
        if (mInstance == null)
        {
            synchronized (PreferencesCenter.class)
            {
                mInstance = new PreferencesCenter(context);
            }
        }
    }

    //Get the instance of the class; throws if build has not been called
    public static PreferencesCenter getInstance()
    {
        if (mInstance == null)
        {
            throw new NullPointerException();
        }

        return mInstance;
    }

    //Get whether the user is logged in. False if not set
    public boolean isLogin()
    {
        return getBooleanValue(DATAKEY_ISLOGIN);
    }

    //Set boolean value if user login is true or false.
    public void setIsLogin(boolean isLogin)
    {
        setBooleanValue(isLogin, DATAKEY_ISLOGIN);
    }

    //Get acount acc_no.
    public String getAccNO()
    {
        return getStringValue(DATAKEY_ACC_NO);
    }

    //Set values for account acc_no.
    public void setAccNO(String accNO)
    {
        setStringValue(accNO, DATAKEY_ACC_NO);
    }

    //Get nickname for account
    public String getNname()
    {
        return getStringValue(DATAKEY_NNAME);
    }

    //Set nickname for account.
    public void setNname(String nname)
    {
        setStringValue(nname, DATAKEY_NNAME);
    }

    //get statid for user acount
    public Integer getStateID()
    {
        String stateidStr = getStringValue(DATAKEY_STATE_ID);
        // Missing state id reads as 1; a stored value that is not an integer makes Integer.valueOf
        // throw NumberFormatException.
        if(stateidStr.equals("")){
            return 1;
        }
        else{
            return Integer.valueOf(stateidStr);
        }

    }

    //set statid for user acount
    public void setStateID(String stateID)
    {
        setStringValue(stateID, DATAKEY_STATE_ID);
    }

    //set identifying number of the cities or countries
    public void setDefaultCtyId(String countryid)
    {
        setStringValue(countryid, "defaultCtyId");
    }

    //Get identifying number of the cities or countries
    public String getDefaultCtyId(){

        String iso_locale = getStringValue("defaultCtyId");
        // Only ids 1, 2, 3, 8 and 203 are accepted; anything else, including unset, reads as "1".
        if(!"1".equals(iso_locale) && !"2".equals(iso_locale) &&
                !"3".equals(iso_locale) && !"8".equals(iso_locale) && !"203".equals(iso_locale)){
            iso_locale = "1";
        }

        return iso_locale;

    }

    //Get gender for account
    public String getGender()
    {
        return getStringValue(DATAKEY_GENDER);
    }

    //Get gender match for account
    public String getMatchGender() 
    {
       // Any gender other than "F", including unset "", yields "F".
       if (getInstance().getGender().equals("F")) {
            return "M";
        } 
        else {
            return "F";
        }
    }

    //Set gender for account
    public void setGender(String gender)
    {
        setStringValue(gender, DATAKEY_GENDER);
    }

    //Get date of birth for account
    public String getDob()
    {
        return getStringValue(DATAKEY_DOB);
    }

    //Set date of birth for account
    public void setDob(String dob)
    {
        setStringValue(dob, DATAKEY_DOB);
    }

    //Get email for account
    public String getEmail()
    {
        return getStringValue(DATAKEY_EMAIL);
    }

    public void setEmail(String email)
    {
        setStringValue(email, DATAKEY_EMAIL);
    }

    //Get FacebookID for account
    public String getFacebookId()
    {
        return getStringValue("facebook_id");
    }

    //Set Facebook Id
    public void setFacebookId(String id)
    {
        setStringValue(id, "facebook_id");
    }

    public void setAccessToken(String token)
    {
        setStringValue(token, "accessToken");
    }

    public String getAccessToken()
    {
        return getStringValue("accessToken");
    }

    //Get handphone for account
    public String getHandphone()
    {
        return getStringValue(DATAKEY_HANDPHONE);
    }

    //Set handphone for account
    public void setHandphone(String handphone)
    {
        setStringValue(handphone, DATAKEY_HANDPHONE);
    }

    //get nric for account.
    public String getNric()
    {
        return getStringValue(DATAKEY_NRIC);
    }

    //Set nric for account
    public void setNric(String nric)
    {
        setStringValue(nric, DATAKEY_NRIC);
    }

    //Get hear us from
    public String getHearUsFrom()
    {
        return getStringValue("hearUsFrom");
    }

    //Set hear us from
    public void setHearUsFrom(String hearUsFrom)
    {
        setStringValue(hearUsFrom, "hearUsFrom");
    }

    //Get token key
    public String getTokenKey(){ return  getStringValue(DATAKEY_TOKEN_KEY);}

    //Set token key.
    public void setTokenKey(String token_key)
    {
        setStringValue(token_key, DATAKEY_TOKEN_KEY);
    }

    //Get facebook name.
    public String getFbFname(){
        return getStringValue("facebook_fname");
    }

    //Set facebook name.
    public void setFbFname(String fname)
    {
        setStringValue(fname, "facebook_fname");
    }

    public String getFbGender(){
        return getStringValue("facebook_gender");
    }

    //Set facebook gender.
    public void setFbGender(String gender)
    {
        setStringValue(gender, "facebook_gender");
    }

    public String getFbNname(){
        return getStringValue("facebook_nname");
    }

    //Set facebook nickname.
    public void setFbNname(String nname)
    {
        setStringValue(nname, "facebook_nname");
    }

    public String getFbDob(){
        return getStringValue("facebook_dob");
    }

    //Set facebook dob
    public void setFbDob(String dob)
    {
        setStringValue(dob, "facebook_dob");
    }

    public String getFbPicture(){
        return getStringValue("facebook_picture");
    }

    public void setFbPicture(String picture)
    {
        setStringValue(picture, "facebook_picture");
    }




    //Get string value for key
    private String getStringValue(String key)
    {
        SharedPreferences sharedPrefs = mContext.getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);

        // Empty string is the default, so callers cannot tell unset from stored "".
        return sharedPrefs.getString(key, "");
    }

    //Get boolean value for key
    private boolean getBooleanValue(String key)
    {
        SharedPreferences sharedPrefs = mContext.getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);

        return sharedPrefs.getBoolean(key, false);
    }

    /**
     * Set boolean value for key
     *
     * @param value Value to be set
     * @param key Boolean value key
     */
    private void setBooleanValue(boolean value, String key)
    {
        SharedPreferences sharedPrefs = mContext.getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();

        editor.putBoolean(key, value);

        // commit writes synchronously on the calling thread and returns the write result, which is
        // ignored here.
        editor.commit();
    }

    /**
     * Set String value for key
     *
     * @param value String value to be set
     * @param key String value key
     */
    private void setStringValue(String value, String key)
    {
        SharedPreferences sharedPrefs = mContext.getSharedPreferences(APP_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sharedPrefs.edit();

        editor.putString(key, value);

        // Every setter commits on its own, so a multi-field save like the login helper does many
        // separate disk writes.
        editor.commit();
    }


    //Set language locale; falls back to "en" when not in the language list
    public void setLanguage(Context context, String iso_locale){

        UILanguageRadioGroup.LanguageInfo[] languageList = UILanguageRadioGroup.LanguageInfo.getLanguageList();

        // Substring checks: any locale containing "zh", "CN" or "cn" becomes "hk", and any
        // containing "in" or "id" becomes "id". The second check runs on the result of the first,
        // so "hk" passes through unchanged.
        if (iso_locale.contains("zh") || iso_locale.contains("CN") || iso_locale.contains("cn")) {
            iso_locale = "hk";
        }

        if (iso_locale.contains("in") || iso_locale.contains("id")) {
            iso_locale = "id";
        }

        boolean valid = false;
        // Matching is case-insensitive; a value not in the language list is replaced by "en"
        // before it is saved and applied.
        for(UILanguageRadioGroup.LanguageInfo info : languageList){
            if(info.lang_value.equalsIgnoreCase(iso_locale)){
                valid = true;
                break;
            }
        }

        if(!valid){
            iso_locale = "en";
        }

        setStringValue(iso_locale, DATAKEY_LANGUAGE);
        // The locale is stored first, then applied to the given context.
        DeviceManager.updateCurrentLocale(context, iso_locale);
    }

    //Get language locale
    public String getLanguage(){
        String iso_locale = getStringValue(DATAKEY_LANGUAGE);

        // Returns the stored value unchanged; "" when never set.
        if(iso_locale.equals("hk")){
            iso_locale = "hk";
        }

        return iso_locale;
    }

    public void setPaid(boolean is_paid)
    {
        setBooleanValue(is_paid, DATAKEY_IS_PAID);
    }

    public boolean isPaid()
    {
        return getBooleanValue(DATAKEY_IS_PAID);
    }

    public void setVip(boolean is_vip)
    {
        setBooleanValue(is_vip, DATAKEY_IS_VIP);
    }

    public boolean isVip()
    {
        return getBooleanValue(DATAKEY_IS_VIP);
    }

    public void setCanChat(boolean canChat){
        setBooleanValue(canChat, DATAKEY_CAN_CHAT);
    }

    public boolean getCanChat(){ return  getBooleanValue(DATAKEY_CAN_CHAT);}

    //trial
    public void setTrial(String isTrail)
    {
        setStringValue(isTrail, "trial");
    }

    /**
     * Stored as a string as received at login, not as a boolean.
     */
    public String getTrial(){ return  getStringValue("trial");}


}
