/*
 * Round-trips the app's data classes through the shared JsonHelper, through a Parcel and through
 * clone. Each copy is compared with the original by its toString output, so each check covers
 * exactly the fields that toString prints. The tests also check the JSON key names and the default
 * values that only appear after a read.
 */
package common.utils

import android.os.Parcel
import android.os.Parcelable
import com.fasterxml.jackson.core.type.TypeReference
import com.meldatro.apps.simplehouseholdaccountbook.data.AssetData
import com.meldatro.apps.simplehouseholdaccountbook.data.CalculationData
import com.meldatro.apps.simplehouseholdaccountbook.data.FontData
import com.meldatro.apps.simplehouseholdaccountbook.data.NotificationData
import com.meldatro.apps.simplehouseholdaccountbook.data.ProductDetailsData
import com.meldatro.apps.simplehouseholdaccountbook.manager.ProductDetailsListTypeReference
import com.meldatro.apps.simplehouseholdaccountbook.data.WordBookData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class JsonHelperTest {

    private val json = JsonHelper.getInstance()

    /**
     * Writes the value, rewinds to position 0 so the creator reads from the start, and recycles
     * the parcel once the copy is built.
     */
    private fun <T : Parcelable> parcelRoundTrip(value: T, creator: Parcelable.Creator<T>): T {
        val parcel = Parcel.obtain()
        value.writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun fontData_json_parcel_clone() {
        // The snake_case key resource_name binds to resourceName and is written back under the
        // same key.
        val read = json.fromJson("""{"type":"t","name":"nanum","resource_name":"text_for_font_nanum","select":1,"extra":0}""",
            object : TypeReference<FontData>() {})!!
        assertEquals("text_for_font_nanum", read.resourceName)
        assertEquals(1, read.select)
        val written = json.toJson(read)!!
        assertTrue(written, written.contains("\"resource_name\":\"text_for_font_nanum\""))

        val parcelled = parcelRoundTrip(read, FontData.CREATOR)
        assertEquals(read.toString(), parcelled.toString())
        val clone = read.clone()
        // clone returns a separate instance with the same printed contents.
        assertNotSame(read, clone)
        assertEquals(read.toString(), clone.toString())
    }

    @Test
    fun notificationData_json_parcel_clone() {
        val read = json.fromJson("""{"title":"T","message":"M","priority":2,"photoUrl":"p","timeStamp":5}""",
            object : TypeReference<NotificationData>() {})!!
        // channelId is absent from the input, so this value comes from the class itself.
        assertEquals("GENERAL_NOTIFICATION", read.channelId)
        assertEquals(2, read.priority)
        val again = json.fromJson(json.toJson(read)!!, object : TypeReference<NotificationData>() {})!!
        assertEquals(read.toString(), again.toString())
        assertEquals(read.toString(), parcelRoundTrip(read, NotificationData.CREATOR).toString())
        assertEquals(read.toString(), read.clone().toString())
    }

    @Test
    fun wordBookAndProductDetails_json_parcel() {
        val word = WordBookData().apply { this.word = "w"; meaning = "m" }
        val wordAgain = json.fromJson(json.toJson(word)!!, object : TypeReference<WordBookData>() {})!!
        assertEquals(word.toString(), wordAgain.toString())
        assertEquals(word.toString(), parcelRoundTrip(word, WordBookData.CREATOR).toString())
        assertEquals(word.toString(), word.clone().toString())

        val product = ProductDetailsData().apply {
            productId = "remove_ads"; title = "Remove ads"
            oneTimePurchaseOfferDetails = hashMapOf("formattedPrice" to "1,200")
        }
        // The list type reference keeps the element type through the read, and the single element
        // comes back equal.
        val list = json.fromJson(json.toJson(listOf(product))!!, ProductDetailsListTypeReference())!!
        assertEquals(product.toString(), list.single().toString())
        assertEquals(product.toString(), parcelRoundTrip(product, ProductDetailsData.CREATOR).toString())
    }

    @Test
    fun assetAndCalculationData_toJson() {
        val asset = AssetData().apply { name = "a"; price = 3.5 }
        // AssetData serializes itself through toJsonString and is read back through the helper.
        val assetAgain = json.fromJson(asset.toJsonString()!!, object : TypeReference<AssetData>() {})!!
        assertEquals(asset.toString(), assetAgain.toString())
        val calc = CalculationData().apply { name = "c"; amount = 7.0 }
        val calcAgain = json.fromJson(calc.toJsonString(), object : TypeReference<CalculationData>() {})!!
        // incomeExpenditureType was never set, yet it reads "income", a default from the class.
        assertEquals("income", calcAgain.incomeExpenditureType)
        // The delta of 0.0 demands that 7.0 survives the round trip exactly.
        assertEquals(7.0, calcAgain.amount, 0.0)
    }
}
