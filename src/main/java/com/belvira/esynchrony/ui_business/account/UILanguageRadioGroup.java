/*
 * Radio group of the four languages. buildItem wraps each LanguageInfo in a UILanguageRadioItem
 * bound to this group. LanguageInfo pairs a display title with a language code and provides
 * lookups between the code, the list position and the info object.
 */
package com.belvira.esynchrony.ui_business.account;

import android.content.Context;
import android.util.AttributeSet;

import com.belvira.esynchrony.ui.group.UIBaseRadioGroup;
import com.belvira.esynchrony.ui.group.UIBaseRadioItem;

public class UILanguageRadioGroup extends UIBaseRadioGroup<UILanguageRadioGroup.LanguageInfo> {
    public UILanguageRadioGroup(Context context) {
        this(context, null);
    }

    public UILanguageRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public UIBaseRadioItem<LanguageInfo> buildItem(LanguageInfo languageInfo, int index) {
        UILanguageRadioItem item = new UILanguageRadioItem(getContext());
        item.setData(languageInfo,index,this);
        return item;
    }

    public static class LanguageInfo {
        public LanguageInfo(String showTitle, String lang_value) {
            this.showTitle = showTitle;
            this.lang_value = lang_value;
        }

        public String showTitle = "";
        public String lang_value = "";

        /**
         * A new array is built on each call. Its order must match the indices that getIndexbyValue
         * returns.
         */
        public static LanguageInfo[] getLanguageList() {
            LanguageInfo[] languagelist = {
                    new LanguageInfo("ENGLISH","en"),
                    new LanguageInfo("繁體中文","hk"),
                    new LanguageInfo("INDONESIA","id"),
                    new LanguageInfo("ไทย","th")};
            return languagelist;
        }

        /**
         * Checks each code in turn and returns its list position; for example, "id" gives 2. An
         * unmatched code gives -1. A null value throws NullPointerException, because equals is
         * called on it.
         */
        public static int getIndexbyValue(String value) {
            int result = -1;
            if (value.equals("en")) {
                result = 0;
            }
            if (value.equals("hk")) {
                result = 1;
            }
            if (value.equals("id")) {
                result = 2;
            }
            if (value.equals("th")) {
                result = 3;
            }
            return result;
        }

        /**
         * Here the literal is compared first, so a null value is accepted, and any unmatched value
         * yields English. Each call returns a new object.
         */
        public static LanguageInfo getInfoByValue(String value) {
            LanguageInfo info =new LanguageInfo("ENGLISH","en");
            if ("hk".equals(value)) {
                info = new LanguageInfo("繁體中文","hk");
            } else if ("id".equals(value)) {
                info = new LanguageInfo("INDONESIA","id");
            } else if ("th".equals(value)) {
                info = new LanguageInfo("ไทย","th");
            }
            return info;
        }
    }
}
