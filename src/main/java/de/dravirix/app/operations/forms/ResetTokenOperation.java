/*
 * Script operation that takes no arguments, logs the user out through the Facebook SDK's
 * LoginManager and returns true.
 */
package de.dravirix.app.operations.forms;

import com.facebook.login.LoginManager;

import de.dravirix.app.operations.AbstractOperation;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;

/**
 * resets the token
 */
@OperationName("resetToken")
public class ResetTokenOperation extends AbstractOperation {

	@Override
	public Object execute(Expression[] args, Environment env) throws ScriptingException {
		checkArgs(args, 0);
		
		// The result does not depend on whether anyone was logged in; true is returned whenever
		// the argument check passes.
		LoginManager.getInstance().logOut();
	
		return true;
	}
}
