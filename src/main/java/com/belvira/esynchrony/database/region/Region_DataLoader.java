/*
 * Looks up the region rows whose cty_id equals the given number and packs them into one string:
 * ids joined by '#', then a comma, then titles joined by '#' in the same order.
 */
package com.belvira.esynchrony.database.region;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.prireza.commonlib.sqlite.DataBaseManager;

public class Region_DataLoader
{
    public static String getlistByState(int state_id)
    {
        String id_result = "";
        String title_result = "";

        SQLiteDatabase sdb = DataBaseManager.getInstance().getDatabase();
        Cursor cursor = sdb
                .rawQuery("SELECT state_id,state_title FROM region where cty_id= " + state_id
                        ,
                        null);

        boolean first = true;
        while (cursor.moveToNext())
        {
            if (first)
            {
                first = false;
            }
            else
            {
                id_result += "#";
                title_result += "#";
            }

            id_result += String.valueOf(cursor.getInt(0));
            title_result += cursor.getString(1);

        }

        sdb.close();

        // With rows (5, "A") and (6, "B") the result is "5#6,A#B"; with no rows it is just ",".
        return id_result + "," + title_result;

    }
}
