/*
 * Declares an empty public class with no fields or methods.
 */
package com.belvira.esynchrony.utils;

public class GlobalHelper {
}
