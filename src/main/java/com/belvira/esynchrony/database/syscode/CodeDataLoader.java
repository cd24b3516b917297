/*
 * Reads display names for numeric codes from the sys_code_prireza table, keeping only rows whose
 * per-state Show column is 1 for the state ID held by PreferencesCenter. The name column comes
 * from the language and the Show column from the state ID, each built by adding a suffix from
 * ExtendSignHelper, and both query methods build their SQL from these two helpers. The code type
 * is matched case-insensitively and bound as a query argument, while the code value and the column
 * names are concatenated into the SQL text. getInstance hands out one shared instance.
 */
package com.belvira.esynchrony.database.syscode;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belvira.esynchrony.PreferencesCenter;
import com.belvira.esynchrony.database.ExtendSignHelper;
import com.prireza.commonlib.sqlite.DataBaseManager;

import java.util.ArrayList;
import java.util.List;

public class CodeDataLoader
{
    private static CodeDataLoader m_Instance;
    public static final String CODE_TYPE_ETHNICITY = "Ethnicity";

    /**
     * Creates the instance on the first call and returns that same object on later calls.
     */
    public static CodeDataLoader getInstance()
    {
        if (m_Instance == null)
            synchronized (CodeDataLoader.class)
            {
                m_Instance = new CodeDataLoader();
            }

        return m_Instance;
    }

    /**
     * get name string list by code int list.
     * get empty string for a code that is not found, null for a null or empty code list
     * 
     * @param codeType_raw
     *            raw string , is case insesitive
     */
    public String[] convertToNameByCodeList(int[] code_array, String codeType_raw, String language)
    {

        String[] nameArray = null;

        if (code_array == null || code_array.length <= 0)
        {
            return null;
        }

        nameArray = new String[code_array.length];
        SQLiteDatabase sdb = DataBaseManager.getInstance().getDatabase();
        // Runs one query per code, so the result keeps the input's order and length; for codes {3,
        // 7} where only 3 has a visible row, the array holds the name for 3 and then "".
        for (int i = 0; i < code_array.length; i++)
        {
            String name = "";
            Cursor cursor = sdb.rawQuery(
                    "SELECT " + getNameColumn(language) + " FROM sys_code_prireza where " + getShowColumn(PreferencesCenter.getInstance().getStateID()) + "=1 and LOWER(Code_type)=LOWER(?) and Code="
                            + String.valueOf(code_array[i]) + " order by order_num", new String[] { String.valueOf(codeType_raw) });

            // When several rows match, only the first in order_num order is used.
            if (cursor.moveToFirst())
            {
                name = cursor.getString(0);
            }

            cursor.close();

            nameArray[i] = name;
        }

        sdb.close();

        return nameArray;

    }

    public List<NameCodePair> getCodeItemList(String codeType, String language)
    {
        List<NameCodePair> list = new ArrayList<NameCodePair>();
        NameCodePair item = null;

        SQLiteDatabase sdb = DataBaseManager.getInstance().getDatabase();
        Cursor cursor = sdb.rawQuery(
                "SELECT Code," + getNameColumn(language) + " FROM sys_code_prireza where " + getShowColumn(PreferencesCenter.getInstance().getStateID()) + "=1 and LOWER(Code_type) =LOWER(?) order by order_num"
                , new String[] { String.valueOf(codeType) });

        // Each visible row of the type becomes one pair, in order_num order, with codeString
        // holding the same code as decimal text; an unknown type gives an empty list.
        while (cursor.moveToNext())
        {
            item = new NameCodePair();
            item.code = cursor.getInt(0);
            item.name = cursor.getString(1);
            item.codeString = String.valueOf(cursor.getInt(0));

            list.add(item);
        }

        sdb.close();

        return list;
    }

    /**
     * The column name is "Name" plus the language suffix, so it must match an existing column in
     * sys_code_prireza.
     */
    private String getNameColumn(String language)
    {
        String col = "Name" + ExtendSignHelper.get_extendLanguageSign(language);
        return col;

    }

    private String getShowColumn(int state_id)
    {
        String col = "Show" + ExtendSignHelper.get_extendStateSign(state_id);
        return col;

    }

}
