/*
 * An empty class with no members that extends only Object.
 */
package com.belvira.esynchrony.dialog;

public class TipDialogFragment {
}
