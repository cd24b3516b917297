/*
 * Adds a state ID to the base helper so subclasses can choose a hint or pattern per state; the
 * field starts at -1 until the constructor stores the given value.
 */
package com.belvira.esynchrony.ui.edittext;

import android.content.Context;

/**
 * 需要根据国家和号码类型不同而产生不同显示的输入帮助类基类
 */

abstract class BaseStateInputHelper extends BaseInputHelper {
    protected int m_stateID=-1;

    BaseStateInputHelper(int stateID, Context context) {
        super(context);
        this.m_stateID = stateID;
    }
}
