package de.dravirix.app.bus;

/**
 * Result of a form check: whether the fields checked are valid.
 */
public class ValidateActionEvent {

    /**
     * Fixed when made; each check posts a new event.
     */
    private final boolean valid;

    public ValidateActionEvent(boolean valid) {
        this.valid = valid;
    }

    public boolean isValid() {
        return valid;
    }
}
