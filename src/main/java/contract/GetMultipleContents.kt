/*
 * Collects the content URIs an activity returned in an Intent: the single data URI first, then
 * every non-null clip item URI, with no duplicates.
 */
package contract

import android.content.Intent
import android.net.Uri

abstract class GetMultipleContents : ActivityResultContract<Any, Any?>() {
  companion object {
    fun getUris(intent: Intent): List<Uri> {
      // The LinkedHashSet drops a URI that shows up both as data and as a clip item, and keeps the
      // order in which URIs were first seen.
      val uris = LinkedHashSet<Uri>()
      if (intent.data != null) {
        uris.add(intent.data!!)
      }

      val clipData = intent.clipData
      if (clipData == null && uris.isEmpty()) {
        return emptyList<Uri>()
      } else if (clipData != null) {
        for (i in 0..<clipData.itemCount) {
          val uri = clipData.getItemAt(i).uri
          if(uri != null) {
            uris.add(uri)
          }
        }
      }
      return ArrayList<Uri>(uris)
    }
  }
}
