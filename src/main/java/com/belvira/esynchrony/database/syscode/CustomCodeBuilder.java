/*
 * Generates a '#'-joined code string and a matching label string for a numeric range, 139 to 201
 * for height and 39 to 121 for weight, in the '#'-separated form that CustomNameCode_ListBuider
 * splits back into pairs. build_customSelect walks the range once and writes both strings into a
 * NameCodeStings holder.
 */
package com.belvira.esynchrony.database.syscode;

public class CustomCodeBuilder
{

    public static class NameCodeStings
    {
        public String Codes;
        public String Names;
    }

    public static NameCodeStings build_height_codes(String format, String first, String last)
    {
        NameCodeStings result = new NameCodeStings();

        build_customSelect(result, format, 139, 201, first, last);

        return result;

    }

    public static NameCodeStings build_weight_codes(String format, String first, String last)
    {
        NameCodeStings result = new NameCodeStings();

        build_customSelect(result, format, 39, 121, first, last);

        return result;

    }

    private static void build_customSelect(NameCodeStings output, String format, int begin, int end, String first, String last)
    {
        String names = "";
        String codes = "";

        boolean isFirst = true;
        for (int i = begin; i <= end; i++)
        {

            if (isFirst)
            {
                isFirst = false;
            }
            else
            {
                names += "#";
                codes += "#";
            }

            codes = codes + i;

            // The two end codes take the first and last prefixes with the neighbouring value: for
            // height, code 139 is labelled first + " 140 " + format and code 201 is labelled last
            // + "200 " + format, while codes in between show their own value.
            if (i == begin)
            {
                names = names + first + " " + (i + 1) + " " + format;

            }
            else if (i == end)
            {
                names = names + last + (i - 1) + " " + format;
            }
            else
            {
                names = names + " " + i + " " + format;

            }
        }

        output.Codes = codes;
        output.Names = names;

    }
}
