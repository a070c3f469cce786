/*
 * Checks that BillingEventLogger writes one log record per call under BillingLogWriter.TAG, and
 * reads those records back through Robolectric's ShadowLog. Every record carries the client-info
 * value the logger was built with. A WithCode call replaces that value for its own record and for
 * every record after it. A null result writes nothing, so the first test's six calls give five
 * records.
 */
package billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingResult;
import com.google.android.gms.internal.play_billing.O3_2;
import com.google.android.gms.internal.play_billing.X3_2;
import com.google.android.gms.internal.play_billing.n4_2;
import com.google.android.gms.internal.play_billing.r4_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BillingEventLoggerTest {

    /**
     * Keeps only the message text, in the order the records were written, so index 0 is the first
     * call's record.
     */
    private static List<String> records() {
        return ShadowLog.getLogsForTag(BillingLogWriter.TAG).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    @Test
    public void eachCallWritesOneRecordTaggedWithItsClientInfo() {
        BillingEventLogger logger = new BillingEventLogger(RuntimeEnvironment.getApplication(), new X3_2(1));
        BillingResult result = BillingResult.newBuilder().setResponseCode(6).setDebugMessage("failed").build();

        logger.logEvent(new n4_2());
        logger.logResult(LogPayloads.createResponsePayload(0));
        logger.logPurchase(new O3_2());
        logger.logStatus(new r4_2());
        logger.logDetails(LogPayloads.createPayload(2, 3, result));
        // This call adds no record, which is why the count below is five and not six.
        logger.logResult(null);

        List<String> records = records();
        assertEquals(5, records.size());
        // The record is passed as the failure message, so a failing check prints the text it
        // looked at.
        for (String record : records) assertTrue(record, record.contains("clientInfo=X3_2{code=1}"));
        assertTrue(records.get(0).contains("event=n4_2{}"));
        assertTrue(records.get(1).contains("result=G3_2{responseCode=0}"));
        assertTrue(records.get(2).contains("purchase=O3_2{}"));
        assertTrue(records.get(3).contains("status=r4_2{}"));
        // createPayload(2, 3, result) puts its first argument in reason, and copies the result's
        // code 6 and its debug message into the details.
        assertTrue(records.get(4).contains("failure=C3_2{details=L3_2{responseCode=6, debugMessage=failed, reason=2"));
    }

    @Test
    public void withCodeCallsKeepTheCodeForLaterRecords() {
        BillingEventLogger logger = new BillingEventLogger(RuntimeEnvironment.getApplication(), new X3_2(1));

        logger.logResultWithCode(LogPayloads.createResponsePayload(7), 9);
        logger.logEvent(new n4_2());
        logger.logEventWithCode(LogPayloads.createPayloadWithExtra(1, 2, BillingResult.newBuilder().build(), "extra"), 4);

        List<String> records = records();
        assertEquals(3, records.size());
        // logResultWithCode(…, 9) swaps code 1 for 9, and the plain logEvent after it still
        // carries 9.
        assertTrue(records.get(0).contains("clientInfo=X3_2{code=9}, result=G3_2{responseCode=7}"));
        assertTrue(records.get(1).contains("clientInfo=X3_2{code=9}, event=n4_2{}"));
        // The later WithCode call overrides the code again, this time to 4.
        assertTrue(records.get(2).contains("clientInfo=X3_2{code=4}"));
        assertTrue(records.get(2).contains("description=extra"));
    }
}
