/*
 * Maps the state ID stored in PreferencesCenter to a currency code taken from Consts.
 */
package com.belvira.esynchrony.utils;

import com.belvira.esynchrony.PreferencesCenter;

public class CurrencySymbolHelper
{
    public static String getCurrentCurrencySymbol() {
        return getByNationCode(PreferencesCenter.getInstance().getStateID());
    }


    /**
     * Switches on the state ID constants, so STATE_THAILAND yields "THB", while any ID without a
     * case leaves the result as the empty string, not null.
     */
    private static String getByNationCode(int stateID){
        String result = "";
        switch (stateID) {
            case Consts.STATE_SINGAPORE:
                result = Consts.CURRENCYSYMBOL_SG;
                break;

            case Consts.STATE_MALAYSIA:
                result = Consts.CURRENCYSYMBOL_MY;
                break;

            case Consts.STATE_HongKong:
                result = Consts.CURRENCYSYMBOL_HK;
                break;

            case Consts.STATE_THAILAND:
                result = Consts.CURRENCYSYMBOL_TH;
                break;

            case Consts.STATE_INDONESIA:
                result = Consts.CURRENCYSYMBOL_ID;
                break;
        }
        return result;
    }
}
