package com.belvira.esynchrony.models.notification;

import com.belvira.esynchrony.utils.StringHelper;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the four verification statuses and works out which verification, if any, the user must do
 * next.
 */
public class VerificationInfo implements Serializable{
    static public final int VERIFICATION_TYPE_ID = 1;
    static public final int VERIFICATION_TYPE_INCOME = 2;
    static public final int VERIFICATION_TYPE_WORK = 3;
    static public final int VERIFICATION_TYPE_EDUCATION = 4;
    static public final int Verification_TYPE_NO = 5;
    
    static public final String JSON_ATTRNAME_ID_VERIFY = "id_verify";
    static public final String JSON_ATTRNAME_WORK_VERIFY = "work_verify";
    static public final String JSON_ATTRNAME_EDU_VERIFY = "edu_verify";
    static public final String JSON_ATTRNAME_INCOME_VERIFY = "income_verify";
    
    // If used before, the final status otherwize means there are more verify info there.
    public String id_verify = null;
    public String work_verify = null;
    public String edu_verify = null;
    public String income_verify = null;
    int m_nextVerificationType = Verification_TYPE_NO;
    
    /**
     * The checks run in a fixed priority, id, then work, then education, then income, and the
     * first one that is not passed wins. Reordering the blocks changes which screen is asked for
     * first.
     */
    public void checkVerification()
    {
        // if id_verify fail, the first verification type is id
        if (!checkVerifyStatus(id_verify)) {
            m_nextVerificationType = VERIFICATION_TYPE_ID;
            return;
        }
        
        // if work_verify fail, the first verificationtype is work
        if (!checkVerifyStatus(work_verify)) {
            m_nextVerificationType = VERIFICATION_TYPE_WORK;
            return;
        }
        
        // if edu_verify fail, the first verification type is education
        if (!checkVerifyStatus(edu_verify)) {
            m_nextVerificationType = VERIFICATION_TYPE_EDUCATION;
            return;
        }
        
        // if income_verify fail, the first verification type is income
        if (!checkVerifyStatus(income_verify)) {
            m_nextVerificationType = VERIFICATION_TYPE_INCOME;
            return;
        }

        // Reached only when all four statuses are passed.
        m_nextVerificationType = Verification_TYPE_NO;
    }
    
    /*
     *   return true if there are more verify need be done otherwise return false 
     */
    public boolean isNeedVerification()
    {
        // Only meaningful after checkVerification has run; a fresh instance starts at
        // Verification_TYPE_NO and reports that nothing is needed.
        if (m_nextVerificationType != Verification_TYPE_NO) {
            return true;
        }
        
        return false;
    }
    
    public int get_needverificationType()
    {
        return m_nextVerificationType;
    }
    
    /**
     * Only "1" or "P" count as passed. Null, empty or any other value counts as not passed.
     */
    private boolean checkVerifyStatus(String verifyValue)
    {
        boolean bResult = false;
        
        if (StringHelper.isNotEmpty(verifyValue)) {
            if (verifyValue.equals("1") || verifyValue.equals("P")) {
                bResult = true;
            }
        }
        
        return bResult;
    }
    
    public static VerificationInfo convertByJson(JSONObject verifyObject)
            throws JSONException {
        VerificationInfo info = new VerificationInfo();
        // getString throws JSONException if a key is missing, so a partial object is never
        // returned.
        info.id_verify = verifyObject.getString(JSON_ATTRNAME_ID_VERIFY);
        info.work_verify = verifyObject.getString(JSON_ATTRNAME_WORK_VERIFY);
        info.edu_verify = verifyObject.getString(JSON_ATTRNAME_EDU_VERIFY);
        info.income_verify = verifyObject.getString(JSON_ATTRNAME_INCOME_VERIFY);

        // verify the info value to decide which is to be verified.
        info.checkVerification();

        return info;
    }
}
