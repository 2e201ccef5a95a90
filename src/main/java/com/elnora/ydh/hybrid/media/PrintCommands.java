/*
 * Bytes reach the printer through write, which flushes after each command so it goes out at once;
 * text rows come from format, which lays four cells over fixed widths counted in GBK bytes.
 */
package com.elnora.ydh.hybrid.media;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * ESC/POS commands and row layouts for the receipt printers. Text goes out in GBK, where a Chinese
 * character takes two columns.
 */
public class PrintCommands {
    private static final Charset GBK = Charset.forName("GBK");

    public static final byte[] INIT_COMMAND = {0x1B, 0x40};
    public static final byte[] ALIGN_LEFT = {0x1B, 0x61, 0};
    public static final byte[] ALIGN_CENTER = {0x1B, 0x61, 1};
    /** Font A, 12×24 dots. */
    public static final byte[] NORMAL_FONT = {0x1B, 0x21, 0};
    /** Font B, 9×17 dots. */
    public static final byte[] FONT_SMALL = {0x1B, 0x21, 1};
    public static final byte[] BOLD_ON = {0x1B, 0x45, 1};
    public static final byte[] BOLD_OFF = {0x1B, 0x45, 0};

    /** Column widths of name, price, quantity and amount: 32 columns on 58 mm paper. */
    private static final int[] ROW_WIDTHS = {10, 8, 6, 8};
    /** The same columns over the 45 of the wide layout. */
    private static final int[] WIDE_ROW_WIDTHS = {17, 10, 8, 10};

    public static void write(OutputStream outputStream, byte[] command) throws IOException {
        outputStream.write(command);
        outputStream.flush();
    }

    public static void write(OutputStream outputStream, String text) throws IOException {
        write(outputStream, text.getBytes(GBK));
    }

    public static String formatRow(String name, String price, String quantity, String amount) {
        return format(ROW_WIDTHS, name, price, quantity, amount);
    }

    /** The values of an item under the row's price, quantity and amount columns. */
    public static String formatItem(String price, String quantity, String amount) {
        // Blank name column: ten spaces before the values, lining them up under formatRow's
        // columns.
        return formatRow("", price, quantity, amount);
    }

    public static String formatWideRow(String name, String price, String quantity, String amount) {
        return format(WIDE_ROW_WIDTHS, name, price, quantity, amount);
    }

    public static String formatWideItem(String price, String quantity, String amount) {
        return formatWideRow("", price, quantity, amount);
    }

    /**
     * The name is left-aligned, the values right-aligned; text wider than its column is cut.
     */
    private static String format(int[] widths, String... cells) {
        StringBuilder row = new StringBuilder();
        for (int i = 0; i < cells.length; i++) {
            // A null cell prints as blank padding.
            String cell = cells[i] == null ? "" : cells[i];
            int width = 0;
            int end = 0;
            while (end < cell.length()) {
                // Adds characters while they fit: with width 10, nine ASCII letters followed by a
                // Chinese character stop at 9, since 11 would overflow, and get one space of
                // padding.
                int next = width + columns(cell.charAt(end));
                if (next > widths[i]) {
                    break;
                }
                width = next;
                end++;
            }
            String padding = repeat(' ', widths[i] - width);
            // For formatRow("Apple", "3.50", "2", "7.00") this gives "Apple" plus 5 spaces, then
            // 4, 5 and 4 spaces before the three values, 32 columns in all.
            row.append(i == 0 ? cell.substring(0, end) + padding : padding + cell.substring(0, end));
        }
        return row.toString();
    }

    private static int columns(char c) {
        // The GBK byte count is the printed width: 1 for ASCII, 2 for a Chinese character.
        return String.valueOf(c).getBytes(GBK).length;
    }

    private static String repeat(char c, int count) {
        // count is never negative here, since format never lets width exceed its column; 0 gives
        // an empty string.
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < count; i++) {
            builder.append(c);
        }
        return builder.toString();
    }
}
