/*
 * Stamps values with a 13-digit creation time in milliseconds and a validity period in seconds,
 * and later detects, checks and removes that stamp. buildTimestampPrefix produces the header that
 * both prependTimestamp overloads put in front. hasTimestampPrefix recognises the header, and
 * stripTimestamp and isExpired rely on that check before slicing. Unstamped input passes through
 * stripTimestamp unchanged and is never reported as expired.
 */
package com.zentaria.utilities;

final class TimestampToken {

    // 前綴格式：13 位毫秒時間戳 + "-" + 有效秒數 + 空格
    static String buildTimestampPrefix()
    {
        String s;
        // Left-pads the current time with zeros to 13 digits so the hyphen always lands at byte
        // 13, where hasTimestampPrefix and isExpired expect it.
        for(s = (new StringBuilder(String.valueOf(System.currentTimeMillis()))).toString(); s.length() < 13; s = (new StringBuilder("0")).append(s).toString());
        // 432000 seconds, five days, is written as the validity period. isExpired reads it back
        // from between the hyphen and the space.
        s = (new StringBuilder(String.valueOf(s))).append("-432000 ").toString();
        return s;
    }

    static String prependTimestamp(String value)
    {
        return (new StringBuilder(String.valueOf(buildTimestampPrefix()))).append(value).toString();
    }

    static byte[] prependTimestamp(byte data[])
    {
        byte prefix[] = buildTimestampPrefix().getBytes();
        byte result[] = new byte[prefix.length + data.length];
        System.arraycopy(prefix, 0, result, 0, prefix.length);
        System.arraycopy(data, 0, result, prefix.length, data.length);
        return result;
    }

    static byte[] copyRange(byte data[], int i, int j)
    {
        int k = j - i;
        if(k < 0)
            throw new IllegalArgumentException((new StringBuilder(String.valueOf(i))).append(" > ").append(j).toString());
        byte result[] = new byte[k];
        // Bytes past the end of data stay 0. For example, copyRange on a 10-byte array from 8 to
        // 12 copies 2 bytes into a 4-byte result.
        System.arraycopy(data, i, result, 0, Math.min(data.length - i, k));
        return result;
    }

    static boolean isExpired(String value)
    {
        return isExpired(value.getBytes());
    }

    static String stripTimestamp(String value)
    {
        // Null and unstamped strings are returned unchanged; otherwise everything after the first
        // space is kept.
        return value != null && hasTimestampPrefix(value.getBytes()) ? value.substring(value.indexOf(' ') + 1, value.length()) : value;
    }

    static byte[] stripTimestamp(byte data[])
    {
        return hasTimestampPrefix(data) ? copyRange(data, indexOfSpace(data) + 1, data.length) : data;
    }

    static boolean isExpired(byte data[])
    {
        String parts[] = null;
        if(hasTimestampPrefix(data))
            parts = (new String[] {
                new String(copyRange(data, 0, 13)), new String(copyRange(data, 14, indexOfSpace(data)))
            });
        if(parts != null && parts.length == 2)
        {
            String s;
            // Leading zeros from the padding are removed before parsing. The value expires once
            // the current time passes savedTime plus seconds × 1000, so 432000 seconds adds
            // 432,000,000 ms.
            for(s = parts[0]; s.startsWith("0"); s = s.substring(1, s.length()));
            long savedTime = Long.valueOf(s).longValue();
            long seconds = Long.valueOf(parts[1]).longValue();
            if(System.currentTimeMillis() > savedTime + 1000L * seconds)
                return true;
        }
        return false;
    }

    static boolean hasTimestampPrefix(byte data[])
    {
        // Requires a length above 15, the ASCII hyphen (45) at byte 13, and the first space (32)
        // after byte 14, so at least one seconds byte sits between them. Only these positions are
        // checked.
        return data != null && data.length > 15 && data[13] == 45 && indexOfSpace(data) > 14;
    }

    static int indexOfSpace(byte data[])
    {
        int i = 0;
        do
        {
            if(i >= data.length)
                return -1;
            // Returns the index of the first space byte, or -1 when there is none, which makes
            // hasTimestampPrefix fail.
            if(data[i] == 32)
                return i;
            i++;
        } while(true);
    }
}
