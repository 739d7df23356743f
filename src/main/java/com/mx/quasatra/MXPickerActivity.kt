/*
 * Shows the device's images in a four-column grid, optionally led by a camera cell, and returns
 * the paths the user picks. onCreate reads the limit and camera flag from the intent, then loads
 * at once or first asks for the storage permission. load fills the table from the media store on a
 * worker thread and hands the rows to the grid on the UI thread. Taps on image cells toggle the
 * shared selected list, which both the cell marks and the button count read. The select button and
 * a finished capture both end the screen through finishWith, which puts the paths under
 * EXTRA_RESULT.
 */
package com.mx.quasatra

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.mx.quasatra.builder.MXCaptureBuilder
import com.mx.quasatra.db.MXDBSource
import com.mx.quasatra.db.getAllSource
import com.mx.quasatra.models.MXItem
import com.mx.quasatra.models.MXPickerType
import kotlinx.coroutines.runBlocking
import java.io.File
import kotlin.concurrent.thread

/** The picker screen: the media store's images, newest first; returns the chosen paths. */
class MXPickerActivity : AppCompatActivity() {
    /**
     * The extra keys are the ones MXPickerBuilder writes and reads; the three request codes keep
     * the two permission replies and the capture result apart in the callbacks below.
     */
    companion object {
        const val EXTRA_MAX_SIZE = "mx_max_size"
        const val EXTRA_CAMERA = "mx_camera"
        const val EXTRA_RESULT = "mx_picker_result"
        private const val REQ_STORAGE = 1
        private const val REQ_CAMERA_PERMISSION = 2
        private const val REQ_CAPTURE = 3
    }

