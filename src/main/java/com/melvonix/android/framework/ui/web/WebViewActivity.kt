/*
 * Loads one URL from the launch Intent into a WebView, which is inflated under a toolbar that has
 * an up button. A progress bar is hidden once the page finishes loading.
 */
package com.melvonix.android.framework.ui.web

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.databinding.DataBindingUtil
import com.melvonix.android.framework.BaseActivity
import com.melvonix.android.framework.R
import com.melvonix.android.framework.databinding.AafActivityWebViewBinding
import com.melvonix.android.framework.databinding.AafFragmentWebViewBinding

/**
 * Shows the web page given in the extra "WebViewActivity.url" under a toolbar titled with the extra
 * "WebViewActivity.title" (the app's name when absent).
 */
open class WebViewActivity : BaseActivity() {

    companion object {
        private const val EXTRA_URL = "WebViewActivity.url"
        private const val EXTRA_TITLE = "WebViewActivity.title"
    }

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<AafActivityWebViewBinding>(this, R.layout.aaf__activity_web_view)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title is replaced only when the title extra is present; otherwise the activity keeps
        // the title it already has.
        intent.getStringExtra(EXTRA_TITLE)?.let { title = it }

        // The web view layout is attached straight into the container of the toolbar layout, so no
        // fragment transaction is involved.
        val content = AafFragmentWebViewBinding.inflate(layoutInflater, binding.container, true)
        content.webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                content.progressBar.visibility = View.GONE
            }
        }
        // Nothing is loaded when the URL extra is absent.
        intent.getStringExtra(EXTRA_URL)?.let { content.webView.loadUrl(it) }
    }

    //endregion
}
