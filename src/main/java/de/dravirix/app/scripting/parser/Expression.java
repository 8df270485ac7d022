package de.dravirix.app.scripting.parser;

import de.dravirix.app.scripting.Environment;

/**
 * A parsed script expression: a literal, a value of the environment, or a command call.
 */
public interface Expression {

    Object evaluate(Environment environment) throws ScriptingException;
}
