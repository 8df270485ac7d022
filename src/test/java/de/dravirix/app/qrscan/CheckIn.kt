package de.dravirix.app.qrscan

import android.content.Intent
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import com.google.android.gms.vision.Detector
import com.google.android.gms.vision.Frame
import com.google.android.gms.vision.barcode.Barcode
import de.dravirix.app.R
import de.dravirix.app.qrscan.db.Address
import de.dravirix.app.qrscan.db.AddressDatabaseServiceJ256
import de.dravirix.app.waitFor
import org.robolectric.Robolectric
import org.robolectric.util.ReflectionHelpers

/** Starts the activity with the extras, as the app starts it. */
inline fun <reified A : AppCompatActivity> start(vararg extras: Pair<String, Any>): A {
    val intent = Intent(ApplicationProvider.getApplicationContext(), A::class.java)
    // Int values stay Int extras; any other value is put as its string.
    extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
    // setup() takes the activity through create, start and resume.
    return Robolectric.buildActivity(A::class.java, intent).setup().get()
}

/** The screen that the activity's navigation shows, once it is a T. */
inline fun <reified T : Fragment> AppCompatActivity.screen(host: Int = R.id.nav_host_fragment): T {
    val navHost = supportFragmentManager.findFragmentById(host)!!
    // Navigation swaps fragments asynchronously, so this waits until the primary fragment is a T
    // with a view.
    waitFor { (navHost.childFragmentManager.primaryNavigationFragment as? T)?.view != null }
    return navHost.childFragmentManager.primaryNavigationFragment as T
}

/**
 * Fails at once when the id is not in the fragment's view.
 */
fun <T : View> Fragment.find(id: Int): T = requireView().findViewById<T>(id)!!

/** The texts shown in the view's tree. */
fun View.texts(): List<String> = when (this) {
    is TextView -> if (visibility == View.VISIBLE) listOf(text.toString()) else emptyList()
    is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}

/** The visitors' forms of the edit screen. */
fun AddressEditFragment.forms(): List<View> {
    val inner = find<ViewGroup>(R.id.scroll_view_inner_layout)
    // Only children with the address_layout id count as forms, which leaves out the other children
    // of the layout.
    return (0 until inner.childCount).map { inner.getChildAt(it) }.filter { it.id == R.id.address_layout }
}

fun View.type(id: Int, text: String) = findViewById<EditText>(id)!!.setText(text)

/** The check-in database of the app (a connection of its own to the same file). */
fun database() = AddressDatabaseServiceJ256()

fun storeVisitor(first: String, last: String, email: String, flags: Long): Address =
    Address(flags, 0).apply {
        firstName = first
        lastName = last
        seteMail(email)
        // Saved as a visitor the screens show, with the given flags.
        isFirstAddress = true
        database().addressDAO.create(this)
    }

/** Hands the text to the decoder's detector callback, as the camera does when it reads a code. */
@Suppress("UNCHECKED_CAST")
fun UserScanActivity.scan(text: String) {
    val decoder = screen<ScanFragment>().childFragmentManager.findFragmentById(R.id.scan_decoder)!!
    // The detector is created asynchronously, so the test waits for the field to be set.
    waitFor { ReflectionHelpers.getField<Any?>(decoder, "barcodeDetector") != null }
    val detector = ReflectionHelpers.getField<Detector<Barcode>>(decoder, "barcodeDetector")
    // The processor field is found by its type rather than its name.
    val processor = Detector::class.java.declaredFields.first { it.type == Detector.Processor::class.java }
        .apply { isAccessible = true }.get(detector) as Detector.Processor<Barcode>
    // One barcode, at key 0, whose raw value is the scanned text.
    val barcodes = SparseArray<Barcode>().apply { put(0, Barcode().apply { rawValue = text }) }
    processor.receiveDetections(Detector.Detections(barcodes, Frame.Metadata(), true))
}
