package com.drabenex.magichub;

/**
 * Prints a debug line on the server's console.
 */
public class Debugger {
    /**
     * Writes straight to standard output, not through the plug-in's logger.
     */
    public static void debug(String message) {
        System.out.println("[MagicHub] [Debug] " + message);
    }
}
