/*
 * Renders a server-driven button from its section's model and runs the model's action script on
 * each click. createView reads "text" and "action" through getModel(), which hands back the
 * section's model. run parses the script and evaluates it in an Environment bound to this
 * component. A Flowable result is subscribed and kept in subscriptions, which onDestroy clears, so
 * a script still emitting stops with the component.
 */
package de.dravirix.app.components;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.Button;

import de.dravirix.app.Component;
import de.dravirix.app.TemplateName;
import de.dravirix.app.model.Section;
import de.dravirix.app.scripting.Environment;
import de.dravirix.app.scripting.parser.ExpressionParser;
import de.dravirix.app.utils.Log;

import io.reactivex.Flowable;
import io.reactivex.disposables.CompositeDisposable;

import java.util.Map;

/**
 * A button of a server-driven page: shows its model's "text"; a click runs the script of its
 * model's "action".
 */
@TemplateName("button")
public class ButtonComponent implements Component {
    private static final String TAG = ButtonComponent.class.getSimpleName();

    protected final Context appContext;
    protected final Resources resources;
    private final Context context;
    private final Section section;
    private Component parent;
    private final CompositeDisposable subscriptions = new CompositeDisposable();

    public ButtonComponent(Context context, Section section, Component parent) {
        this.context = context;
        this.appContext = context.getApplicationContext();
        this.resources = context.getResources();
        this.section = section;
        this.parent = parent;
    }

    public View createView() {
        Button button = new Button(context);
        button.setText((String) getModel().get("text"));
        // The action is read at click time, not when the view is built, so a change to the model
        // in between takes effect on the next click.
        button.setOnClickListener(view -> run((String) getModel().get("action")));
        return button;
    }

    public void onDestroy() {
        // clear() disposes the pending script subscriptions but leaves the container usable, so
        // scripts run later can still be tracked.
        subscriptions.clear();
    }

    /**
     * A button has no start action.
     */
    @Override
    public void executeStartAction() {
    }

    /**
     * Runs the script in this component's environment; a result that comes later is awaited
     * until the component is destroyed.
     */
    private void run(String script) {
        try {
            // Parse and evaluation errors are caught below and only logged, so a faulty script
            // never throws out of the click listener.
            Object result = new ExpressionParser(script).parse().evaluate(new Environment(context, this));
            if (result instanceof Flowable) {
                // Each emitted value and a terminating error are only logged; the Disposable is
                // kept so onDestroy can end a result still running.
                subscriptions.add(((Flowable<?>) result).subscribe(value -> Log.d(TAG, script + ": " + value),
                        error -> Log.e(TAG, script, error)));
            }
        } catch (Exception e) {
            Log.e(TAG, script, e);
        }
    }

    @Override
    public Component getParent() {
        return parent;
    }

    @Override
    public void setParent(Component parent) {
        this.parent = parent;
    }

    @Override
    public Map<String, Object> getModel() {
        return section.getModel();
    }
}
