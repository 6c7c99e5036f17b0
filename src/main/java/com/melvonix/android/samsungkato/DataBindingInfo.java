/*
 * Declares an empty public class with no fields or methods.
 */
package com.melvonix.android.samsungkato;

public class DataBindingInfo {
}
