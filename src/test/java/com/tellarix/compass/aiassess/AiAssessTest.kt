/*
 * Robolectric tests of the main screen's AI tab against BackendTest's server: a full assessment
 * with two album photos and two camera photos, the toast for each missing field, and a user with
 * an unread assessment. tab() signs a user in by setting uid and opens MainActivity on the second
 * tab. The helpers tap dialog entries by text, fill in birth date and orientation, and open the
 * add-photo popup to capture the intent it starts. Results are checked both on screen and in
 * server.db, through the analyses row and the uploaded file bytes.
 */
package com.tellarix.compass.aiassess

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.app.Activity
import android.app.Dialog
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.mx.quasatra.MXPickerActivity
import com.mx.quasatra.MXPickerTest
import com.tellarix.compass.BackendTest
import com.tellarix.compass.CApplication
import com.tellarix.compass.MainActivity
import com.tellarix.compass.R
import com.tellarix.compass.compass.GeomanticAnalysisActivity
import com.tellarix.compass.my.AnalysisRecordActivity
import com.tellarix.compass.my.row
import com.tellarix.compass.my.texts
import com.tellarix.compass.my.toast
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.io.File
import java.util.concurrent.TimeUnit

/** The AI tab in the main screen: an assessment with photos, its checks, the records and the assessing panel. */
@RunWith(RobolectricTestRunner::class)
class AiAssessTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Signed in as uid, the main screen opened on its second tab. */
    private fun tab(uid: Int): Pair<ActivityController<MainActivity>, AiAssessFragment> {
        // uid is set before the activity is built, so the tab loads that user's data from the
        // server.
        CApplication.instance.uid = uid
        // The index extra 2 selects the tab whose fragment is tagged tab2.
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("index", 2)).setup()
        return main to main.get().supportFragmentManager.findFragmentByTag("tab2") as AiAssessFragment
    }

    /**
     * Each text must be found or !! throws; the texts are tapped in the given order.
     */
    private fun Dialog.tap(vararg texts: String) = texts.forEach { find(window!!.decorView, it)!!.performClick() }

    /**
     * Unlike WalkTest's tap, this also matches hidden views and clicks the TextView itself rather
     * than a clickable ancestor.
     */
    private fun find(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it), text) }
        else -> null
    }

    private fun birthAndOrientation(f: AiAssessFragment) {
        f.binding.etYear.performClick()
        ShadowDialog.getLatestDialog().tap("1990年", "3月", "5日", "完成")
        f.binding.etFw.performClick()
        ShadowDialog.getLatestDialog().tap("东南方", "确定")
    }

    /** Taps the add tile and chooses the popup's option (拍照 or 相册): the screen it starts. */
    private fun addPhoto(main: MainActivity, f: AiAssessFragment, option: Int) =
        f.binding.rvImage.let { it.row(it.adapter!!.itemCount - 1).performClick() }.let {
            // The add tile is always the adapter's last item. The option chosen in the popup
            // starts the picker or the camera, and that intent is taken off main's queue and
            // returned.
            shadowOf(app).latestPopupWindow.contentView.findViewById<View>(option)!!.performClick()
            shadowOf(main).nextStartedActivity
        }

    @Test
    fun assessmentUploadsThePhotosAndOpensItsReading() {
        Robolectric.setupContentProvider(MXPickerTest.MediaStoreStandIn::class.java, MediaStore.AUTHORITY)
        // Both permissions are granted up front, so neither the picker nor the camera shows a
        // request dialog.
        shadowOf(app).grantPermissions(CAMERA, READ_MEDIA_IMAGES)
        // Each file's single byte equals its DATE_ADDED value, so b.jpg (2) is the newest and
        // every upload can later be told apart by its content.
        listOf("a.jpg" to 1, "b.jpg" to 2).forEach { (name, added) ->
            val file = File(app.filesDir, name).apply { writeBytes(byteArrayOf(added.toByte())) }
            app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentValues().apply {
                put(MediaStore.MediaColumns.DATA, file.path)
                put(MediaStore.MediaColumns.DATE_ADDED, added)
            })
        }
        val (c, f) = tab(1)
        val main = c.get()
        birthAndOrientation(f)
        waitUntil("the lunar date") { f.binding.tvYears.text == "庚午年二月初九" }
        f.binding.tvWoman.performClick()
        f.binding.etRemark.setText("客厅朝南")
        // The remark 客厅朝南 has 4 characters out of a limit of 100, giving 4/100.
        assertEquals("4/100", f.binding.tvCount.text)
        for (position in 0..1) { // the album lists b.jpg (newest) then a.jpg
            val pick = addPhoto(main, f, R.id.tv_option2)
            val picker = Robolectric.buildActivity(MXPickerActivity::class.java, pick).setup().get()
            val grid = picker.findViewById<androidx.recyclerview.widget.RecyclerView>(com.mx.quasatra.R.id.recycleView)!!
            // The loop waits until both album rows are bound before tapping one.
            waitUntil("the album") { grid.findViewHolderForAdapterPosition(1) != null }
            grid.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
            picker.findViewById<View>(com.mx.quasatra.R.id.selectBtn)!!.performClick()
            shadowOf(main).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        }
        for (byte in 3..4) { // two photos from the camera: the first stays when the second comes
            val capture = addPhoto(main, f, R.id.tv_option1)
            // The camera's part is played by writing one byte to the EXTRA_OUTPUT uri the app
            // passed. The result then carries no data intent.
            app.contentResolver.openOutputStream(capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!)!!.use { it.write(byte) }
            shadowOf(main).receiveResult(capture, Activity.RESULT_OK, null)
        }
        assertEquals(5, f.binding.rvImage.adapter!!.itemCount) // four photos and the add tile
        f.binding.tvAssess.performClick()

        waitUntil("the result screen") { shadowOf(main).peekNextStartedActivity() != null }
        val a = Robolectric.buildActivity(GeomanticAnalysisActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil("the reading") { a.binding.tvFw.text.isNotEmpty() }
        assertEquals("AI测房分析", a.binding.tvTitle.text)
        assertEquals("东南方", a.binding.tvFw.text)
        assertTrue(a.binding.tvUnscramble.text.startsWith("户型坐西北向东南，为乾宅（西四宅）。东南纳气柔和"))
        assertTrue(a.binding.tvUnscramble.text.contains("宅主1990年生女命，命卦为艮（西四命），命宅相配"))
        assertEquals(3, a.binding.rvGoods.adapter!!.itemCount)
        // images is a comma-separated list of paths. The part after /uploads/ keys
        // server.db.files, and the expected bytes 2, 1, 3, 4 show that uploads keep the order the
        // photos were added: b.jpg, a.jpg, then the two camera shots.
        val row = server.db.find("analyses", "uid", 1)
        assertEquals(listOf(listOf<Byte>(2), listOf<Byte>(1), listOf<Byte>(3), listOf<Byte>(4)), row.get("images").asString.split(",")
            .map { server.db.files[it.substringAfter("/uploads/")]!!.toList() })
        assertEquals("客厅朝南", row.get("remark").asString)
    }

    @Test
    fun aMissingFieldStopsWithItsToast() {
        val f = tab(1).second
        f.binding.tvAssess.performClick()
        // Checks run in a fixed order (year, then orientation, then images), so each toast appears
        // only once the fields before it are filled.
        assertEquals("请输入年份", toast())
        f.binding.etYear.performClick()
        ShadowDialog.getLatestDialog().tap("1990年", "3月", "5日", "完成")
        f.binding.tvAssess.performClick()
        assertEquals("请选择户型图方位", toast())
        f.binding.etFw.performClick()
        ShadowDialog.getLatestDialog().tap("东南方", "确定")
        f.binding.tvAssess.performClick()
        assertEquals("请上传图片", toast())
    }

    private fun records(opened: Activity): AnalysisRecordActivity {
        // The records screen is built from the intent the opening activity started.
        val list = Robolectric.buildActivity(AnalysisRecordActivity::class.java, shadowOf(opened).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the pull-down animation starts the first load
        waitUntil("the records") { list.binding.rvRecord.adapter!!.itemCount > 0 }
        return list
    }

    @Test
    fun unreadAssessmentShowsThePanelUntilReopenedFromTheRecordsWhichListBothKinds() {
        val (c, f) = tab(3) // the seed holds an assessment of user 3 not yet opened
        waitUntil("the assessing panel") { f.binding.llAssessing.visibility == View.VISIBLE }
        // While the panel shows, it replaces the form.
        assertEquals(View.GONE, f.binding.scrollable.visibility)
        // tvWz on the panel opens the AI records list.
        f.binding.tvWz.performClick()
        val ai = records(c.get())
        assertEquals("AI测房分析记录", ai.binding.tvTitle.text)
        assertEquals(listOf("出生日期：1992-08-15", "性别：女", "分析日期：2024-03-10", "查看详情"), ai.binding.rvRecord.row(0).texts())
        ai.binding.rvRecord.row(0).findViewById<View>(R.id.tv_detail)!!.performClick()
        val a = Robolectric.buildActivity(GeomanticAnalysisActivity::class.java, shadowOf(ai).nextStartedActivity).setup().get()
        waitUntil("the reading") { a.binding.tvFw.text == "南方" }
        // Opening the reading marks it as read, so resuming main brings the form back.
        c.pause().resume()
        waitUntil("the form") { f.binding.scrollable.visibility == View.VISIBLE && f.binding.llAssessing.visibility == View.GONE }

        // A 风水 analysis made on its screen is listed under type 1 only.
        GeomanticAnalysisActivity.start(c.get(), "116.4075,39.9042", "午", "1990", "男", "九运2024-2043", "1990-03-05", "庚午年二月初九")
        val fs = Robolectric.buildActivity(GeomanticAnalysisActivity::class.java, shadowOf(c.get()).nextStartedActivity).setup().get()
        waitUntil("the 风水 reading") { fs.binding.tvDestiny.text.isNotEmpty() }
        // Type 1 is asked for, and only the new 风水 analysis is listed although user 3 also has an
        // AI record.
        AnalysisRecordActivity.start(c.get(), 1)
        val fsList = records(c.get())
        assertEquals("风水分析记录", fsList.binding.tvTitle.text)
        assertEquals(1, fsList.binding.rvRecord.adapter!!.itemCount)
        assertEquals("出生日期：1990-03-05", fsList.binding.rvRecord.row(0).texts()[0])
    }
}
