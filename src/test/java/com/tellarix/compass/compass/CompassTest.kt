/*
 * Drives the compass tab of MainActivity under Robolectric against the backend that BackendTest
 * provides, feeding it shadow orientation events and simulated location fixes, then reading the
 * fragment's view binding. Each test starts with compass(), which sets the signed-in uid,
 * registers an orientation sensor and can grant location before the activity is built, so the
 * fragment finds all of these as it starts. heading() and fix() push input, and rotation()
 * recovers the dial angle from its animation. Dialogs are driven through tap() and findText() by
 * their visible text. The later tests follow the UI into other activities by building each one
 * from the intent the previous screen started.
 */
package com.tellarix.compass.compass

import android.Manifest.permission.ACCESS_COARSE_LOCATION
import android.Manifest.permission.ACCESS_FINE_LOCATION
import android.app.Dialog
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Matrix
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.animation.Transformation
import android.widget.TextView
import com.tellarix.compass.BackendTest
import com.tellarix.compass.CApplication
import com.tellarix.compass.MainActivity
import com.tellarix.compass.R
import com.tellarix.compass.dialog.CalibrationDialog
import com.tellarix.compass.dialog.ContentDialog
import com.tellarix.compass.dialog.InputAssessDialog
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
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowSensor
import java.util.concurrent.TimeUnit
import kotlin.math.atan2

