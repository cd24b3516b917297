/*
 * Turns two '#'-separated strings, with codes and names at matching positions, into NameCodePair
 * objects; codes "1#2" and names "a#b" give (1, "a") and (2, "b").
 */
package com.belvira.esynchrony.database.syscode;

import java.util.ArrayList;
import java.util.List;

public class CustomNameCode_ListBuider
{
    public CustomNameCode_ListBuider()
    {
    }

    public List<NameCodePair> convertToList(String codes, String names)
    {
        List<NameCodePair> list = new ArrayList<NameCodePair>();

        String[] code_array = codes.split("#");

        String[] name_array = names.split("#");

        for (int i = 0; i < code_array.length; i++)
        {
            NameCodePair item = new NameCodePair();
            // Each code piece must be a decimal integer, since Integer.valueOf throws
            // NumberFormatException otherwise; codeString is left null.
            item.code = Integer.valueOf(code_array[i]);
            item.name = name_array[i];

            list.add(item);
        }

        return list;
    }

}
