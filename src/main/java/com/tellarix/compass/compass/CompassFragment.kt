/*
 * Shows a live compass: the orientation sensor's heading rotates the dial image and picks one of
 * 24 named sectors, while location fixes fill the longitude and latitude labels. initData must run
 * first, because it loads the two parallel name arrays and the system services that onResume,
 * onPause and the callbacks use. onResume either asks for location permission or starts updates,
 * and it registers the sensor; onPause undoes both. The latest fix and sector are kept in fields
 * so a tap on the assess entry can pass them to InputAssessDialog, while other taps toggle a
 * crosshair or open calibration, stores or articles.
 */
package com.tellarix.compass.compass

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorEvent
import android.hardware.SensorEventListener
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.content.ContextCompat
import com.tellarix.compass.R
import com.tellarix.compass.base.BaseActivity
import com.tellarix.compass.base.BaseFragment
import com.tellarix.compass.databinding.FragmentCompassBinding
import com.tellarix.compass.dialog.CalibrationDialog
import com.tellarix.compass.dialog.InputAssessDialog
import com.tellarix.compass.utils.DialogHint
import com.tellarix.compass.utils.Utils

class CompassFragment : BaseFragment<FragmentCompassBinding>(), SensorEventListener, View.OnClickListener {

    /**
     * Both arrays are indexed by the result of getOrientationType, so each needs at least 24
     * entries in the same sector order.
     */
    private lateinit var orientationType: Array<String>
    private lateinit var orientationName: Array<String>

    private lateinit var sensorManager: SensorManager
    private lateinit var locationManager: LocationManager

    /**
     * Starts as the first sector type, is overwritten on every orientation event, and is what the
     * assess dialog receives.
     */
    var selOrientationType = ""
    /**
     * Counts fixes over the fragment's lifetime, across every call to requestLocation; nothing in
     * this class resets it.
     */
    var locationRequestCount = 0
    /**
     * Stays null until the first fix arrives, and onClick checks it before opening the assess
     * dialog.
     */
    var location: Location? = null

    override fun initData() {
        setPaddingTop(binding.llTitle)
        orientationType = resources.getStringArray(R.array.orientation_type)
        orientationName = resources.getStringArray(R.array.orientation)
        selOrientationType = orientationType[0]

        sensorManager = requireContext().getSystemService(Context.SENSOR_SERVICE) as SensorManager
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager

        binding.tvHint5.setOnClickListener(this)
        binding.tvHint6.setOnClickListener(this)
        binding.tvHint7.setOnClickListener(this)
        binding.tvHint8.setOnClickListener(this)
        binding.tvHint9.setOnClickListener(this)
        binding.llAssess.setOnClickListener(this)
    }

    /**
     * Holds the last registered listener so a repeat request or onPause can remove it.
     */
    var locationListener: LocationListener? = null

