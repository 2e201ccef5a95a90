/*
 * Checks that PrintCommands pads or cuts each receipt row to a fixed printer width counted in GBK
 * bytes: 32 columns on the narrow layout and 45 on the wide one.
 */
package com.elnora.ydh.hybrid.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.nio.charset.Charset;

import org.junit.Test;

public class PrintCommandsTest {

    /** Printer columns: a GBK byte each, so a Chinese character takes two. */
    private static int columns(String row) {
        return row.getBytes(Charset.forName("GBK")).length;
    }

    @Test
    public void rowsKeepTheirWidthWhateverTheName() {
        assertEquals(32, columns(PrintCommands.formatRow("A name far wider than its column", "2.50", "24", "60.00")));
        String chinese = PrintCommands.formatRow("农夫山泉饮用天然水", "2.50", "24", "60.00");
        assertEquals(32, columns(chinese));
        // A long name is cut, not wrapped: at least its first five characters stay, and the amount
        // stays last.
        assertTrue(chinese.startsWith("农夫山泉饮"));
        assertTrue(chinese.endsWith("60.00"));

        String wide = PrintCommands.formatWideRow("农夫山泉饮用天然水550ml", "2.50", "24", "60.00");
        assertEquals(45, columns(wide));
        // A cut wide name keeps eight characters, 16 columns, and is followed by a space before
        // the numbers.
        assertTrue(wide.startsWith("农夫山泉饮用天然 "));
        assertEquals(45, columns(PrintCommands.formatWideItem("2.50", "24", "60.00")));
    }
}