    /**
     * From API 33 images are read under READ_MEDIA_IMAGES and before that under
     * READ_EXTERNAL_STORAGE; the same value is used both to check and to request.
     */
    private val storage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
    else Manifest.permission.READ_EXTERNAL_STORAGE
    /**
     * How many paths may be selected at once; a missing extra gives 1.
     */
    private var maxSize = 1
    private var cameraEnable = false
    private val items = ArrayList<MXItem>()
    /**
     * Selected paths in tap order; finishWith returns them in this order, and each bind checks
     * membership here to draw the cell's mark.
     */
    private val selected = ArrayList<String>()
    private val adapter = Adapter()
    private lateinit var selectBtn: TextView
    /**
     * Kept across the camera activity so onActivityResult can find the file the camera wrote; null
     * until openCamera starts a capture.
     */
    private var capture: MXCaptureBuilder? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.mx_picker_activity_img_picker)
        maxSize = intent.getIntExtra(EXTRA_MAX_SIZE, 1)
        cameraEnable = intent.getBooleanExtra(EXTRA_CAMERA, false)
        ActivityCompat.requireViewById<View>(this, R.id.returnBtn).setOnClickListener { finish() }
        selectBtn = ActivityCompat.requireViewById(this, R.id.selectBtn)
        // While nothing is selected the button does nothing.
        selectBtn.setOnClickListener { if (selected.isNotEmpty()) finishWith(selected) }
        // Runs only after selectBtn is assigned, since showCount writes its text; a fresh screen
        // with maxSize 3 shows the label followed by "(0/3)".
        showCount()
        val list = ActivityCompat.requireViewById<RecyclerView>(this, R.id.recycleView)
        list.layoutManager = GridLayoutManager(this, 4)
        list.adapter = adapter
        // The grid starts empty; items arrive only through load, here or once the permission reply
        // grants access.
        if (ContextCompat.checkSelfPermission(this, storage) == PackageManager.PERMISSION_GRANTED) {
            load()
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(storage), REQ_STORAGE)
        }
    }

    private fun load() {
        val source = MXDBSource(applicationContext)
        // The media store sync and the query run on a plain thread, off the UI thread; runBlocking
        // waits for the suspending query on that same thread.
        thread {
            source.syncSystemDB(MXPickerType.Image)
            val all = runBlocking { source.getAllSource(MXPickerType.Image, "", 0) }
            // items is changed only on the UI thread, where the adapter also reads it, so the swap
            // and the notify happen together there.
            runOnUiThread {
                items.clear()
                items.addAll(all)
                adapter.notifyDataSetChanged()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as with a cancelled request, counts as denied.
        val granted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
        if (requestCode == REQ_STORAGE) {
            if (granted) {
                load()
            } else {
                // Without storage access the grid cannot fill, so the screen shows a tip and
                // closes without setting a result.
                Toast.makeText(this, R.string.mx_picker_string_need_permission_storage, Toast.LENGTH_SHORT).show()
                finish()
            }
        } else if (requestCode == REQ_CAMERA_PERMISSION && granted) {
            openCamera()
        }
    }

    private fun openCamera() {
        // With the camera permission missing this only asks; the reply comes back through
        // onRequestPermissionsResult, which calls openCamera again once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), REQ_CAMERA_PERMISSION)
            return
        }
        // createIntent makes the target file and records it as captureFile before the intent is
        // sent.
        val builder = MXCaptureBuilder().setType(MXPickerType.Image)
        capture = builder
        startActivityForResult(builder.createIntent(this), REQ_CAPTURE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val file = capture?.captureFile
        // Only a capture that came back OK with a known file ends the screen, and then only the
        // photo's path is returned, whatever the grid selection holds.
        if (requestCode == REQ_CAPTURE && resultCode == RESULT_OK && file != null) {
            finishWith(listOf(file.path))
        }
    }

    private fun toggle(path: String) {
        // A true remove means the path was selected and is now cleared. Otherwise it is a new
        // pick, checked against the limit: with maxSize 3 and three selected, a fourth tap shows
        // the tip with 3 and leaves the list unchanged.
        if (!selected.remove(path)) {
            if (selected.size >= maxSize) {
                Toast.makeText(this, getString(R.string.mx_picker_string_image_limit_tip, maxSize), Toast.LENGTH_SHORT).show()
                return
            }
            selected.add(path)
        }
        // A selection change redraws every visible cell's mark.
        adapter.notifyDataSetChanged()
        showCount()
    }

    private fun showCount() {
        selectBtn.text = getString(R.string.mx_picker_string_select) + "(${selected.size}/$maxSize)"
    }

    private fun finishWith(paths: List<String>) {
        // The list is copied into an ArrayList because putStringArrayListExtra takes that type;
        // getPickerResult reads it back under EXTRA_RESULT.
        setResult(RESULT_OK, Intent().putStringArrayListExtra(EXTRA_RESULT, ArrayList(paths)))
        finish()
    }

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * offset is 1 when the camera cell leads the grid. Later positions map to items[position -
         * offset]: with the camera on and 10 images the count is 11, position 0 is the camera and
         * position 5 shows items[4].
         */
        private val offset get() = if (cameraEnable) 1 else 0

        override fun getItemCount() = items.size + offset

        /**
         * View type 1 is the camera cell and 0 an image cell; onCreateViewHolder picks the layout
         * by it.
         */
        override fun getItemViewType(position: Int) = if (position < offset) 1 else 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val layout = if (viewType == 1) R.layout.mx_picker_adapt_img_camera else R.layout.mx_picker_adapt_img_item
            // The holder keeps no views; each bind looks its views up by id.
            return object : RecyclerView.ViewHolder(layoutInflater.inflate(layout, parent, false)) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            if (position < offset) {
                holder.itemView.setOnClickListener { openCamera() }
                return
            }
            val path = items[position - offset].path
            // Holders are reused across positions, so each bind sets the image, the mark and the
            // click listener again.
            Glide.with(holder.itemView).load(File(path)).into(ViewCompat.requireViewById<ImageView>(holder.itemView, R.id.img))
            ViewCompat.requireViewById<ImageView>(holder.itemView, R.id.selectImg).setImageResource(
                if (path in selected) R.drawable.mx_picker_radio_select else R.drawable.mx_picker_radio_unselect
            )
            holder.itemView.setOnClickListener { toggle(path) }
        }
    }
}
