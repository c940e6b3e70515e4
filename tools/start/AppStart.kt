// The start command (tools/start.sh): runs the app from its launcher intent in Robolectric, the host.
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import apiserver.StubApiServer
import jp.tallevel.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val server = StubApiServer.start(Uri.parse(app.getString(R.string.api_base_url)).port)
        try {
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            System.getProperty("start.uri").orEmpty().takeIf { it.isNotBlank() }?.let {
                launcher.action = Intent.ACTION_VIEW
                launcher.data = Uri.parse(it)
            }
            var activity: Activity = launch(launcher)
            // Follow the screens the app starts until none is started any more.
            repeat(10) {
                val next = shadowOf(app).nextStartedActivity ?: return@repeat
                activity = launch(next)
            }
            report(activity)
        } finally {
            server.stop()
        }
    }

    private fun launch(intent: Intent): Activity {
        val cls = Class.forName(intent.component!!.className).asSubclass(Activity::class.java)
        val activity = Robolectric.buildActivity(cls, intent).setup().get()
        // Lets the splash and the server calls pass.
        repeat(40) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return activity
    }

    private fun report(activity: Activity) {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collect(root, texts)
        val png = File("target/start-${activity.javaClass.simpleName}.png").absoluteFile
        png.parentFile.mkdirs()
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("=== activity: ${activity.javaClass.name}")
        texts.forEach { println("text: $it") }
        println("png: $png")
        println("=== end")
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
