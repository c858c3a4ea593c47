/*
 * Holds one outstanding request's expectations: which byte positions of a reply must equal which
 * values. matchResponse scans a batch of framed packets, stores the first one that satisfies every
 * position in response and sets matched. SppConnection creates one per transact call, waits on it,
 * and uses timestamp to drop requests left unanswered.
 */
package app.bluetooth;

import java.util.List;

public class PendingRequest {

    public long timestamp = System.currentTimeMillis();

    /** Request被收到了，则对方回复了 */
    public Boolean matched = false;

    /** 期望找到的索引 */
    public int[] expectedIndexes = new int[0];

    /** 期望找到的值 */
    public byte[] expectedValues = new byte[0];

    /** 匹配到的应答包 */
    public byte[] response = new byte[0];

    /**
     * 返回值是否是期望的返回值
     */
    public boolean matchResponse(List<byte[]> matches) {
        if (null == expectedIndexes || null == expectedValues) {
            return false;
        }

        // Empty or unequal-length expectations never match anything.
        if (expectedIndexes.length == 0 || expectedValues.length == 0) {
            return false;
        }

        if (expectedIndexes.length != expectedValues.length) {
            return false;
        }

        // The largest expected index sets the minimum packet length, so packets too short to hold
        // every position are skipped instead of indexed out of range.
        int maxIndex = 0;
        for (int index : expectedIndexes) {
            if (index > maxIndex) {
                maxIndex = index;
            }
        }

        for (byte[] current : matches) {

            if (null != current && current.length > maxIndex) {
                boolean allMatch = true;
                // Example: indexes {0, 1} with values {0x02, 0x0E} accept the packet 02 0E 01 00
                // and reject 02 0F 00.
                for (int i = 0; i < expectedIndexes.length; i++) {

                    int index = expectedIndexes[i];
                    byte expected = expectedValues[i];
                    if (current[index] != expected) {
                        allMatch = false;
                    }
                }
                if (allMatch) {
                    this.response = current;
                    this.matched = true;
                    break;
                }

            }
        }


        // The stored flag is returned, so a request matched in an earlier batch still reports
        // true.
        return this.matched;
    }
}
