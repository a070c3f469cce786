/*
 * Pins the text and payload builders in LogPayloads. describeException joins the exception's
 * simple class name and its message with a colon, keeps at most 40 characters, and returns null
 * for null. The payload builders copy a BillingResult's code and debug message next to the numbers
 * and text they are given.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.C3_2;

import org.junit.Test;

public class LogPayloadsTest {

    @Test
    public void describeExceptionCutsAt40() {
        String text = LogPayloads.describeException(new IllegalStateException("the connection to the store was lost"));
        assertEquals(40, text.length());
        // The class name and colon take 22 characters, which leaves 18 for the message, so the
        // text is cut in the middle of the sentence.
        assertEquals("IllegalStateException:the connection to ", text);
        // With no message, nothing follows the colon and the text is not padded.
        assertEquals("IllegalStateException:", LogPayloads.describeException(new IllegalStateException()));
        assertNull(LogPayloads.describeException(null));
    }

    @Test
    public void payloadsCarryTheBillingResult() {
        BillingResult result = BillingResult.newBuilder().setResponseCode(3).setDebugMessage("unavailable").build();

        C3_2 payload = LogPayloads.createPayloadWithExtra(5, 8, result, "why");

        // The first argument goes to details.reason and the second to type.
        assertEquals(8, payload.type);
        assertEquals(3, payload.details.responseCode);
        assertEquals("unavailable", payload.details.debugMessage);
        assertEquals(5, payload.details.reason);
        assertEquals("why", payload.details.description);
        assertEquals(7, LogPayloads.createResponsePayload(7).responseCode);
    }
}
