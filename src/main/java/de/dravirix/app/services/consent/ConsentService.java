/*
 * Keeps consents as true flags in the private "consents" preferences and asks for the Facebook
 * consent through a native alert. The dialog path builds the alert content from localized strings
 * and shows it on the main scheduler. The first button label the alert emits becomes true only if
 * it is the agree label, and the consent is saved on the way.
 */
package de.dravirix.app.services.consent;

import android.content.Context;
import android.content.SharedPreferences;

import de.dravirix.app.R;
import de.dravirix.app.l10n.L10NService;
import de.dravirix.app.services.NativeViewBuildService;
import de.dravirix.app.utils.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The consents that the user gave, by name, and the consent dialog of the Facebook data export.
 */
@Singleton
public class ConsentService {

    static final String CONSENTS = "consents";
    static final String FACEBOOK = "facebook";

    private final Context appContext;
    private final L10NService l10NService;
    private final NativeViewBuildService nativeViewBuildService;

    @Inject
    public ConsentService(Context appContext, L10NService l10NService, NativeViewBuildService nativeViewBuildService) {
        this.appContext = appContext;
        this.l10NService = l10NService;
        this.nativeViewBuildService = nativeViewBuildService;
    }

    public void save(String consent) {
        // Flags are only ever set to true here, never cleared; apply writes them in the
        // background.
        consents().edit().putBoolean(consent, true).apply();
    }

    /**
     * Emits true when the user consents to the app reading the Facebook data, else false. The
     * dialog asks only while the consent is not saved; agreeing saves it.
     */
    public Flowable<Object> showConsentDialogFacebook(Context context) {
        if (consents().getBoolean(FACEBOOK, false)) {
            return Flowable.just(true);
        }
        String agree = l10NService.getString("ux_facebook_consent_agree");
        Map<String, Object> content = new HashMap<>();
        content.put("title", l10NService.getString("ux_facebook_consent_title"));
        content.put("text", l10NService.getString("ux_facebook_consent_text"));
        // With exactly two labels, showAlert puts cancel on the negative button and agree on the
        // positive one.
        content.put("buttonList", Arrays.asList(l10NService.getString(R.string.ux_button_cancel), agree));
        // The alert is neither cancelable nor given a close button, so it ends only through one of
        // the two buttons. take(1) completes the flow after the first press.
        return Flowable.create(emitter -> nativeViewBuildService.showAlert(context, content, emitter, false, false),
                        BackpressureStrategy.BUFFER)
                .subscribeOn(Log.androidMainScheduler())
                .take(1)
                .<Object>map(button -> {
                    if (agree.equals(button)) {
                        save(FACEBOOK);
                        return true;
                    }
                    return false;
                });
    }

    private SharedPreferences consents() {
        return appContext.getSharedPreferences(CONSENTS, Context.MODE_PRIVATE);
    }
}
