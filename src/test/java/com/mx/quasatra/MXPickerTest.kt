/*
 * These are Robolectric tests of the picker and capture builders. The first registers an in-memory
 * provider under the media store's authority, inserts two images, and opens the picker. It then
 * taps both rows and checks that only the newer path comes back. The second checks that the
 * capture intent's output Uri writes into the builder's captureFile.
 */
package com.mx.quasatra

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.mx.quasatra.builder.MXCaptureBuilder
import com.mx.quasatra.builder.MXPickerBuilder
import com.mx.quasatra.models.MXCompressType
import com.mx.quasatra.models.MXPickerType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class MXPickerTest {
    /** The device's media store, the host's part: keeps the rows inserted and lists them. */
    class MediaStoreStandIn : ContentProvider() {
        /**
         * Rows are kept per insert Uri, in memory, for the life of this provider instance.
         */
        private val rows = HashMap<Uri, MutableList<ContentValues>>()
        override fun onCreate() = true
        override fun insert(uri: Uri, values: ContentValues?): Uri {
            val list = rows.getOrPut(uri) { ArrayList() }
            list.add(ContentValues(values))
            // The id is the row's 1-based position, so the first insert returns …/1 and the second
            // returns …/2.
            return ContentUris.withAppendedId(uri, list.size.toLong())
        }
        override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(projection).apply { rows[uri]?.forEach { v -> addRow(projection!!.map { v.get(it) }) } }
        override fun getType(uri: Uri): String? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pickerListsTheMediaStoreImagesNewestFirstAndReturnsTheChosenOne() {
        // This must run before any insert, so the resolver sends MediaStore.AUTHORITY to the
        // provider above.
        Robolectric.setupContentProvider(MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // DATE_ADDED values of 100 and 200 make newer.jpg the later image. Each file is written so
        // that its path exists on disk.
        val (older, newer) = listOf("older.jpg" to 100L, "newer.jpg" to 200L).map { (name, added) ->
            val file = File(app.filesDir, name).apply { writeBytes(byteArrayOf(1, 2, 3)) }
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, file.path)
                put(MediaStore.MediaColumns.DATE_ADDED, added)
            })
            file.path
        }
        // A max size of 1 makes the second tap surplus. With the camera off, the grid holds only
        // the two images. Compression is off, and the result is compared with the original path.
        val intent = MXPickerBuilder().setMaxSize(1).setCameraEnable(false)
            .setCompressType(MXCompressType.OFF).createIntent(app)
        val activity = Robolectric.buildActivity(MXPickerActivity::class.java, intent).setup().get()
        val grid = activity.findViewById<RecyclerView>(R.id.recycleView)!!
        // The grid fills asynchronously, so the main looper is drained until row 1 is bound,
        // giving up after 10 s.
        val end = System.currentTimeMillis() + 10000
        while (grid.findViewHolderForAdapterPosition(1) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // A count of 2 confirms that there is no camera cell and no other row.
        assertEquals(2, grid.adapter!!.itemCount)
        val (first, second) = (0..1).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
        first.performClick()
        second.performClick() // past the max size: ignored
        activity.findViewById<android.view.View>(R.id.selectBtn)!!.performClick()

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The first row is the newer image, so newest-first order and the ignored second tap both
        // show up here.
        assertEquals(listOf(newer), MXPickerBuilder.getPickerResult(shadowOf(activity).resultIntent))
    }

    @Test
    fun captureIntentTargetsCaptureFile() {
        val builder = MXCaptureBuilder().setType(MXPickerType.Image)
        val intent = builder.createIntent(app)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.action)
        // The camera app writes the photo through the Uri it was given.
        val uri = intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // This stands in for the camera app writing through the Uri it was given.
        app.contentResolver.openOutputStream(uri)!!.use { it.write(byteArrayOf(7, 8, 9)) }
        // The bytes match only if captureFile is the file behind that Uri.
        assertEquals(listOf<Byte>(7, 8, 9), builder.captureFile!!.readBytes().toList())
    }
}
