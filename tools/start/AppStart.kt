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
import jp.tallevel.testing.AppTestSupport
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Robolectric with native graphics makes view.draw paint real pixels; the screen is 360 by 640 dp
 * at xhdpi, that is 720 by 1280 pixels.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Stopped in finally, so a failed launch does not leave the server running.
        val server = AppTestSupport.startServer()
        try {
            // Optionally logged in first, with the app's own login call, as the start page does.
            System.getProperty("start.login").orEmpty().takeIf { it.isNotBlank() }?.let { AppTestSupport.logIn(it, System.getProperty("start.password").orEmpty()) }
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
            // A non-blank start.uri turns the launcher intent into an ACTION_VIEW intent carrying
            // that URI, so the app starts as if a link was opened.
            System.getProperty("start.uri").orEmpty().takeIf { it.isNotBlank() }?.let {
                launcher.action = Intent.ACTION_VIEW
                launcher.data = Uri.parse(it)
            }
            var activity: Activity = launch(launcher)
            // Follow the screens the app starts until none is started any more.
            repeat(10) {
                // nextStartedActivity takes the oldest intent the app started; return@repeat ends
                // only this round, so at most ten further screens are followed.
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
            // Each round runs main-looper tasks due in the next 100 ms of Robolectric's clock,
            // then sleeps 20 ms so other threads can answer; 40 rounds give 4 s of looper time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        return activity
    }

    private fun report(activity: Activity) {
        val root = activity.window.decorView
        val texts = ArrayList<String>()
        collect(root, texts)
        println("=== activity: ${activity.javaClass.name}")
        texts.forEach { println("text: $it") }
        println("png: ${save(root, "start-${activity.javaClass.simpleName}")}")
        // A screen that scrolls is also drawn whole.
        scrolling(root)?.let { println("png of the whole scrolling content: ${save(it.getChildAt(0), "start-${activity.javaClass.simpleName}-scroll")}") }
        println("=== end")
    }

    private fun save(view: View, name: String): File {
        val png = File("target/$name.png").absoluteFile
        png.parentFile.mkdirs()
        // Bitmap.createBitmap rejects a zero width or height, so a view that was not laid out
        // still yields a 1 by 1 image.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return png
    }

    /**
     * Depth-first, the first shown group with exactly one child that can still scroll down is
     * taken, which is how a ScrollView around taller content looks.
     */
    private fun scrolling(view: View): ViewGroup? = when {
        !view.isShown || view !is ViewGroup -> null
        view.childCount == 1 && view.canScrollVertically(1) -> view
        else -> (0 until view.childCount).firstNotNullOfOrNull { scrolling(view.getChildAt(it)) }
    }

    private fun collect(view: View, texts: MutableList<String>) {
        // A view that is not shown or is wholly clipped out of the window is skipped with its
        // children, so text scrolled off screen is not listed.
        if (!view.isShown || !view.getGlobalVisibleRect(Rect())) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
