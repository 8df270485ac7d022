/*
 * A recursive-descent parser. parse reads a single expression and then requires the script to end;
 * parseExpression decides what to read from the first non-space character, and parseArguments
 * calls it again for each call argument. Every step shares the cursor pos and moves it past what
 * it consumed, and errors report the cursor where they arose. The result is a tree of lambdas and
 * CallExpression nodes. Commands are looked up in OPERATIONS only when a call is first evaluated,
 * so an unknown name parses without error and fails later. pos is never reset, so a second parse
 * on the same instance fails with "expression expected".
 */
package de.dravirix.app.scripting.parser;

import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.operations.AddToSearchFilterListOperation;
import de.dravirix.app.operations.NumberOperation;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.operations.RxStartActivityOperation;
import de.dravirix.app.operations.SaveConsentOperation;
import de.dravirix.app.operations.builtin.LowercaseStringOperation;
import de.dravirix.app.operations.builtin.UppercaseStringOperation;
import de.dravirix.app.operations.forms.CheckEditableOperation;
import de.dravirix.app.operations.forms.CheckKeyExistsOperation;
import de.dravirix.app.operations.forms.CheckSalutationOperation;
import de.dravirix.app.operations.forms.LookupCEPOperation;
import de.dravirix.app.operations.forms.NeedFingerprintDialogOperation;
import de.dravirix.app.operations.forms.ResetTokenOperation;
import de.dravirix.app.operations.forms.StoreUserForFingerprintOperation;
import de.dravirix.app.operations.forms.StoreUserOperation;
import de.dravirix.app.operations.forms.UserAttachSSO;
import de.dravirix.app.operations.forms.UserDetachSSO;
import de.dravirix.app.operations.forms.UserLoginOperation;
import de.dravirix.app.operations.forms.UserLoginSSOOperation;
import de.dravirix.app.operations.forms.UserRegisterOperation;
import de.dravirix.app.operations.forms.ValidateZipOperation;
import de.dravirix.app.scripting.Environment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses a script of the server-driven UI, one expression: a string in single or double quotes,
 * true or false, the name of a value of the environment, or a command call
 * {@code name(expression, ...)}. A call runs the command whose {@link OperationName} is the name.
 */
public class ExpressionParser {

    /**
     * The commands, by the name they are annotated with.
     */
    private static final Map<String, Class<? extends AbstractOperation>> OPERATIONS = new HashMap<>();

    static {
        // Each listed class must carry a runtime-visible OperationName; otherwise getAnnotation
        // returns null, the static initializer throws and the class cannot load.
        for (Class<? extends AbstractOperation> operation : Arrays.<Class<? extends AbstractOperation>>asList(
                SaveConsentOperation.class, NumberOperation.class, LowercaseStringOperation.class,
                UppercaseStringOperation.class, CheckEditableOperation.class, CheckKeyExistsOperation.class,
                CheckSalutationOperation.class, LookupCEPOperation.class, ResetTokenOperation.class,
                ValidateZipOperation.class, AddToSearchFilterListOperation.class, RxStartActivityOperation.class,
                NeedFingerprintDialogOperation.class, StoreUserForFingerprintOperation.class, StoreUserOperation.class,
                UserAttachSSO.class, UserDetachSSO.class, UserLoginOperation.class, UserLoginSSOOperation.class,
                UserRegisterOperation.class)) {
            // If two classes share a name, the later one in the list replaces the earlier.
            OPERATIONS.put(operation.getAnnotation(OperationName.class).value(), operation);
        }
    }

    private final String script;
    private int pos;

    public ExpressionParser(String script) {
        this.script = script;
    }

    public Expression parse() throws ScriptingException {
        Expression expression = parseExpression();
        skipSpace();
        // Trailing text is rejected: for "a b", "a" is parsed, pos stops at 2, and the error reads
        // "end of script expected at 2 in 'a b'".
        if (pos < script.length()) {
            throw error("end of script expected");
        }
        return expression;
    }

