/*
 * Defines the seven app languages offered as pop-up options, each of which resolves its
 * human-readable title from string resources using the supplied Context.
 */
package com.melvonix.android.samsungkato.setup

import android.content.Context

import com.melvonix.android.framework.util.UIUtils
import com.melvonix.android.samsungkato.R

enum class AppLanguage : UIUtils.PopUpOptions {
    EN, MS, ZH, TH, VI, ES, PT;

    override fun getStringName(context: Context): String {
        // The when is exhaustive over the enum, so a new constant will not compile until it is
        // given a title here.
        return when (this) {
            EN -> context.getString(R.string.title_app_setting_message_english)
            MS -> context.getString(R.string.title_app_setting_malaysia_language)
            ZH -> context.getString(R.string.title_app_setting_chinese_language)
            TH -> context.getString(R.string.title_app_setting_thailand_language)
            VI -> context.getString(R.string.title_app_setting_vietnam_language)
            ES -> context.getString(R.string.title_app_setting_spanish_language)
            PT -> context.getString(R.string.title_app_setting_portuguese_language)
        }
    }
}
