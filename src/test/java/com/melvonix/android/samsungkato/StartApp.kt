package com.melvonix.android.samsungkato

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The start runner (README): Robolectric is the app's host. With the stand-in server up, it starts
 * the manifest's Application and LaunchActivity as a device would, follows the screens the app opens
 * by itself, and prints the text each one shows. Not part of the test run (pom: surefire excludes).
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {

    @get:Rule
    val stub = StubServerRule()

    @Test
    fun start() {
        var activity: Activity = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        repeat(5) {
            Thread.sleep(1000)
            waitUntil { true }
            println("== ${activity.javaClass.simpleName}")
            printTexts(activity.window.decorView)
            val next = shadowOf(activity).nextStartedActivity ?: return
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
    }

    private fun printTexts(view: View) {
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotBlank()) println("  ${view.text}")
        if (view is ViewGroup) (0 until view.childCount).forEach { printTexts(view.getChildAt(it)) }
    }
}
