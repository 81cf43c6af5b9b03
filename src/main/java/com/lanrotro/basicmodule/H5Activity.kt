/*
 * Shows a web page in a WebView. initView sets the title from the intent and turns on JavaScript
 * and DOM storage, initData loads the url extra, and onDestroy releases the WebView.
 */
package com.lanrotro.basicmodule

import android.annotation.SuppressLint
import android.webkit.WebView
import android.webkit.WebViewClient
import com.lanrotro.basicmodule.base.BaseActivity

/**
 * Web page opened by the route /basic_module/H5Activity: extras "url" (page) and "title" (toolbar
 * title).
 */
class H5Activity : BaseActivity() {

    private lateinit var mWebView: WebView

    override fun getLayout(): Int = R.layout.basic_activity_h5

    override fun initSuperData() {}

    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {
        // A missing title extra becomes an empty title rather than null.
        initTitle(intent.getStringExtra("title") ?: "")
        mWebView = findViewById(R.id.web_view)
        mWebView.settings.javaScriptEnabled = true
        mWebView.settings.domStorageEnabled = true
        mWebView.webViewClient = WebViewClient()
    }

    override fun initListener() {}

    override fun initResponseListener() {}

    override fun initData() {
        // Needs initView to have run first because mWebView is lateinit. A missing url extra loads
        // an empty string.
        mWebView.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onDestroy() {
        mWebView.destroy()
        super.onDestroy()
    }
}
