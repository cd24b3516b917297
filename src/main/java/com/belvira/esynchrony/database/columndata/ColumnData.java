/*
 * Holds one question row as the column-data loaders fill it: icon, target column name, answer
 * type, localized question, raw answer values and their localized names. It also carries a free
 * comment and a min/max pair.
 */
package com.belvira.esynchrony.database.columndata;

public class ColumnData {

    /**
     * Only the account loader sets Step; the other loaders leave it at 0.
     */
    public int Step;
    public String Icon;
    public String Column_Name;
    public String Answer_Type;
    public String Question;
    public String Answer_Values;
    public String Answer_ValueNames;

    public String comment;

    /**
     * Defaults of 1 and 3 stay unless a setter is called, and none of the loaders here call one.
     */
    private int minNumber = 1;
    private int maxNumber = 3;

    public int getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(int minNumber) {
        this.minNumber = minNumber;
    }

    public int getMaxNumber() {
        return maxNumber;
    }

    public void setMaxNumber(int maxNumber) {
        this.maxNumber = maxNumber;
    }

    /**
     * These are the known Answer_Type values, and the literal strings are what count. For example,
     * ANSWERTYPE_SIGLESELECT holds "sigle".
     */
    public static final String ANSWERTYPE_EDITTEXT = "edittext";
    public static final String ANSWERTYPE_SIGLESELECT = "sigle";
    public static final String ANSWERTYPE_MULSELECT = "multiselect";
    public static final String ANSWERTYPE_GENDERSELECT = "genderselect";
    public static final String ANSWERTYPE_YESNO = "yesno";
    public static final String ANSWERTYPE_CUSTOMSIGLE = "customsigle";
    public static final String ANSWERTYPE_CUSTOMMUTSELECT = "custommultiselect";
    public static final String ANSWERTYPE_MOSTLEAST = "mostleast";
    public static final String ANSWERTYPE_DATE = "date";
    public static final String ANSWERTYPE_TextAREA = "textarea";
    public static final String ANSWERTYPE_SEEKBAR = "seekbar";
    public static final String ANSWERTYPE_RATING = "rating";
    public static final String ANSWERTYPE_IMGUPLOAD = "imgupload";
    public static final String ANSWERTYPE_SORT = "sort";
}
