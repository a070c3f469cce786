/*
 * Exercises three custom views on a bare Activity, under SDK 35 with native graphics.
 * KRecyclerView shows and hides its empty view as its adapter gains and loses items. CustomToolbar
 * maps a key string to a back-icon drawable. UnderLineTextView sets its paint colour and stroke
 * width. TextAdapter is a minimal adapter whose items list the tests change directly before they
 * notify.
 */
package com.meldatro.apps.simplehouseholdaccountbook.custom

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.meldatro.apps.simplehouseholdaccountbook.R
import com.meldatro.apps.simplehouseholdaccountbook.custom.recyclerview.KRecyclerView
import com.meldatro.apps.simplehouseholdaccountbook.custom.textview.UnderLineTextView
import com.meldatro.apps.simplehouseholdaccountbook.custom.toolbar.CustomToolbar
import common.utils.SharedPrefs
import emptydata.RecyclerEmptyData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CustomViewsTest {

    /**
     * JUnit builds a new test instance for each test, so each test gets its own Activity and views
     * never share one.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private class TextAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        val items = mutableListOf<String>()
        // Each row is a bare TextView, so no layout file is needed.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = items[position]
        }
        override fun getItemCount() = items.size
    }

    @Test
    fun kRecyclerView_showsEmptyViewUntilItemsCome() {
        val recyclerView = KRecyclerView(activity, null)
        val adapter = TextAdapter()
        recyclerView.setAdapter(adapter)
        recyclerView.layoutManager = LinearLayoutManager(activity)
        recyclerView.setupEmptyView()
        recyclerView.setRecyclerEmptyData(RecyclerEmptyData("empty", android.R.drawable.ic_menu_search).apply {
            setTextColorId(android.R.color.black)
        })
        activity.setContentView(recyclerView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        // The width is exactly 480 px and the height is unspecified, so measuredHeight is the
        // height the view asks for itself while it has no items.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        assertTrue(recyclerView.emptyViewVisible)
        // A wrap_content list keeps room for the image and the message, and draws them.
        assertTrue(recyclerView.measuredHeight > 0)
        // Laying out at the measured size gives draw a real area, and the bitmap below is made the
        // same size.
        recyclerView.layout(0, 0, 480, recyclerView.measuredHeight)
        val bitmap = Bitmap.createBitmap(480, recyclerView.measuredHeight, Bitmap.Config.ARGB_8888)
        recyclerView.draw(Canvas(bitmap))
        // getPixels copies every ARGB pixel; a fully transparent bitmap is all zeros, so any
        // non-zero pixel proves that something was drawn.
        val pixels = IntArray(bitmap.width * bitmap.height).also { bitmap.getPixels(it, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height) }
        assertTrue(pixels.any { it != 0 })

        adapter.items += "note"
        // notifyDataSetChanged alone hides the empty view, with no new measure or layout pass.
        adapter.notifyDataSetChanged()
        assertFalse(recyclerView.emptyViewVisible)

        adapter.items.clear()
        // Reporting one removal after clearing the list shows the empty view again, so removals
        // are observed as well as full refreshes.
        adapter.notifyItemRemoved(0)
        assertTrue(recyclerView.emptyViewVisible)
    }

    @Test
    fun customToolbar_picksIconByKey() {
        // The attribute set gives backButtonBackground the key close, and the constructor reads
        // it.
        val closeAttrs = Robolectric.buildAttributeSet().addAttribute(R.attr.backButtonBackground, "close").build()
        val closeToolbar = CustomToolbar(activity, closeAttrs)
        assertEquals(R.drawable.ic_close, closeToolbar.backKeyResId)
        closeToolbar.setDisplayHomeAsUpEnabled(true)
        assertNotNull(closeToolbar.navigationIcon)
        assertEquals(0, closeToolbar.contentInsetStart)

        // An empty attribute set falls back to the ic_back drawable.
        val toolbar = CustomToolbar(activity, Robolectric.buildAttributeSet().build())
        assertEquals(R.drawable.ic_back, toolbar.backKeyResId)
        // Here the key white_bg_black_close resolves to toolbar_white_bg_black_close once
        // updateBackKeyResId runs with a context, while the key close resolved to ic_close.
        toolbar.setBackButtonBackground("white_bg_black_close")
        toolbar.updateBackKeyResId(activity)
        assertEquals(R.drawable.toolbar_white_bg_black_close, toolbar.backKeyResId)
    }

    @Test
    fun underLineTextView_drawsInItsColour() {
        val textView = UnderLineTextView(activity, null)
        assertEquals(ContextCompat.getColor(activity, R.color.underline), textView.paint.color)
        // The stroke width must equal SharedPrefs.dpToPx of 1 dp, compared with zero tolerance.
        assertEquals(SharedPrefs.dpToPx(activity, 1f).toFloat(), textView.paint.strokeWidth, 0f)
        // 0xFF112233 is too large for an Int literal, so it is a Long, and toInt turns it into the
        // same opaque ARGB bits.
        textView.setUnderLineColor(0xFF112233.toInt())
        assertEquals(0xFF112233.toInt(), textView.paint.color)
    }
}
