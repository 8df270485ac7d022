package de.dravirix.app.dagger

/**
 * Holds the application component, which [de.dravirix.app.DravirixApplication] creates at start.
 * Classes that the component does not create inject themselves through it.
 */
object Injector {
    /**
     * Reading this before the application sets it throws UninitializedPropertyAccessException.
     */
    lateinit var applicationComponent: ApplicationComponent
}
