/*
 * Shows the URL from the featureURL extra in a full-screen web view, with an Up button that closes
 * the activity.
 */
package com.solriria.connect.ui.other

import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity

class FAQWebActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(WebView(this).apply {
            // The WebViewClient keeps followed links inside this WebView instead of handing them
            // to a browser.
            webViewClient = WebViewClient()
            loadUrl(intent.getStringExtra("featureURL").orEmpty())
        })
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}
