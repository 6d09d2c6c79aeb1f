package com.telronia.utils;

import java.util.regex.Pattern;

public class EmailValidator {

    /**
     * A local part of letters, digits and ._%+- then "@", a domain, a dot and a top-level domain of
     * at least two letters: "asha.rao@mail.example" passes, "asha@mail" and "asha@" fail.
     */
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean validate(String email) {
        // Null fails instead of throwing. matches needs the whole string to fit, so leading or
        // trailing spaces fail.
        return email != null && EMAIL.matcher(email).matches();
    }
}
