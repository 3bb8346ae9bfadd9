package com.drabenex.magichub;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Describes a /magichub sub-command: the words that run it, and the usage and description that the
 * usage list shows.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CommandInfo {
    String description();

    String usage();

    /**
     * Compared with the first word lower-cased, so an alias with capital letters can never match.
     */
    String[] aliases();
}