    /**
     * GPS is the default; the permission callback passes the network provider when only coarse
     * access was granted.
     */
    fun requestLocation(provider: String = LocationManager.GPS_PROVIDER) {
        // One listener at a time: a grant and a resume both ask.
        locationListener?.let { locationManager.removeUpdates(it) }
        // A minimum time and distance of zero asks for every fix the provider produces.
        locationManager.requestLocationUpdates(provider, 0, 0F, object : LocationListener {
            override fun onLocationChanged(location: Location) {
                this@CompassFragment.location = location
                // A value of exactly zero takes the else branch, so a fix on the prime meridian
                // gets the west label and one on the equator the south label.
                if (location.longitude > 0) {
                    binding.tvHint3.text = "东经：${Utils.D2Dms(location.longitude)}"
                } else {
                    binding.tvHint3.text = "西经：${Utils.D2Dms(location.longitude)}"
                }
                if (location.latitude > 0) {
                    binding.tvHint4.text = "北纬：${Utils.D2Dms(location.latitude)}"
                } else {
                    binding.tvHint4.text = "南纬：${Utils.D2Dms(location.latitude)}"
                }
                locationRequestCount++
                // Stop listening after a few fixes
                if (locationRequestCount > 5) {
                    locationManager.removeUpdates(this)
                }
            }

            override fun onProviderDisabled(provider: String) {
            }
        }.also { locationListener = it })
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Both the assess row and tv_hint8 open the same dialog, passing the coordinates as a
            // "longitude,latitude" string such as "116.39,39.9" plus the current sector type;
            // without a fix a wait toast is shown instead.
            R.id.ll_assess, R.id.tv_hint8 -> {
                if (context != null) {
                    if (location != null) {
                        InputAssessDialog(activity as BaseActivity<*>, location!!.longitude.toString() + "," + location!!.latitude.toString(), selOrientationType).show()
                    } else {
                        showToast("请等待定位完成")
                    }
                }
            }
            R.id.tv_hint5 -> {
                if (binding.ivCross.visibility == View.VISIBLE) {
                    binding.ivCross.visibility = View.GONE
                } else {
                    binding.ivCross.visibility = View.VISIBLE
                }
            }
            R.id.tv_hint6 -> {
                CalibrationDialog(requireContext()).show()
            }
            R.id.tv_hint7 -> {
                context?.let {
                    OfflineStoreActivity.start(it)
                }
            }
            R.id.tv_hint9 -> {
                context?.let {
                    ArticlesActivity.start(it)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Only the fine grant is checked here; when it is missing, a rationale dialog appears and
        // its positive button launches the system request, whose result reaches
        // onPermissionRequest.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            requestLocation()
        } else {
            DialogHint.Builder(context).apply {
                setTitle("定位权限说明")
                setMessage("用于获取当前位置方向")
                setMessageSize(12)
                setNegativeButton("我再想想") { dialog, _ ->
                    dialog.dismiss()
                }
                setPositiveButton("确定") { dialog, _ ->
                    dialog.dismiss()
                    locationPermissionRequest?.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
                }
            }.create().show()
        }
        // Registered here and unregistered in onPause, so the sensor and location only run while the
        // screen is visible.
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION),
            SensorManager.SENSOR_DELAY_GAME)
    }

    /**
     * Removing the location listener here ends updates even if fewer than six fixes arrived; the
     * next onResume registers a new one when the permission is held.
     */
    override fun onPause() {
        super.onPause()
        sensorManager.unregisterListener(this)
        locationListener?.let { locationManager.removeUpdates(it) }
    }

    /**
     * Receives the grant map from the launched request; when neither permission is granted, no
     * updates are requested.
     */
    override fun onPermissionRequest(permissions: Map<String, Boolean>) {
        super.onPermissionRequest(permissions)
        if (permissions.getOrDefault(Manifest.permission.ACCESS_FINE_LOCATION, false)) {
            // Precise location access granted.
            requestLocation()
        } else if (permissions.getOrDefault(Manifest.permission.ACCESS_COARSE_LOCATION, false)) {
            // Only approximate location access granted: GPS needs the fine grant.
            requestLocation(LocationManager.NETWORK_PROVIDER)
        }
    }

    override fun onSensorChanged(event: SensorEvent) {
        val type = event.sensor.type
        if (type == Sensor.TYPE_ORIENTATION) {
            // For the orientation sensor, values[0] is the azimuth in degrees from north, from 0
            // up to 360.
            val value = event.values[0] // 获得方向值
            // Equal start and end angles make the animation a jump to a fixed angle, and the
            // negative sign turns the dial against the heading: at 90° (facing east) the dial
            // turns 90° counter-clockwise about its centre, so its north mark keeps pointing
            // north.
            val rotateAnimation = RotateAnimation(-value, -value, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
            // Without fillAfter the image would snap back to unrotated once the animation ends.
            rotateAnimation.fillAfter = true
            binding.ivCompass.startAnimation(rotateAnimation)
            val orientationIndex = getOrientationType(value)
            selOrientationType = orientationType[orientationIndex]
            binding.tvHint2.text = orientationType[orientationIndex]
            // The label shows the sector name followed by the heading truncated to whole degrees,
            // so 100.7 is shown as 100°.
            binding.tvHint1.text = "${orientationName[orientationIndex]}${value.toInt()}°"
        }
    }

    /**
     * Only logs the reported accuracy; nothing in the UI reacts to it.
     */
    override fun onAccuracyChanged(sensor: Sensor, accuracy: Int) {
        println("onAccuracyChanged:${sensor.type}->$accuracy")
        if (accuracy >= SensorManager.SENSOR_STATUS_ACCURACY_HIGH) {
            println("Compass, 不需要校验")
        } else {
            println("Compass, 需要校准 ")
        }
    }

    // Maps a heading to one of 24 sectors of 15 degrees each
    fun getOrientationType(degree: Float): Int {
        // Sector 0 spans 337.5 to 352.5 and sector 1 wraps across north, so 355 and 3 both give 1,
        // while 100 lies between 97.5 and 112.5 and gives 8.
        return when {
            (degree > 337.5 && degree < 352.5) -> 0
            (degree > 352.5 || degree < 7.5) -> 1
            (degree > 7.5 && degree < 22.5) -> 2
            (degree > 22.5 && degree < 37.5) -> 3
            (degree > 37.5 && degree < 52.5) -> 4
            (degree > 52.5 && degree < 67.5) -> 5
            (degree > 67.5 && degree < 82.5) -> 6
            (degree > 82.5 && degree < 97.5) -> 7
            (degree > 97.5 && degree < 112.5) -> 8
            (degree > 112.5 && degree < 127.5) -> 9
            (degree > 127.5 && degree < 142.5) -> 10
            (degree > 142.5 && degree < 157.5) -> 11
            (degree > 157.5 && degree < 172.5) -> 12
            (degree > 172.5 && degree < 187.5) -> 13
            (degree > 187.5 && degree < 202.5) -> 14
            (degree > 202.5 && degree < 217.5) -> 15
            (degree > 217.5 && degree < 232.5) -> 16
            (degree > 232.5 && degree < 247.5) -> 17
            (degree > 247.5 && degree < 262.5) -> 18
            (degree > 262.5 && degree < 277.5) -> 19
            (degree > 277.5 && degree < 292.5) -> 20
            (degree > 292.5 && degree < 307.5) -> 21
            (degree > 307.5 && degree < 322.5) -> 22
            (degree > 322.5 && degree < 337.5) -> 23
            else -> 0
        }
    }

}
