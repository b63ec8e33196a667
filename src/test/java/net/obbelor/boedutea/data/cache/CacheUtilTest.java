/*
 * Exercises the shared CacheUtil singleton: lookup by exact URL, expiry after a lifetime in
 * milliseconds, and clearing. Each test uses its own URL so entries left in the singleton by
 * another test cannot interfere.
 */
package net.obbelor.boedutea.data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Answers cached per request URL, each for its lifetime. */
@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35)
public class CacheUtilTest {

    @Test
    public void answerServedForItsUrlWithinLifetime() {
        CacheUtil.getInstance().addData2Cache("http://h/a?x=1", "{\"a\":1}", 60 * 1000);
        assertEquals("{\"a\":1}", CacheUtil.getInstance().getDataFromCache("http://h/a?x=1"));
        // The key is the whole URL including its query, so x=2 misses the entry stored under x=1.
        assertNull(CacheUtil.getInstance().getDataFromCache("http://h/a?x=2"));
    }

    @Test
    public void expiredAnswerIsDropped() throws Exception {
        // A 1 ms lifetime followed by a 5 ms sleep puts the lookup past expiry.
        CacheUtil.getInstance().addData2Cache("http://h/b", "old", 1);
        Thread.sleep(5);
        assertNull(CacheUtil.getInstance().getDataFromCache("http://h/b"));
    }

    @Test
    public void aClearedCacheKeepsNewAnswers() {
        CacheUtil.getInstance().addData2Cache("http://h/c", "old", 60 * 1000);
        CacheUtil.getInstance().clearCache();
        assertNull(CacheUtil.getInstance().getDataFromCache("http://h/c"));
        // Re-adding the same URL after clearCache must be served again.
        CacheUtil.getInstance().addData2Cache("http://h/c", "new", 60 * 1000);
        assertEquals("new", CacheUtil.getInstance().getDataFromCache("http://h/c"));
    }
}
