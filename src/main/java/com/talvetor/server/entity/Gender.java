/*
 * Contact gender. Gson reads and writes it by constant name, such as "MALE", and each constant
 * carries its Chinese label.
 */
package com.talvetor.server.entity;

import java.util.Locale;

public enum Gender {
    MALE("男"), FEMALE("女");

    private final String displayName;

    Gender(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Only Chinese names exist, so the locale is not read; callers pass null.
     */
    public String getDisplayName(Locale locale) {
        return displayName;
    }
}
