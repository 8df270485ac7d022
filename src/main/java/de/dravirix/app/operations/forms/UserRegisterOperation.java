/*
 * Script operation userRegister that posts new user data to an endpoint and, on success, stores
 * the credentials and marks the user logged in. The executing flag blocks a second call until the
 * post finishes, and the user and password fields carry the credentials from execute to nextOk.
 */
package de.dravirix.app.operations.forms;

import de.dravirix.app.model.ResponseStatus;
import de.dravirix.app.model.UserData;
import de.dravirix.app.model.exceptions.ServerConnectionException;
import de.dravirix.app.model.exceptions.ServerResponseException;
import de.dravirix.app.operations.OperationName;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.Expression;
import de.dravirix.app.scripting.parser.ScriptingException;
import de.dravirix.app.services.result.ServiceResult;

import io.reactivex.Flowable;

import java.util.HashMap;
import java.util.Map;

@OperationName(value="userRegister")
public class UserRegisterOperation extends AbstractUserOperation {

  /**
   * Guards against running concurrent registrations on the same instance. It is cleared when the
   * passwords differ and in both nextOk and onPostError.
   */
  private boolean executing = false;

  public static final String TAG = "UserRegisterOperation";

  private String user;
  private String password;

  @Override
  public Object execute(Expression[] args, Environment environment) throws ScriptingException {
    // While a registration is running, another call gets a Flowable of a single space instead.
    if (!executing) {
      executing = true;

      checkArgs(args, 4, 6);

      String endpoint = toString(args[0].evaluate(environment));

      String email = toString(args[1].evaluate(environment));
      String password = toString(args[2].evaluate(environment));

      String password2 = toString(args[3].evaluate(environment));

      // Mismatched passwords end the call at once with a Flowable of false, clearing the flag
      // first so a retry is possible.
      if (!password.equals(password2)) {
        executing = false;
        return Flowable.just(false);
      }

      this.user = email;
      this.password = password;


      Map<String, Object> loginData = new HashMap<>();

      UserData userData = new UserData();
      userData.email = email;
      userData.password = password;

      // Any count above four reads args[4]; args[5] is read only when six arguments are given.
      if (args.length > 4) {
        userData.itExtension = new UserData.IT();
        userData.itExtension.marketingOptIn = toBoolean(args[4].evaluate(environment));
        if (args.length > 5) {
          userData.itExtension.profilingOptIn = toBoolean(args[5].evaluate(environment));
        }
      }

      loginData.put("userData", userData);

      // nextOk runs on the result before it is turned into text; doOnError clears the flag on
      // failure while the error still reaches the subscriber.
      return loginService.doPostUserData(endpoint, loginData)
      .map(serviceResult -> nextOk(serviceResult))
      .map(serviceResult -> serviceResultText(serviceResult))
      .doOnError(throwable -> onPostError(throwable));

    } else {
      return Flowable.just(" ");
    }

  }

  private ServiceResult nextOk(ServiceResult res) {
    executing = false;
    // Code 0 counts as success; any other code or a null result only clears the flag and passes
    // the result on.
    if (res != null && res.getCode() == 0) {
      loginService.saveLoginCredentials(user, password);


      loginService.startTimer(false);

      stateService.updateLoggedInState(true);


    }

    return res;
  }

  public Throwable onPostError(Throwable throwable) {
    executing = false;

    // Server response and connection errors are returned as they are; any other throwable becomes
    // a generic ServerResponseException with status code 0.
    if (throwable instanceof ServerResponseException || throwable instanceof ServerConnectionException) {
      return throwable;
    }
    return new ServerResponseException(new ResponseStatus(0, "TXT allgemeiner Fehler", null), "" , null);

  }
}
