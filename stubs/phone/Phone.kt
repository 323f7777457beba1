// Stand-in for a phone, which is not rebuilt here: Robolectric runs MainActivity as a launcher would. Each line of
// standard input is an action: "<view id name> <text>" types into that field (the name alone clears it),
// "tap <view id name>" clicks it, "back" presses Back, "restart" launches the app anew with what it saved.
// After each action it prints what the screen shows and writes it to target/screen.png.
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import java.io.File
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import zennetro.ethanolblendcalculator_e85stations.MainActivity

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Phone {
    private var app = launch()
    private var toast: Toast? = null

    @Test
    fun run() {
        show()
        generateSequence(::readLine).forEach { line ->
            val (name, text) = line.trim().split(" ", limit = 2).plus("")
            val view = find(if (name == "tap") text else name)
            when {
                line == "back" -> app.get().onBackPressed()
                line == "restart" -> {
                    app.pause().stop().destroy()
                    app = launch()
                }
                name == "tap" && view != null -> view.performClick()
                view is EditText -> view.setText(text)
                else -> println("unknown action or view: $line")
            }
            show()
        }
        app.pause().stop().destroy()
    }

    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun find(name: String): View? {
        val activity = app.get()
        val id = activity.resources.getIdentifier(name, "id", activity.packageName)
        return if (id == 0) null else activity.findViewById(id)
    }

    private fun show() {
        shadowOf(Looper.getMainLooper()).idle()
        println("----")
        val root = app.get().window.decorView
        fun print(view: View) {
            if (view is TextView && view.id != View.NO_ID && view.isShown)
                println("${view.resources.getResourceEntryName(view.id)}: ${view.text.ifEmpty { view.hint ?: "" }}")
            if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it)) }
        }
        print(root)
        if (ShadowToast.getLatestToast() !== toast) {
            toast = ShadowToast.getLatestToast()
            println("toast: ${ShadowToast.getTextOfLatestToast()}")
        }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}

fun main() {
    System.setProperty("robolectric.usePreinstrumentedJars", "false")
    val result = JUnitCore.runClasses(Phone::class.java)
    result.failures.forEach { println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
