package app.theme

import android.content.Context
import com.dorrelia.android.runcambf.R

/** The app's one colour set: backgrounds the screens and lists put on selected rows and buttons. */
object ThemeColors {
    @JvmField
    val instance: ThemeColors = this

    val buttonBackground: Int
        get() = R.drawable.bg_btn_blue

    val currentInverseSelector: Int
        get() = R.drawable.tint_btn_bg

    fun selectedBackground(): Int = R.drawable.theme_selected_background

    fun selectedItemBackground(): Int = R.drawable.theme_selected_background

    /** Called once at start: sets the app theme on the application context. */
    fun apply(context: Context) {
        context.setTheme(R.style.AppTheme)
    }
}
