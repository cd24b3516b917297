/*
 * Builds a notification entry from one JSON object. The base-class helper gets the new instance
 * and the same JSON first, then the 'type' and 'message' strings are read into the public fields.
 * The seven constants name the type codes.
 */
package com.belvira.esynchrony.models.notification;

import com.belvira.esynchrony.models.BaseNodeMatcherinfo;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationMatcherInfo extends BaseNodeMatcherinfo{
    // notification type
    public static final int NOTIFICATION_TYPE_EXCHANGEPHOTO = 1;
    public static final int NOTIFICATION_TYPE_FEEDBACK = 2;
    public static final int NOTIFICATION_TYPE_OTHERASKQUESTION = 3;
    public static final int NOTIFICATION_TYPE_OTHERANSWERQUESTION = 4;
    public static final int NOTIFICATION_TYPE_OTHERFAVORITEME = 5;
    public static final int NOTIFICATION_TYPE_OTHERWAITRESPOND = 6;
    public static final int NOTIFICATION_TYPE_COORDINATEDATE = 7;
    
    // Json tag
    public static final String JSON_ATTRNAME_INCOME_TYPE = "type";
    public static final String JSON_ATTRNAME_INCOME_MESSAGE = "message";
    
    public int type;
    public String message;
    
    
    public static NotificationMatcherInfo convertByJson(JSONObject matcherObject)
            throws JSONException {
        NotificationMatcherInfo mathcerInfo = new NotificationMatcherInfo();
        // This runs before this class's own keys are read, so any exception it throws stops the
        // conversion before type and message are touched.
        BaseNodeMatcherinfo.convertToNodeMatcherinfo(mathcerInfo, matcherObject);
        
        // The type arrives as a string and is parsed with Integer.valueOf, so "3" becomes 3.
        // Non-numeric text throws NumberFormatException rather than JSONException. The parsed
        // value is not checked against the constants above.
        mathcerInfo.type = Integer.valueOf(matcherObject.getString(JSON_ATTRNAME_INCOME_TYPE));
        mathcerInfo.message = matcherObject.getString(JSON_ATTRNAME_INCOME_MESSAGE);
        return mathcerInfo;
    }
}
