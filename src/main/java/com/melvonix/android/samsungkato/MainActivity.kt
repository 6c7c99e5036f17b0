package com.melvonix.android.samsungkato

import com.melvonix.android.framework.BaseActivity

/**
 * Declares no members; all behaviour is inherited from BaseActivity.
 */
class MainActivity : BaseActivity()
