/*
 * Models a matcher in date coordination, with the coordination state, the status and a nested
 * DateScheduleInfo of three proposed date-times plus venue and cuisine. The same flat JSON object
 * supplies both the outer fields and the schedule fields. AddInfoToBundle and convertByBundle move
 * the model through an Android Bundle under one flat key space, where the outer, summary and
 * schedule keys sit side by side. getAction turns coord_status into one of the action codes.
 */
package com.belvira.esynchrony.models.match_date;

import android.os.Bundle;

import com.belvira.esynchrony.models.BaseMatcherSummaryInfo;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CoordinationMatcherInfo extends BaseMatcherSummaryInfo implements Serializable {

	// Bundle
	public static final String ATTRNAME_DATEDT = "dateDT";
	public static final String ATTRNAME_COORD_STATUS = "coord_status";
	public static final String ATTRNAME_STATUS = "status";
	
	/**
	 * Action codes returned by getAction; that method only returns COORD_ACTION_SETDATE or
	 * COORD_ACTION_VIEWDATE.
	 */
	public static final int COORD_ACTION_SETDATE=1;
	public static final int COORD_ACTION_VIEWDATE=2;
	public static final int COORD_ACTION_VIEW_PROFILE=3;

	public String dateDT;
	public int coord_status;
	public int status;
	
	public DateScheduleInfo dateScheduleInfo;
	
	/**
	 * coord_status values 2 to 6 give COORD_ACTION_VIEWDATE, and every other value gives
	 * COORD_ACTION_SETDATE, including 0, 1, 7 and negatives. For example, 4 gives 2 and 1 gives 1.
	 */
	public int getAction(){
		int result =COORD_ACTION_SETDATE;
		
		switch (coord_status) {
		case 0:
		default:
			break;
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
			result = COORD_ACTION_VIEWDATE;
			break;
		}
		
		return result;
	}

	// Converters
	public static final String NODENAME_GENERAL_COORDINFO = "coordInfo";

	/**
	 * Fills only the coordination and schedule fields, so the inherited summary fields keep their
	 * defaults: null strings and zero numbers.
	 */
	public static CoordinationMatcherInfo convertGeneralInfoByJson(JSONObject json) throws org.json.JSONException {
		CoordinationMatcherInfo cminfo = new CoordinationMatcherInfo();
		convertToGeneralInfoByJson(cminfo, json);

		return cminfo;
	}
	

	/**
	 * Reads the summary keys first and then the coordination and schedule keys from the same
	 * object, so it needs every key of both sets.
	 */
	public static CoordinationMatcherInfo convertByJson( JSONObject json)
			throws org.json.JSONException {

		CoordinationMatcherInfo cminfo = new CoordinationMatcherInfo();
		convertToSummaryInfo(cminfo, json);

		convertToGeneralInfoByJson(cminfo, json);

		return cminfo;
	}

	/**
	 * coord_status and status are read with getInt, while dateDT and the schedule strings are read
	 * with getString; the schedule is parsed from this same object, not from a nested node.
	 */
	private static void convertToGeneralInfoByJson(CoordinationMatcherInfo cminfo, JSONObject json) throws JSONException {
		cminfo.dateDT = json.getString(ATTRNAME_DATEDT);
		cminfo.coord_status = json.getInt(ATTRNAME_COORD_STATUS);
		cminfo.status = json.getInt(ATTRNAME_STATUS);
		
		cminfo.dateScheduleInfo = DateScheduleInfo.convertByJson(json);
	}

	//Bundle Functions
	public static void AddInfoToBundle(Bundle bundle, CoordinationMatcherInfo data){
		bundle.putString(ATTRNAME_DATEDT, data.dateDT);		
		bundle.putInt(ATTRNAME_COORD_STATUS, data.coord_status);
		bundle.putInt(ATTRNAME_STATUS, data.status);
		
		bundle.putString(JSON_ATTRNAME_ACC_NO, data.acc_no);
		bundle.putString(JSON_ATTRNAME_NNAME, data.nname);
		bundle.putInt(JSON_ATTRNAME_AGE, data.age);
		bundle.putString(JSON_ATTRNAME_CAREER, data.career);
		bundle.putString(JSON_ATTRNAME_FILENAME, data.filename);
		bundle.putString(JSON_ATTRNAME_NATIONALITY, data.nationality);
		
		// data.dateScheduleInfo must be non-null, because the nested method reads its fields
		// directly.
		DateScheduleInfo.AddInfoToBundle(bundle,data.dateScheduleInfo);
	}
	
	/**
	 * A Bundle returns null for an absent string key and 0 for an absent int key, so a Bundle
	 * missing entries still yields an object, just with those defaults.
	 */
	public static CoordinationMatcherInfo convertByBundle( Bundle bundle) {
		CoordinationMatcherInfo cm = new CoordinationMatcherInfo();
		cm.dateDT = bundle.getString(ATTRNAME_DATEDT);
		cm.status = bundle.getInt(ATTRNAME_STATUS);
		cm.coord_status = bundle.getInt(ATTRNAME_COORD_STATUS);
		
		cm.acc_no = bundle.getString(JSON_ATTRNAME_ACC_NO);
		cm.nname = bundle.getString(JSON_ATTRNAME_NNAME);
		cm.age = bundle.getInt(JSON_ATTRNAME_AGE);
		cm.filename = bundle.getString(JSON_ATTRNAME_FILENAME);
		cm.career = bundle.getString(JSON_ATTRNAME_CAREER);
		cm.nationality = bundle.getString(JSON_ATTRNAME_NATIONALITY);
		
		cm.dateScheduleInfo = DateScheduleInfo.convertByBundle(bundle);
		
		return cm;
	}
	
	/**
	 * Three candidate date-time strings plus the venue and cuisine for a coordinated date. Its
	 * keys share the Bundle and JSON key space of the outer class.
	 */
	public static class DateScheduleInfo implements Serializable {
		// Bundle
		public static final String ATTRNAME_DATEDT1 = "dateDT1";
		public static final String ATTRNAME_DATEDT2 = "dateDT2";
		public static final String ATTRNAME_DATEDT3 = "dateDT3";
		public static final String ATTRNAME_VENUE = "venue";
		public static final String ATTRNAME_CUISINE = "cuisine";

		/**
		 * In Java this literal is a backslash followed by the letter n, two characters, not a
		 * newline.
		 */
		public static final String VENUE_SEPARATOR = "\\n";

		public int cuisineId;
		public String dateDT1;
		public String dateDT2;
		public String dateDT3;
		public String venue;
		public String cuisine;
		
		public static void AddInfoToBundle(Bundle bundle, DateScheduleInfo data){
			bundle.putString(ATTRNAME_VENUE, data.venue);	
			bundle.putString(ATTRNAME_CUISINE, data.cuisine);	
			bundle.putString(ATTRNAME_DATEDT1, data.dateDT1);	
			bundle.putString(ATTRNAME_DATEDT2, data.dateDT2);	
			bundle.putString(ATTRNAME_DATEDT3, data.dateDT3);	

		}
		
		public static DateScheduleInfo convertByBundle( Bundle bundle) {
			DateScheduleInfo cm = new DateScheduleInfo();

			cm.dateDT1 = bundle.getString(ATTRNAME_DATEDT1);	
			cm.dateDT2 = bundle.getString(ATTRNAME_DATEDT2);	
			cm.dateDT3 = bundle.getString(ATTRNAME_DATEDT3);
			cm.cuisine = bundle.getString(ATTRNAME_CUISINE);	
			cm.venue = bundle.getString(ATTRNAME_VENUE);
			
			return cm;
		}
		
		/**
		 * Every key is required, and a missing one throws JSONException.
		 */
		public static DateScheduleInfo convertByJson(JSONObject json) throws JSONException {
			DateScheduleInfo info = new DateScheduleInfo();
			info.dateDT1 = json.getString(ATTRNAME_DATEDT1);
			info.dateDT2 = json.getString(ATTRNAME_DATEDT2);
			info.dateDT3 = json.getString(ATTRNAME_DATEDT3);
			info.venue = json.getString(ATTRNAME_VENUE);
			info.cuisine = json.getString(ATTRNAME_CUISINE);

			return info;
		}
	}

}
