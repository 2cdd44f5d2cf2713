/*
 * Launches a caller-built Intent unchanged and wraps whatever comes back, result code plus data
 * Intent, into an ActivityResult without interpreting it.
 */
package contract

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult

class PassThroughContract : ActivityResultContract<Intent, ActivityResult?>() {
    override fun createIntent(context: Context, input: Intent): Intent =
        passThrough(context, input)

    override fun parseResult(resultCode: Int, intent: Intent?): ActivityResult? =
        ActivityResult(resultCode, intent);

    fun passThrough(context: Context, input: Intent): Intent = input

    companion object {

    }
}
