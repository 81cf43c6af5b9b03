package com.lanrotro.basicmodule

import android.annotation.SuppressLint
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanrotro.basicmodule.base.BaseActivity

/**
 * Web page opened by the route /basic_module/H5Activity: extras "url" (page) and "title" (toolbar
 * title; without it the page's own title is shown).
 */
class H5Activity : BaseActivity() {

    private lateinit var mWebView: WebView

    override fun getLayout(): Int = R.layout.basic_activity_h5

    override fun initSuperData() {}

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        val title = intent.getStringExtra("title")
        initTitle(title ?: "")
        mWebView = findViewById(R.id.web_view)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = WebViewClient()
        mWebView.webChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, pageTitle: String?) {
                if (title.isNullOrEmpty()) initTitle(pageTitle ?: "")
            }
        }
    }

    override fun initListener() {}

    override fun initResponseListener() {}

    override fun initData() {
        mWebView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        if (mWebView.canGoBack()) mWebView.goBack() else super.onBackPressed()
    }

    override fun onDestroy() {
        mWebView.destroy()
        super.onDestroy()
    }
}