/** The compass tab in the main screen: dial, position, crosshair and calibration, analysis, articles. */
@RunWith(RobolectricTestRunner::class)
class CompassTest : BackendTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The !! makes a missing sensor service fail the test at once rather than as a null later on.
     */
    private val sensors get() = app.getSystemService(SensorManager::class.java)!!

    /** Signed in as the seed user, the main screen on its first tab, the phone with an orientation sensor. */
    private fun compass(granted: Boolean = true): Pair<MainActivity, CompassFragment> {
        // These steps run before setup() because the activity reads them as it is created. With
        // granted false, the screen shows its permission explanation dialog instead, as the
        // permission tests expect.
        CApplication.instance.uid = 1
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        if (granted) shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The compass screen is the fragment tagged "tab1"; the cast fails the test at once if the
        // first tab holds something else.
        return main to main.supportFragmentManager.findFragmentByTag("tab1") as CompassFragment
    }

    /**
     * Sends an orientation event whose first value is the azimuth in degrees, with pitch and roll
     * at 0, to every registered listener; getDefaultSensor finds the sensor that compass() added.
     */
    private fun heading(degrees: Float) = shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
        .setSensor(sensors.getDefaultSensor(Sensor.TYPE_ORIENTATION)!!).setValues(floatArrayOf(degrees, 0f, 0f)).build())

    private fun fix(longitude: Double, latitude: Double) {
        // Simulates a GPS fix. Idling the main looper afterwards lets the location callback and
        // the text updates run before the caller asserts.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.GPS_PROVIDER)
            .apply { this.longitude = longitude; this.latitude = latitude })
        ShadowLooper.idleMainLooper()
    }

    /** The angle the dial is turned to, as its animation leaves it. */
    private fun rotation(v: View): Double {
        // For a pure rotation the matrix holds cos in MSCALE_X and sin in MSKEW_Y, so atan2 of the
        // two gives the angle folded into -180..180; a dial turned to -352.6° reads back as 7.4°.
        // initialize gives the animation a size so pivot values resolve, and sampling at
        // Long.MAX_VALUE asks for its state as late as time can go.
        val t = Transformation()
        v.animation.apply { initialize(100, 100, 100, 100) }.getTransformation(Long.MAX_VALUE, t)
        val m = FloatArray(9).also { t.matrix.getValues(it) }
        return Math.toDegrees(atan2(m[Matrix.MSKEW_Y].toDouble(), m[Matrix.MSCALE_X].toDouble()))
    }

    /**
     * Clicks the first view in the dialog whose text matches exactly; the !! fails the test if no
     * such text is on screen.
     */
    private fun Dialog.tap(text: String) = findText(window!!.decorView, text)!!.performClick()

    /**
     * Searches depth first through the view tree, children in order, and returns the first
     * TextView (buttons included, as subclasses) whose text equals the target.
     */
    private fun findText(v: View, text: String): View? = when {
        v is TextView && v.text.toString() == text -> v
        v is android.view.ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { findText(v.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun headingTurnsTheDialAndNamesItsMountain() {
        val f = compass().second
        heading(90f) // the middle of 卯 (82.5° to 97.5°)
        // The dial turns against the heading, so a heading of 90 sets it at -90.
        assertEquals(-90.0, rotation(f.binding.ivCompass), 0.01)
        assertEquals("卯", f.binding.tvHint2.text)
        assertEquals("东90°", f.binding.tvHint1.text)
        heading(352.6f) // just past 壬 into 子
        assertEquals(7.4, rotation(f.binding.ivCompass), 0.01)
        assertEquals("子", f.binding.tvHint2.text)
        // The hint shows only the whole degree, 352 for 352.6, after the direction name.
        assertEquals("北352°", f.binding.tvHint1.text)
    }

    @Test
    fun askedPermissionThenFixesShowDegreesMinutesSeconds() {
        // Without a grant, opening the screen first shows the explanation dialog; confirming it is
        // what asks the system for both permissions.
        val (main, f) = compass(granted = false)
        val hint = ShadowDialog.getLatestDialog()
        assertEquals("定位权限说明", hint.findViewById<TextView>(R.id.title)!!.text)
        hint.findViewById<View>(R.id.confirm_btn)!!.performClick()
        val asked = shadowOf(main).lastRequestedPermission
        assertEquals(listOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION), asked.requestedPermissions.toList())
        // Both the shadow grant and the callback are given, so the app sees the permissions in its
        // own checks and in the result it is handed.
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED))
        // 116.4075° gives 116°, then 0.4075×60 = 24.45 gives 24′, then 0.45×60 gives 27″. Likewise
        // 39.9042° gives 54.252′, which yields 54′ and 15″.
        fix(116.4075, 39.9042)
        assertEquals("东经：116°24′27″", f.binding.tvHint3.text)
        assertEquals("北纬：39°54′15″", f.binding.tvHint4.text)
        // Negative values switch the labels to 西经 and 南纬 and show the magnitude. 33.8688° gives
        // 52.128′ and 7.68″, shown as 8″, so seconds are expected rounded, not cut.
        fix(-73.9857, -33.8688)
        assertEquals("西经：73°59′9″", f.binding.tvHint3.text)
        assertEquals("南纬：33°52′8″", f.binding.tvHint4.text)
    }

    @Test
    fun anApproximateGrantGetsNetworkFixes() {
        val (main, f) = compass(granted = false)
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirm_btn)!!.performClick()
        val asked = shadowOf(main).lastRequestedPermission
        shadowOf(app).grantPermissions(ACCESS_COARSE_LOCATION)
        // Fine location is denied and coarse granted, and a fix from the network provider must
        // still reach the screen.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PERMISSION_DENIED, PERMISSION_GRANTED))
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.NETWORK_PROVIDER)
            .apply { longitude = 116.4075; latitude = 39.9042 })
        ShadowLooper.idleMainLooper()
        assertEquals("东经：116°24′27″", f.binding.tvHint3.text)
    }

    @Test
    fun fixesReachTheScreenOnlyWhileItIsShown() {
        CApplication.instance.uid = 1
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION))
        shadowOf(app).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val f = screen.get().supportFragmentManager.findFragmentByTag("tab1") as CompassFragment
        // While paused, a fix must not update the screen, so the text keeps its placeholder
        // "东经：定位中"; after resume, the next fix is shown.
        screen.pause()
        fix(116.4075, 39.9042)
        assertEquals("东经：定位中", f.binding.tvHint3.text.toString())
        screen.resume()
        fix(116.4075, 39.9042)
        assertEquals("东经：116°24′27″", f.binding.tvHint3.text)
    }

    @Test
    fun crosshairTogglesAndCalibrationHelpOpens() {
        val f = compass().second
        // The crosshair starts visible, and each tap on tvHint5 flips it between VISIBLE and GONE.
        assertEquals(View.VISIBLE, f.binding.ivCross.visibility)
        f.binding.tvHint5.performClick()
        assertEquals(View.GONE, f.binding.ivCross.visibility)
        f.binding.tvHint5.performClick()
        assertEquals(View.VISIBLE, f.binding.ivCross.visibility)
        f.binding.tvHint6.performClick()
        assertTrue(ShadowDialog.getLatestDialog() is CalibrationDialog)
    }

    @Test
    fun analysisOfTheBirthDateSexAndMountainShowsTrigramsAndGrid() {
        val (main, f) = compass()
        // Before any fix, the analysis button opens nothing and only shows a toast.
        f.binding.llAssess.performClick()
        assertEquals("请等待定位完成", toast())
        heading(180f) // 午: a 离 house
        fix(116.4075, 39.9042)
        f.binding.llAssess.performClick()
        val input = ShadowDialog.getLatestDialog() as InputAssessDialog
        // The date field opens a picker dialog whose entries are tapped by their labels. The lunar
        // form of the date is filled in later, hence the wait.
        input.binding.etYear.performClick()
        val picker = ShadowDialog.getLatestDialog()
        listOf("1990年", "3月", "5日", "完成").forEach { picker.tap(it) }
        waitUntil("the lunar date") { input.binding.tvYears.text == "庚午年二月初九" }
        input.binding.tvGender.performClick()
        input.binding.tvOption2.performClick()
        input.binding.tvConfirm.performClick()

        // Building the analysis screen from the started intent carries the chosen date, sex and
        // mountain over to it.
        val a = Robolectric.buildActivity(GeomanticAnalysisActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        waitUntil("the reading") { a.binding.tvDestiny.text.isNotEmpty() }
        assertEquals("艮命（西四命）", a.binding.tvDestiny.text) // 1990, female
        // A heading of 180 fell in 午, giving a 离 house. That house is east group while the destiny
        // is west group, so they are reported as not matching.
        assertEquals("离宅（东四宅），命宅不配", a.binding.tvMatch.text)
        val grid = a.binding.rvSudoku
        // The nine cells of the grid are checked in adapter order, and the four side labels read
        // south, east, north and west.
        assertEquals(listOf("天医", "伏位", "六煞", "生气", "宅主", "五鬼", "祸害", "延年", "绝命"),
            (0 until 9).map { grid.row(it).findViewById<TextView>(R.id.tv_name)!!.text })
        assertEquals(listOf("南", "东", "北", "西"), listOf(a.binding.tvFangwei2, a.binding.tvFangwei4, a.binding.tvFangwei6,
            a.binding.tvFangwei8).map { it.text })
        // Tapping the first cell opens a ContentDialog whose text starts with the direction and
        // the cell's name.
        grid.row(0).performClick()
        val palace = ShadowDialog.getLatestDialog() as ContentDialog
        assertTrue(palace.findViewById<TextView>(R.id.tv_content)!!.text.startsWith("东南方（巽）天医："))
        // The analysis is also saved on the server for uid 1, recording the layout as sitting at 午
        // and facing 子, the opposite mountain.
        assertEquals("坐午向子", server.db.find("analyses", "uid", 1).get("bazhai_geju").asString)
    }

    @Test
    fun articlesListTheSeedRowsAndOpenOne() {
        val (main, f) = compass()
        // tvHint9 opens the article list, which is built from the intent the main screen started.
        f.binding.tvHint9.performClick()
        val list = Robolectric.buildActivity(ArticlesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the pull-down animation starts the first load
        // The adapter ends up with three items, and row 1 shows the two texts checked below before
        // it is opened.
        waitUntil("the articles") { list.binding.rvArticle.adapter!!.itemCount == 3 }
        assertEquals(listOf("八宅风水", "东四命与西四命"), list.binding.rvArticle.row(1).texts())
        list.binding.rvArticle.row(1).performClick()
        // The detail page is built from the list's started intent, shows the title and loads the
        // body into the WebView as data with a base URL.
        val page = Robolectric.buildActivity(ArticleDetailActivity::class.java, shadowOf(list).nextStartedActivity).setup().get()
        assertEquals("八宅风水", page.binding.tvTitle.text)
        assertTrue(shadowOf(page.binding.wvContent).lastLoadDataWithBaseURL.data.contains("东四命"))
    }
}