    private Expression parseExpression() throws ScriptingException {
        skipSpace();
        // An empty or all-space script fails here.
        if (pos >= script.length()) {
            throw error("expression expected");
        }
        char c = script.charAt(pos);
        if (c == '\'' || c == '"') {
            String text = parseString(c);
            return env -> text;
        }
        // Digits cannot start an identifier, so a bare number such as 5 is rejected here.
        if (!Character.isJavaIdentifierStart(c)) {
            throw error("unexpected '" + c + "'");
        }
        int start = pos;
        while (pos < script.length() && Character.isJavaIdentifierPart(script.charAt(pos))) {
            pos++;
        }
        String name = script.substring(start, pos);
        skipSpace();
        // skipSpace has already run, so a space between the name and the parenthesis is allowed:
        // "f (x)" is a call.
        if (pos < script.length() && script.charAt(pos) == '(') {
            pos++;
            return new CallExpression(name, parseArguments());
        }
        // true and false are literals only without parentheses; "true()" would be a call to a
        // command named true.
        if (name.equals("true") || name.equals("false")) {
            Boolean value = Boolean.valueOf(name);
            return env -> value;
        }
        // The name is looked up when the expression is evaluated, not when it is parsed, so a name
        // that the environment lacks gives NULL_OBJ instead of an error.
        return env -> env.getValue(name);
    }

    private Expression[] parseArguments() throws ScriptingException {
        List<Expression> args = new ArrayList<>();
        skipSpace();
        // "f()" and "f( )" both give an empty argument array.
        if (pos < script.length() && script.charAt(pos) == ')') {
            pos++;
            return new Expression[0];
        }
        while (true) {
            args.add(parseExpression());
            skipSpace();
            // At the end of the script c becomes 0 and fails the check below: "f(a" reports the
            // error at 3. A wrong character has already been consumed, so "f(a;" reports it at 4.
            // A trailing comma, as in "f(a,)", fails in parseExpression as "unexpected ')'".
            char c = pos < script.length() ? script.charAt(pos++) : 0;
            if (c == ')') {
                return args.toArray(new Expression[0]);
            }
            if (c != ',') {
                throw error("',' or ')' expected");
            }
        }
    }

    /**
     * A quoted string; a backslash takes the next character as it is.
     */
    private String parseString(char quote) throws ScriptingException {
        StringBuilder text = new StringBuilder();
        // Steps over the opening quote. Only the same quote character ends the string, so a single
        // quote inside double quotes needs no backslash.
        pos++;
        while (pos < script.length() && script.charAt(pos) != quote) {
            // The backslash itself is dropped and the next character is taken as it is, so \n
            // gives the letter n, not a newline.
            if (script.charAt(pos) == '\\') {
                pos++;
            }
            // Guards against a backslash as the last character: the loop then ends with no closing
            // quote and the string is reported as unterminated.
            if (pos < script.length()) {
                text.append(script.charAt(pos++));
            }
        }
        // pos moves on either way: past the closing quote on success, or one beyond the end when
        // the script ran out first.
        if (pos++ >= script.length()) {
            throw error("unterminated string");
        }
        return text.toString();
    }

    private void skipSpace() {
        while (pos < script.length() && Character.isWhitespace(script.charAt(pos))) {
            pos++;
        }
    }

    private ScriptingException error(String message) {
        // The message carries the cursor index and the whole script, so the failing spot can be
        // found without the caller's context.
        return new ScriptingException(message + " at " + pos + " in '" + script + "'");
    }

    /**
     * A command call. The command is created (and injected by its constructors) at the first
     * evaluation and kept for the next ones; it evaluates its arguments itself.
     */
    private static final class CallExpression implements Expression {
        private final String name;
        private final Expression[] args;
        /**
         * Kept on the node, so repeated evaluations, even with different environments, share one
         * command instance and whatever state it holds.
         */
        private AbstractOperation operation;

        CallExpression(String name, Expression[] args) {
            this.name = name;
            this.args = args;
        }

        @Override
        public Object evaluate(Environment environment) throws ScriptingException {
            // If creation fails, operation stays null and the next evaluation tries the lookup
            // again.
            if (operation == null) {
                Class<? extends AbstractOperation> type = OPERATIONS.get(name);
                if (type == null) {
                    throw new ScriptingException("unknown command " + name);
                }
                try {
                    // Any reflective failure, such as no no-argument constructor, no access to it,
                    // or the constructor throwing, becomes a ScriptingException that keeps the
                    // cause.
                    operation = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new ScriptingException("cannot create command " + name, e);
                }
            }
            // The arguments go to the command unevaluated, together with the environment.
            return operation.execute(args, environment);
        }
    }
}
