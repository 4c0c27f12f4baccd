/*
 * Adds nothing to BaseActivity; subclasses get the same toolbar handling and helpers.
 */
package com.jaldario.merchant.activity;

public class BaseFragmentActivity extends BaseActivity {
}
