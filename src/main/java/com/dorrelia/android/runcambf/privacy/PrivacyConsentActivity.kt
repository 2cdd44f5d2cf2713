/*
 * Shows a consent screen in Chinese or English, chosen by the device locale, with in-text links
 * that open the terms and privacy pages in WebViewActivity. onCreate binds the views first;
 * setupTexts and setupButtons must follow because they write to the lateinit fields. Accepting
 * records consent through ConsentStore and finishes with RESULT_OK. Declining opens a confirmation
 * dialog that sets RESULT_CANCELED and finishes the whole affinity. The back key is ignored, so
 * only the buttons leave the screen.
 */
package com.dorrelia.android.runcambf.privacy

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import com.dorrelia.android.runcambf.R
import java.util.Locale
import consent.ConsentStore

class PrivacyConsentActivity : AppCompatActivity() {
    
    private lateinit var titleView: TextView
    private lateinit var contentView: TextView
    private lateinit var acceptButton: Button
    private lateinit var declineButton: Button
    
    /**
     * Any language code starting with "zh" counts as Chinese, whatever the region or script; every
     * other locale gets English.
     */
    private fun isChinese(): Boolean {
        val lang = Locale.getDefault().language
        return lang.startsWith("zh")
    }
    
    /**
     * Pins fontScale to 1.0 so the system font-size setting doesn't enlarge this screen's text.
     * The configuration is copied so the base context's own object is left unchanged.
     */
    override fun attachBaseContext(newBase: Context) {
        val configuration = Configuration(newBase.resources.configuration)
        configuration.fontScale = 1.0f
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_privacy_consent)
        
        initViews()
        setupTexts()
        setupButtons()
    }
    
    private fun initViews() {
        // The !! makes a view id missing from the layout throw here at creation rather than later.
        titleView = findViewById<TextView>(R.id.titleView)!!
        contentView = findViewById<TextView>(R.id.contentView)!!
        acceptButton = findViewById<Button>(R.id.acceptButton)!!
        declineButton = findViewById<Button>(R.id.declineButton)!!
    }
    
    private fun setupTexts() {
        val isZh = isChinese()
        titleView.text = if (isZh) "欢迎使用 AeroNest" else "Welcome to AeroNest"
        
        // 创建可点击的内容文本
        val contentText = if (isZh) {
            "感谢您使用AeroNest应用！\n\n在继续使用本应用之前，请您认真阅读并同意以下协议：\n• 用户协议\n• 隐私政策\n\n我们非常重视您的隐私和个人信息保护。点击上方链接可查看详细内容。\n\n如果您同意以上协议，请点击\"同意并继续\"按钮开始使用。如果您不同意，将无法继续使用本应用。"
        } else {
            "Thank you for using AeroNest App!\n\nBefore continuing, please read and agree to the following:\n• User Agreement\n• Privacy Policy\n\nWe take your privacy and personal information protection very seriously. Click the links above for details.\n\nIf you agree to the above, please click \"Agree and Continue\" to start using the app. If you do not agree, you will not be able to use this app."
        }
        
        val spannableString = SpannableString(contentText)
        
        // 设置用户协议链接
        val userAgreementText = if (isZh) "用户协议" else "User Agreement"
        // Link ranges come from searching the shown text for the label, so the label must appear
        // verbatim in contentText. If it is absent, indexOf returns -1 and the text shows without
        // that link. The first occurrence wins, which in both languages is the bullet line.
        val userAgreementStart = contentText.indexOf(userAgreementText)
        if (userAgreementStart >= 0) {
            // End is exclusive: a label found at index 40 with 14 characters spans 40 up to 54.
            val userAgreementEnd = userAgreementStart + userAgreementText.length
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openUserAgreementLink()
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }, userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            
            // Gives the linked label a fixed blue colour over the same range as the clickable
            // span, independent of the theme.
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#007AFF")), userAgreementStart, userAgreementEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        
        // 设置隐私政策链接
        val privacyPolicyText = if (isZh) "隐私政策" else "Privacy Policy"
        val privacyPolicyStart = contentText.indexOf(privacyPolicyText)
        if (privacyPolicyStart >= 0) {
            val privacyPolicyEnd = privacyPolicyStart + privacyPolicyText.length
            // Same link setup as above, applied to the privacy label; a tap opens the privacy
            // page.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openPrivacyPolicyLink()
                }
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }, privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            
            spannableString.setSpan(ForegroundColorSpan(Color.parseColor("#007AFF")), privacyPolicyStart, privacyPolicyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        
        contentView.text = spannableString
        // Without LinkMovementMethod the ClickableSpans would still draw, but taps on them would
        // not reach onClick.
        contentView.movementMethod = LinkMovementMethod.getInstance()
    }
    
    private fun setupButtons() {
        val isZh = isChinese()
        acceptButton.text = if (isZh) "同意并继续" else "Agree and Continue"
        acceptButton.setOnClickListener {
            // Records acceptance, then reports RESULT_OK to the launching activity and closes.
            ConsentStore.markAccepted(this)
            setResult(RESULT_OK)
            finish()
        }
        
        declineButton.text = if (isZh) "不同意" else "Decline"
        declineButton.setOnClickListener {
            // Declining doesn't close the screen at once; the dialog asks first, and Cancel leaves
            // the user here.
            showExitDialog()
        }
    }
    
    private fun openUserAgreementLink() {
        val isZh = isChinese()
        // Only a remote URL is passed here, so WebViewActivity loads this page from the network.
        val url = if (isZh) "https://support.aeronest.example/legal/terms?l=zh" else "https://support.aeronest.example/legal/terms?l=en"
        
        // 在应用内打开WebView
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("extra_url", url)
            putExtra("extra_title", if (isZh) "用户协议" else "User Agreement")
        }
        startActivity(intent)
    }
    
    private fun openPrivacyPolicyLink() {
        val isZh = isChinese()
        // 先尝试加载asset中的隐私政策
        val assetFile = if (isZh) "PrivacyPolicyCN.html" else "PrivacyPolicyEN.html"
        val url = if (isZh) "https://support.aeronest.example/legal/privacy?l=zh" else "https://support.aeronest.example/legal/privacy?l=en"
        
        // 在应用内打开WebView，优先使用asset中的隐私政策
        val intent = Intent(this, WebViewActivity::class.java).apply {
            putExtra("extra_asset_file", assetFile)
            putExtra("extra_url", url)
            putExtra("extra_title", if (isZh) "隐私政策" else "Privacy Policy")
        }
        startActivity(intent)
    }
    
    private fun showExitDialog() {
        val isZh = isChinese()
        AlertDialog.Builder(this)
            .setTitle(if (isZh) "退出应用" else "Exit App")
            .setMessage(if (isZh) "不同意服务协议和隐私政策将无法使用本应用，确定要退出吗？" 
                       else "You cannot use this app without agreeing to the Terms of Service and Privacy Policy. Do you want to exit?")
            .setPositiveButton(if (isZh) "退出" else "Exit") { _, _ ->
                setResult(RESULT_CANCELED)
                // finish closes this screen with RESULT_CANCELED. finishAffinity then also
                // finishes the activities below it in the current task that share its affinity, so
                // the user isn't returned to them.
                finish()
                finishAffinity()
            }
            .setNegativeButton(if (isZh) "取消" else "Cancel", null)
            .show()
    }
    
    /**
     * Leaving out the super call swallows the back key, so the user must choose accept or decline.
     */
    override fun onBackPressed() {
        // 禁用返回键
    }
}
