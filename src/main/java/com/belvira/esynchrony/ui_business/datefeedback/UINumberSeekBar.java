/*
 * Declares an empty class with no fields or methods.
 */
package com.belvira.esynchrony.ui_business.datefeedback;

public class UINumberSeekBar {
}
