package de.dravirix.app.model;

/**
 * The data of a user who registers: login and, where the country asks for them, the consents.
 */
public class UserData {

    public String email;
    public String password;
    public IT itExtension;

    /**
     * The consents to marketing and to profiling.
     */
    public static class IT {
        /**
         * Boxed, so null (no answer given) stays apart from false.
         */
        public Boolean marketingOptIn;
        public Boolean profilingOptIn;
    }
}
