package de.dravirix.app.services.utils;

/**
 * Steps of a macro reload: who saw a new macro hash, and how the reload ended.
 */
public enum MacroReloadState {
    /**
     * Code refers to these constants by name, so renaming one changes name() and valueOf().
     */
    dataLoaderNewHash,
    sectionLoaderNewHash,
    sectionLoaderOK,
    sectionLoaderOK2,
    sectionLoaderError,
    sectionLoaderError1,
    sectionLoaderError2
}
