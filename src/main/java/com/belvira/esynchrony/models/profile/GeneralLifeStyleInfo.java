/*
 * Collects work, education and income details, each from its own nested JSON object holding a name
 * and a verify flag, plus a top-level habit string. convertByJson reads the three child objects in
 * turn and turns each verify string into a boolean. Any missing node or key throws JSONException.
 */
package com.belvira.esynchrony.models.profile;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class GeneralLifeStyleInfo implements Serializable{
    static public final String JSON_NODENAME_WORK = "work";
    static public final String JSON_ATTRNAME_WORK_NAME = "work_name";
    static public final String JSON_ATTRNAME_WORK_VERIFY = "work_verify";
    static public final String JSON_NODENAME_EDUCATION = "education";
    static public final String JSON_ATTRNAME_EDU_NAME = "edu_name";
    static public final String JSON_ATTRNAME_EDU_VERIFY = "edu_verify";
    static public final String JSON_NODENAME_INCOME = "income";
    static public final String JSON_ATTRNAME_INCOME_NAME = "income_name";
    static public final String JSON_ATTRNAME_INCOME_VERIFY = "income_verify";
    static public final String JSON_ATTRNAME_HABIT = "habit";
    
    public String work_name;
    /**
     * True only when the work node's 'work_verify' value is exactly "1"; edu_verify and
     * income_verify follow the same rule.
     */
    public boolean work_verify;
    public String edu_name;
    public boolean edu_verify;
    public String income_name;
    public boolean income_verify;
    public String habit;
    
    public static GeneralLifeStyleInfo convertByJson(JSONObject jsonObject) throws JSONException
    {
        GeneralLifeStyleInfo generalLifeStyleInfo = new GeneralLifeStyleInfo();

        // Each of the three nodes repeats one pattern: fetch the child object, copy its name, and
        // compare its verify value with "1". "1" sets the flag, and any other value such as "0"
        // leaves it false.
        JSONObject workObject = jsonObject.getJSONObject(JSON_NODENAME_WORK);
        generalLifeStyleInfo.work_name = workObject.getString(JSON_ATTRNAME_WORK_NAME);
        generalLifeStyleInfo.work_verify = workObject.getString(JSON_ATTRNAME_WORK_VERIFY).equals("1");

        JSONObject educationObject = jsonObject.getJSONObject(JSON_NODENAME_EDUCATION);
        generalLifeStyleInfo.edu_name = educationObject.getString(JSON_ATTRNAME_EDU_NAME);
        generalLifeStyleInfo.edu_verify = educationObject.getString(JSON_ATTRNAME_EDU_VERIFY).equals("1");

        JSONObject incomeObject = jsonObject.getJSONObject(JSON_NODENAME_INCOME);
        generalLifeStyleInfo.income_name = incomeObject.getString(JSON_ATTRNAME_INCOME_NAME);
        generalLifeStyleInfo.income_verify = incomeObject.getString(JSON_ATTRNAME_INCOME_VERIFY).equals("1");
        
        // habit is read from the outer object, not from any child node.
        generalLifeStyleInfo.habit = jsonObject.getString(JSON_ATTRNAME_HABIT);
        return generalLifeStyleInfo;
    }
}
